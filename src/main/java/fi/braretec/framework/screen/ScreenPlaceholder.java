/*
 * Empty class in the screen package with no fields or methods.
 */
package fi.braretec.framework.screen;

public class ScreenPlaceholder {

}
