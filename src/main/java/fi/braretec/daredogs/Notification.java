package fi.braretec.daredogs;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

/**
 * A short message drawn over whatever screen is showing. Notifications wait in one static queue;
 * runNotifications shows the first one for showTime seconds, then drops it and goes on to the next.
 * addNotificiation may be called from any thread (purchases arrive on the UI thread).
 */
public class Notification {
	private static final Array<Notification> queue = new Array<Notification>(true, 4, Notification.class);

	protected final String text;
	protected float showTime;

	public Notification() {
		this("");
	}

	public Notification(String text) {
		this.text = text;
		showTime = 3f;
	}

	public static void addNotificiation(Notification n) {
		synchronized (queue) {
			queue.add(n);
		}
	}

	/**
	 * The batch is a begun GUI batch, which the caller ends.
	 */
	public void runNotifications(float deltaTime, SpriteBatch guiBatch) {
		Notification current;
		synchronized (queue) {
			if (queue.size == 0)
				return;
			current = queue.first();
		}
		current.showTime -= deltaTime;
		if (current.showTime < 0) {
			synchronized (queue) {
				queue.removeValue(current, true);
			}
		} else
			current.draw(guiBatch);
	}

	protected void draw(SpriteBatch guiBatch) {
		drawCentered(guiBatch, text, Settings.height - 40);
	}

	protected void drawCentered(SpriteBatch guiBatch, String line, float y) {
		BitmapFont.TextBounds b = Assets.white.getBounds(line);
		Assets.white.draw(guiBatch, line, Settings.width / 2 - b.width / 2, y);
	}
}
