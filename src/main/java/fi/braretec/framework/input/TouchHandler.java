package fi.braretec.framework.input;

/**
 * Receives the touches of every finger, with the finger's pointer index.
 */
public interface TouchHandler {

	void touchDown(float x, float y, int pointer);

	void touchDragged(float x, float y, int pointer);

	void touchUp(float x, float y, int pointer);
}
