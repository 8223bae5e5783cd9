package fi.braretec.games.tournaments.steering;

// Base class of the steering behaviors that drive an agent. All
// behaviors share one path follower.
public abstract class Behavior {
	/**
	 * Static, so every behavior of every controller shares this one follower, and clearing it from
	 * one behavior clears it for all.
	 */
	protected static PathFollower pathing = new PathFollower();

	protected final BehaviorParams params;
	protected final Agent			agent;
	protected boolean						active;
	protected float							elapsed;

	public Behavior(Agent body, BehaviorParams params) {
		this.agent = body;
		this.active = true;
		this.params = params;
	}

	public abstract void steer(float elapsedTime);

	public void updatePath() {
		pathing.clear();
	}

	public boolean isActive() {
		return active;
	}
}
