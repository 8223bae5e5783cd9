/*
 * Drives one AI-controlled character. The constructor builds five behaviours that share one
 * difficulty record, setMode picks a game-mode strategy over them, and update ticks that strategy
 * each frame. A timer forces a new behaviour choice every difficulty.updateTime seconds. Hearts
 * and totem hits switch behaviour at once and turn on the special ability, which the next forced
 * choice turns off. setMode must run before update, reset, tryTofollowBone or either hit method,
 * because currentAiMode starts null.
 */
package fi.braretec.daredogs.gameAI.behaviour;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.characters.SpecialAbility;
import fi.braretec.daredogs.levels.DaredogsLevel;

public class BehaviourAI {
	/**
	 * These constants are indexes into behaviourArray and must match the slot order filled in the
	 * constructor.
	 */
	public static int flyToTarget=0;
	public static int flyToAndShoot=1;
	public static int flyToWithSpeedBoost=2;
	public static int flyToBossFight =3;
	public static int charmed=4;
	
	
	/**
	 * This one instance is shared by reference with every behaviour and mode, so makeDifficulty
	 * takes effect everywhere without rebuilding them.
	 */
	private final AIDifficulty 	difficulty	= new AIDifficulty(); 
	private final Behaviour[]	behaviourArray;	
	private float timer;
	private GameModeAi currentAiMode;
	private boolean underSpecialAbility;
	
	@SuppressWarnings("static-access")
	public BehaviourAI(Action actOn){
		makeDifficulty(1);
		behaviourArray 			= new Behaviour[5];	
		behaviourArray[0] 		= new flyToTarget(actOn,difficulty);
		behaviourArray[1] 		= new flyToAndShoot(actOn,difficulty);
		behaviourArray[2]		= new flyToWithSpeedBoost(actOn,difficulty);
		behaviourArray[3]		= new flyToBossFight(actOn,difficulty);
		behaviourArray[4]		= new charmedflyTo(actOn,difficulty);;
		timer=2;
	}
	
	// Scales the AI parameters with the level number.
	private void makeDifficulty(int difficulty){
		this.difficulty.updateTime 			=3;	
		// At level 1, chanceToFollowBone is .3+.7*(25/26), about 0.97, and timeToShoot is about
		// 1.64. At level 26 the four values are 0.3, 0.2, 1.0 and 1.0. Levels above 26 push the
		// first two lower still.
		this.difficulty.chanceToFollowBone 	=.3f+.7f*(1-((float)difficulty)/26);
		this.difficulty.timeToShoot			=1.7f-1.5f*(((float)difficulty)/26);
		this.difficulty.timeToShootPlayer	=0.3f+0.7f*(((float) difficulty)/26);
		this.difficulty.timeToSpeedBoost	=0.3f+0.7f*(((float) difficulty)/26);
	}
	
	public void update(float delta) {
		timer += delta;

		if (timer > difficulty.updateTime) {
			timer = 0;
			currentAiMode.newBehaviour();
			if (underSpecialAbility){
				underSpecialAbility=false;
				SpecialAbility.setActive(false);
			}
		}
		// The mode zeroes the timer when its behaviour reports it needs updating, so the returned
		// value replaces the local one.
		timer = currentAiMode.update(delta, timer);
	}
	
	
	public void reset(){
		currentAiMode.reset();
		SpecialAbility.setActive(false);
		underSpecialAbility=false;
	}
	
	public void tryTofollowBone(Entity entity) {
		currentAiMode.followBone(entity);
		// Zeroing the timer gives the bone chase a full updateTime before the next forced change.
		timer=0;
	}
	
	public void setMode(DaredogsLevel.EndCriteria endCriteria, int difficulty){
		switch(endCriteria){
		case CTF:currentAiMode=new CTFAI(behaviourArray, this.difficulty);break;
		case DOGFIGHT:currentAiMode=new DogFightAI(behaviourArray,this.difficulty);break;
		case BOSSFIGHT:currentAiMode=new DogFightAI(behaviourArray,this.difficulty);break;
		case RACE:currentAiMode=new RaceAI(behaviourArray,this.difficulty);break;
		case HINDENHEIST:currentAiMode=new HindenAI(behaviourArray,this.difficulty);break;
		// This case has no break and falls into default, which does nothing more; any value not
		// listed keeps the previous mode.
		case TUTORIAL: currentAiMode=new TutorialAI(behaviourArray,this.difficulty);
		default:break;
		}
		// Running this after the mode is built still reaches it, because the mode holds the same
		// difficulty object.
		makeDifficulty(difficulty);
		currentAiMode.reset();
	}
	public void setHitByHearts(float heartsX, float heartsY) {
		currentAiMode.setBehaviour(charmed);
		setCommonSpecial();
	}
	public void setHitByTotem(Vector2 toPosition){
		// The cast relies on slot 0 always holding a flyToTarget.
		flyToTarget temp=(flyToTarget)(currentAiMode.getFlyToTarget());
		temp.flyAwayFrom(toPosition);
		currentAiMode.setBehaviour(flyToTarget);
		setCommonSpecial();
	}
	private void setCommonSpecial(){
		SpecialAbility.setActive(true);
		underSpecialAbility=true;
		timer=0;
	}
	
	/**
	 * The steered character: behaviours read its position, speed and rotation and act only through
	 * rotate and shoot.
	 */
	public interface Action{
		public Vector2 getPosition();
		public float getRotation();
		public float getSpeedX();
		public float getSpeedY();
		public float getSpeedAngle();
		public boolean getFlipped();
		public boolean getFlipping();
		public void rotate(float rotation);
		public void shoot();
		public int getHealth();
	}
	
	public class AIDifficulty {
		public float updateTime;
		public float chanceToFollowBone;
		public float timeToShoot;
		public float timeToShootPlayer;
		public float timeToSpeedBoost;
	}	

	
}
