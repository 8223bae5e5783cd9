package fi.braretec.utils;

/**
 * A text that its subclass builds anew on each refresh.
 */
public abstract class TextBuffer {

	private final StringBuilder text = new StringBuilder();

	protected abstract void build(StringBuilder text);

	public void refresh() {
		text.setLength(0);
		build(text);
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
