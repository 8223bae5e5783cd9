/*
 * Categories that ItemCard tags each card with; createWeapon checks for WEAPON, and NULLTYPE marks
 * the empty card.
 */
package fi.braretec.games.tournaments.screens;

public enum ItemType {
	ARMOR, ENGINE, WEAPON, SPECIAL, PLANE, NULLTYPE
}
