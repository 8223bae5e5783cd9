/*
 * Lets an object draw itself through a given camera renderer.
 */
package fi.braretec.framework.graphics;

public interface Renderable {
	public void render(CameraRenderer camera);
}
