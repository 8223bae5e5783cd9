package fi.braretec.games.tournaments.steering;

// Tuning values shared by all behaviors and states.
public class BehaviorParams {
	public float	switchInterval;
	public float	pursueScale;
	public float	evadeScale;
	public float	attackScale;
	public float	wanderScale;
	public float	flareScale;
	/**
	 * Each controller builds and owns its own set of these values.
	 */
	final SteeringController owner;
	public BehaviorParams(SteeringController owner) {
		this.owner = owner;
	}
}
