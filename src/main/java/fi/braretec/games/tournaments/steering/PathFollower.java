/*
 * Guides one agent along four waypoints stored as x,y pairs, with current holding the active one.
 * start sets up a straight path to a target. tickTimer counts timeLeft down, and on expiry aimAt
 * either rebuilds a curved path or marks the path finished, after which nextPoint returns the
 * target itself. timeLeft restarts from cornerTime on every build and every nextPoint.
 */
package fi.braretec.games.tournaments.steering;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.geometry.Angles;

// Follows a curve of four waypoints towards a target and rebuilds
// it on a timer.
public class PathFollower {
	public boolean curved;
	public boolean started;
	public boolean finished;
	private Vector2 target;
	private int index;
	private float timeLeft;
	public Vector2 current = new Vector2();
	private final float[] waypoints = new float[8];
	private float cornerTime;

	public void buildCurve(float tx, float ty, Vector2 pos, float heading) {
		float dx, dy;

		this.index = 0;
		this.finished = false;
		this.timeLeft = cornerTime;

		float hdg = Angles.angleBetween(pos.x, pos.y, tx, ty);
		// Each step is a quarter of the offset to the target. In the outer bands, from (0,0) to
		// (400,200) with no clamping, dx 100 and dy 50 give points (100,25), (200,100), (300,225)
		// and (400,200), so the last point lands on the target.
		dx = (tx - pos.x) * 0.25f;
		dy = (ty - pos.y) * 0.25f;
		float absHdg = Math.abs(hdg);
		if (curved) {
			// Curved paths keep dx at least 100 in size and dy at most 100, so a clamped path no
			// longer ends on the target.
			if (dx < 0) {
				if (dx > -100)
					dx = -100;
			} else {
				if (dx < 100)
					dx = 100;
			}
			if (dy > 100)
				dy = 100;
			// Flip the horizontal step when it points against the heading.
			if (absHdg > 90 && absHdg < 135) {
				if (dx < 0 && Math.abs(heading) < 90) {
					dx = -dx;
					// timeLeft was already copied above, so this 3.0 takes effect only at the next
					// nextPoint or rebuild.
					cornerTime = 3.0f;
				} else if (dx > 0 && Math.abs(heading) > 90) {
					dx = -dx;
					cornerTime = 3.0f;
				}
			}
		}

		if (absHdg < 45) {
			waypoints[0] = (pos.x + dx * 1.0f);
			waypoints[1] = (pos.y + dy * 0.5f);

			waypoints[2] = (pos.x + dx * 2.0f);
			waypoints[3] = (pos.y + dy * 2.0f);

			waypoints[4] = (pos.x + dx * 3.0f);
			waypoints[5] = (pos.y + dy * 4.5f);

			waypoints[6] = (pos.x + dx * 4.0f);
			waypoints[7] = (pos.y + dy * 4.0f);
		}
		// Wider turn if more to the side
		else if (absHdg < 135) {
			// The middle band overshoots sideways by up to ten quarter steps before its last point
			// ends exactly on the target.
			waypoints[0] = (pos.x + dx * 4.0f);
			waypoints[1] = (pos.y + 0.0f);

			waypoints[2] = (pos.x + dx * 10.0f);
			waypoints[3] = (pos.y + dy * 1.5f);

			waypoints[4] = (pos.x + dx * 8.0f);
			waypoints[5] = (pos.y + dy * 2.3f);

			waypoints[6] = tx;
			waypoints[7] = ty;
		}// Turn back around
		else {
			waypoints[0] = (pos.x + dx * 1.0f);
			waypoints[1] = (pos.y + dy * 0.5f);

			waypoints[2] = (pos.x + dx * 2.0f);
			waypoints[3] = (pos.y + dy * 2.0f);

			waypoints[4] = (pos.x + dx * 3.0f);
			waypoints[5] = (pos.y + dy * 4.5f);

			waypoints[6] = (pos.x + dx * 4.0f);
			waypoints[7] = (pos.y + dy * 4.0f);
		}

		current.x = waypoints[0];
		current.y = waypoints[1];
	}

	public void start(Vector2 ep, Vector2 pos) {
		cornerTime = 0.3f;
		curved = false;
		started = true;
		this.target = ep;
		buildCurve(target.x, target.y, pos, 0.0f);
	}
	
	public boolean isWithinRange(float distSq) {
		return (started && distSq < 30 * 30);
	}

	public void clear() {
	}

	public boolean nextWaypoint() {
		boolean hasNext = true;
		if (started) {
			// While started, the path never runs out: from index 2 it drops back to 1 with no
			// corner time, so the next nextPoint reads the third point again.
			if (index >= 2) {
				cornerTime = 0.0f;
				index = 1;
			}
		} else {
			if (index >= 3) {
				hasNext = false;
			}
		}
		return hasNext;
	}

	public Vector2 nextPoint() {
		Vector2 next = null;
		this.timeLeft = cornerTime;
		if (finished) {
			return this.target;
		}
		// Index must be below 3 on entry, since index 4 would read past the eight-element array;
		// callers that check nextWaypoint keep it there.
		index++;
		this.current.x = waypoints[index * 2];
		this.current.y = waypoints[index * 2 + 1];
		next = current;
		return next;
	}

	private void aimAt(Vector2 pos, float heading){
		this.curved = true;
		if (!started) {
			this.cornerTime = 3.0f;
			buildCurve(waypoints[6], waypoints[7], pos, heading);
		}
		else {
			this.cornerTime = 1.0f;
			float turn = Angles.shortestDelta(Angles.angleBetween(pos.x, pos.y,
					this.target.x, this.target.y), heading);
			// A remaining turn under 35 ends the curve, so nextPoint then returns the target;
			// otherwise a fresh curve is built toward it on a one second timer.
			if (Math.abs(turn) < 35) {
				this.index = 0;
				this.timeLeft = this.cornerTime;
				this.finished = true;
			} else {
				buildCurve(this.target.x, this.target.y, pos, heading);
			}
		}
	}
	
	// Re-evaluates the curve when the timer runs out
	public void tickTimer(float elapsedTime, Vector2 pos, float heading) {
		this.timeLeft -= elapsedTime;
		if (this.timeLeft <= 0.0f) {
			aimAt(pos, heading);
		}
	}
}
