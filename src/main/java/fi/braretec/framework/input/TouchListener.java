package fi.braretec.framework.input;

/**
 * Receives the touches of the first finger.
 */
public interface TouchListener {

	void touchDown(float x, float y);

	void touchDragged(float x, float y);

	void touchUp(float x, float y);
}
