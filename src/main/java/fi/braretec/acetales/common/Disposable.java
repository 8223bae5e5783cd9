/*
 * Single-method callback that SlideGroup, SpriteItem and TextElement invoke from their update
 * methods.
 */
package fi.braretec.acetales.common;

public interface Disposable {
	void dispose();
}
