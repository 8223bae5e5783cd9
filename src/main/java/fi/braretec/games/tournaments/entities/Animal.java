package fi.braretec.games.tournaments.entities;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.items.Bullet;

public abstract class Animal extends Pointer {
protected final Animation[] animations;
private boolean landed;
private final AnimalType animalType;


/**
 * Creates an animal which holds its animations and its AnimalType.
 * Health defaults to 100.
 * @param type Kind of the animal.
 * @param frames Animations of the animal.
 */
public Animal(AnimalType type, Animation[] frames) {
	// The array is stored as given, not copied; subclasses index into it by position.
	animations = frames;
	landed = false;
	// Every animal starts with 100 health; subclasses subtract from it.
	health = 100;
	this.animalType =type;
}
public abstract void interact(Racer racer);
public abstract void hitByBullet(Bullet bullet);

}
