/*
 * Types text out one character at a time into a fixed number of lines and draws it with a
 * BitmapFont, keeping everything in one shared static State. A caller claims the box with
 * setTaken, calls update each frame to advance the timers and render to draw, and polls
 * getDoneWithText, which frees the box once all text is typed. Lines break where the font's
 * measured width runs out or at '\n'; when the last line is full, a half-second transition raises
 * all lines and fades the top one before scrolling. setFont must come before setTaken, because
 * line breaks are measured with the font.
 */
package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Textplayback {
	private static State currentState;
	
	static {
		// State is a non-static inner class, so it needs an enclosing instance; lastLine keeps its
		// default 0, so the single line is also the last line.
		currentState = new Textplayback().new State();
		makeNewLines(1);
	}
	
	/**
	 * Resets currentLine but not lastLine, which setSize sets after calling this.
	 */
	private static void makeNewLines(int n) {
		currentState.lines = new String[n];
		
		for (int i = 0; i<currentState.lines.length; i++) {
			currentState.lines[i] = "";
		}
		currentState.currentLine = 0;
	}
	
	/**
	 * Falls back to lastLine when every line holds text.
	 */
	private static int findFirstEmptyline() {
		for (int i = 0; i<currentState.lines.length; i++) {
			if (currentState.lines[i].equals("")) return i;
		}
		return currentState.lastLine;
	}
	
	/**
	 * Lines start 150 left of and 100 below the anchor plus the setPosition offset, and step 30
	 * downward; during a line change all of them are raised by lineChange.
	 */
	public static void render(float absX, float absY, SpriteBatch batch) {
		float xpos = absX-150;
		float ypos = absY+currentState.lineChange-100;
		
		for (int i = 0; i<currentState.lines.length; i++) {
			if (currentState.newLine && i == 0) {
				// lineChange runs from 0 to 30 over the transition, so alpha runs from 1 to 0;
				// state 0.25 gives lineChange 15 and alpha 0.5. Off the last line lineChange is 0,
				// so alpha stays 1.
				float a = 1-(currentState.lineChange/30f);
				currentState.font.setColor(1f, 1f, 1f, a);
			}
			
			currentState.font.draw(batch, currentState.lines[i], currentState.x+xpos, currentState.y+ypos);
			
			if (currentState.newLine && i == 0) {
				// Restored to opaque so the other lines and later draws are unaffected.
				currentState.font.setColor(1f, 1f, 1f, 1f);
			}
			
			ypos -= 30;
		}
	}
	
	public static void setFont(BitmapFont font) {
		currentState.font = font;
	}
	
	/**
	 * Lets the next setTaken without override be accepted.
	 */
	public static void release() {
		currentState.busy = false;
	}
	
	/**
	 * Empties the lines and ends any line change; busy and the typing progress stay as they are.
	 */
	public static void clear() {
		for (int i = 0; i<currentState.lines.length; i++) {
			currentState.lines[i] = "";
		}
		
		currentState.state = 0;
		currentState.newLine = false;
		currentState.currentLine = 0;
	}
	
	public static void setPosition(float x, float y) {
		currentState.x = x;
		currentState.y = y;
	}
	
	/**
	 * The line count is truncated to int, and lines are rebuilt only when it changes, which
	 * discards what is shown; a width change alone takes effect at the next line break or
	 * setTaken.
	 */
	public static void setSize(float width, float numberOfLines) {
		currentState.width = width;
		if ((int) numberOfLines != currentState.lines.length) {
			makeNewLines((int) numberOfLines);
			currentState.lastLine = (int) (numberOfLines-1);
			findNextNewLinePosition();
		}
	}
	
	/**
	 * Reading a finished state also frees the box.
	 */
	public static boolean getDoneWithText() {
		if (currentState.done) release();
		return currentState.done;
	}
	
	public static boolean setTaken(String text, float textSpeed) {
		return setTaken(text, textSpeed, false);
	}
	
	/**
	 * Rejected while busy unless override is set. newLine starts true, so update first runs a line
	 * change, then types from the first character; lines already shown are kept.
	 */
	public static boolean setTaken(String text, float textSpeed, boolean override) {
		boolean accepted = false;
		if (!currentState.busy || override) {
			currentState.busy = true;
			currentState.newLine = true;
			currentState.textToPrint = text;
			currentState.textSpeed = textSpeed;
			currentState.done = false;
			currentState.textPosition = 0;
			currentState.textState = 0;
			currentState.builder.delete(0, currentState.builder.length());
			findNextNewLinePosition();
			accepted = true;
		}
		
		return accepted;
	}
	
	/**
	 * newlinePosition is the index in textToPrint where the current line ends. When the rest fits
	 * in width, or no glyph fits, it is set to length+1, which typing never reaches because
	 * textPosition is clamped to length, so only '\n' breaks the line.
	 */
	private static void findNextNewLinePosition() {
		if (currentState.textToPrint != null) {
			String newString = currentState.textToPrint.substring(currentState.textPosition);
			int len = currentState.font.computeVisibleGlyphs(newString, 0, newString.length(), currentState.width);
			if (newString.length() <= len || len == 0) {
				currentState.newlinePosition = currentState.textToPrint.length()+1;
				return;
			}
			
			// walk back from the last visible glyph to the nearest space
			boolean foundSpace = false;
			
			// With textPosition 0 and len 12, the first check is charAt(12), the first glyph that
			// does not fit, then 11 and so on until a space.
			int i = 0;
			while (!foundSpace) {
				int pos = currentState.textPosition+len-i;
				if (currentState.textToPrint.charAt(pos) == ' ') {
					foundSpace = true;
					currentState.newlinePosition = pos+1;
				}
				i++;
			}
		}
	}
	
	/**
	 * While newLine is set, a line-change timer runs; otherwise the typing timer adds one
	 * character whenever textState exceeds textSpeed.
	 */
	public static void update(float deltaTime) {
		char c = ' ';
		
		if (currentState.newLine) {
			currentState.state += deltaTime;
			
			// Only on the last line does the change animate; elsewhere state is forced to 1 so the
			// change completes in this same call.
			if (currentState.currentLine == currentState.lastLine) {
				currentState.lineChange = currentState.state*60;
			} else {
				currentState.state = 1;
			}
			
			if (currentState.state > 0.5f) {
				currentState.state = 0;
				currentState.newLine = false;
				currentState.lineChange = 0;
				
				// Scrolling shifts every line up by one and empties the last, leaving currentLine
				// on the last line.
				if (currentState.currentLine == currentState.lastLine) {
					for (int i = 1; i<currentState.lines.length; i++) {
						currentState.lines[i-1] = currentState.lines[i];
					}
					currentState.lines[currentState.currentLine] = "";
				} else {
					currentState.currentLine = findFirstEmptyline();
				}
			}
		} else {
			currentState.textState += deltaTime;

			if (currentState.textState > currentState.textSpeed) {
				currentState.textState = 0;
				
				if (!currentState.done) {
					// Once done, no character is appended, but textPosition still advances and is
					// clamped to the length.
					currentState.builder.append(currentState.textToPrint.charAt(currentState.textPosition));
					c = currentState.textToPrint.charAt(currentState.textPosition);
				}
				currentState.textPosition++;
				
				if (currentState.textPosition >= currentState.textToPrint.length()) {
					currentState.done = true;
					currentState.textPosition = currentState.textToPrint.length();
				}
			}
			// The builder is cleared without being written to the line, so the character that
			// triggered the break, a space or '\n', is never displayed.
			if (currentState.textPosition >= currentState.newlinePosition || c == '\n') {
				//newline!
				
				findNextNewLinePosition();
				
				currentState.newLine = true;
				currentState.builder.delete(0, currentState.builder.length());
			} else {
				// The current line shows everything typed since the last break.
				String newString = currentState.builder.toString();
				currentState.lines[currentState.currentLine] = newString;
			}
		}
	}
	
	/**
	 * Returns a copy, so later playback does not change the saved state.
	 */
	public static State getOldState() {
		return currentState.cpy();
	}
	
	/**
	 * Installs the given object itself, so later playback changes it.
	 */
	public static void setState(State oldState) {
		currentState = oldState;
	}
	
	/**
	 * The new state has no font, width, position or busy flag, so setFont and setSize are needed
	 * again before the next setTaken.
	 */
	public static State getOldStateAndMakeNew() {
		State copy = currentState.cpy();
		currentState = new Textplayback().new State();
		makeNewLines(1);
		
		return copy;
	}
	
	public class State {
		private StringBuilder builder;
		private BitmapFont font;
		/**
		 * state times the line change and textState times typing; both add update's deltaTime, and
		 * textSpeed is compared against textState in the same units.
		 */
		private float state;
		private String[] lines;
		private float lineChange;
		private boolean newLine;
		private boolean busy;
		private int lastLine;
		private float width;
		private float x;
		private float y;
		private int currentLine;
		
		private String textToPrint;
		private float textSpeed;
		private boolean done;
		private float textState;
		private int textPosition;
		private int newlinePosition;
		
		public State() {
			builder = new StringBuilder();
		}
		
		/**
		 * Copies every field; the lines array and builder are duplicated, while the font is
		 * shared.
		 */
		public State(State stateToCopy) {
			this.font = stateToCopy.font;
			this.state = stateToCopy.state;
			this.lines = new String[stateToCopy.lines.length];
			System.arraycopy(stateToCopy.lines, 0, this.lines, 0, stateToCopy.lines.length);
			this.lineChange = stateToCopy.lineChange;
			this.newLine = stateToCopy.newLine;
			this.busy = stateToCopy.busy;
			this.lastLine = stateToCopy.lastLine;
			this.width = stateToCopy.width;
			this.x = stateToCopy.x;
			this.y = stateToCopy.y;
			this.currentLine = stateToCopy.currentLine;
			if (stateToCopy.textToPrint != null) this.textToPrint = String.copyValueOf(stateToCopy.textToPrint.toCharArray());
			this.textSpeed = stateToCopy.textSpeed;
			this.done = stateToCopy.done;
			this.textState = stateToCopy.textState;
			this.textPosition = stateToCopy.textPosition;
			this.newlinePosition = stateToCopy.newlinePosition;
			
			this.builder = new StringBuilder();
			this.builder.append(stateToCopy.builder.toString());
		}
		
		/**
		 * A fresh outer instance exists only to construct the inner class.
		 */
		public State cpy() {
			return new Textplayback().new State(this);
		}
	}
}
