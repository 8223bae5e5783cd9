/*
 * A Renderable that also releases its resources through dispose.
 */
package fi.braretec.acetales.common;

public interface Widget extends Renderable {
	void dispose();
}
