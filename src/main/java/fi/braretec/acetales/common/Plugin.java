/*
 * Marker interface with no methods; EmptyPlugin implements it without behaviour.
 */
package fi.braretec.acetales.common;

public interface Plugin {
}
