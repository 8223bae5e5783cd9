/*
 * An enemy that can carry a second AI weapon beside the primary one and scales its health and hit
 * box by the current round. Each weapon hook of Enemy is overridden to run the same step on the
 * secondary when one exists, with dualWeapon recording that at construction. When the AI asks for
 * a shot, the primary fires first and the secondary is held back until the primary's delta-time
 * reading leaves the range (0, 0.45], so the two shots are staggered.
 */
package fi.braretec.daredogs.enemies;

import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.physics.Rectangle;

public class BossEnemy extends Enemy{
	
	private boolean dualWeapon;
	private AIWeapon secondWeapon;
	/**
	 * Set only when the primary fires and a secondary exists; cleared once the secondary has
	 * fired, so at most one held shot is pending.
	 */
	private boolean fireSecond;
	

	
	public BossEnemy(XmlReader.Element e, AIWeapon primary, AIWeapon secondary, int health) {		
		super(e,primary);
		if(secondary!=null){
			secondWeapon = secondary;
			secondWeapon.setOffset(0, 0);
			secondWeapon.setUnit(this);
			dualWeapon = true;
		}else{
			dualWeapon = false;
		}	
		
		// Outside rounds 2 and 3 the boss keeps two thirds of its base health by integer division,
		// e.g. 300 gives 200; rounds 2 and 3 use the full value and resize the 80x80 hit box that
		// Enemy set.
		maxHealth = health*2/3;
		if(GameProgression.currentGame.getCurrentRound()==2){
			maxHealth=health;			
			unitScale =0.85f;
			Rectangle r = (Rectangle) bShape;
			r.width = 90f;
			r.height = 90f;
		}else if(GameProgression.currentGame.getCurrentRound()==3){
			maxHealth=health*1;
			unitScale =1;
			Rectangle r = (Rectangle) bShape;
			r.width = 100;
			r.height = 100;
		}
		// Runs after the round checks so both weapons pick up any changed unitScale.
		primary.setUnitScale(unitScale);
		primary.setOffset(0, 0);
		if(secondary!=null){
			secondary.setUnitScale(unitScale);
			secondary.setOffset(0, 0);			
		}
	}	
	
	@Override
	public void dispose() {
		super.dispose();
		if(dualWeapon){
			secondWeapon.dispose();
		}
	}

	@Override
	public void resetPlayerCustom() {
		if(dualWeapon){
			secondWeapon.reset();
		}		
	}

	@Override
	protected void setWeaponsStartFlipped() {		
		weapon.rotatePosition(180f);
		weapon.setFlipped(flipped);		
		weapon.setLastRotation(0f);
		if(dualWeapon){
			secondWeapon.rotatePosition(180f);
			secondWeapon.setFlipped(flipped);	
			secondWeapon.setLastRotation(0f);
		}
	}
	
	@Override
	protected void draw() {
		super.draw();
		if(dualWeapon){
			secondWeapon.draw(position,scaleX,scaleY);
		}
	}

	@Override
	protected void updateWeapons(float deltatime) {
		super.updateWeapons(deltatime);
		if(dualWeapon){
			secondWeapon.update(deltatime);
			secondWeapon.rotatePosition(rotation);
		}
	}

	@Override
	protected void flipWeapons() {
		super.flipWeapons();
		if(dualWeapon){
			secondWeapon.setLastRotation(rotation);
			secondWeapon.setFlipped(flipped);
		}
	}

	@Override
	protected void shoot() {
		if(shooting){
			weapon.fire(position,movement.getSpeed());	
			shooting=false;
			if(dualWeapon){
				fireSecond=true;
			}
		}
		// the second weapon fires once the first one has not just fired
		if(fireSecond){
			float delta = weapon.getDeltaTime(); 
			// A reading of 0.2 keeps fireSecond set and retries on later calls; 0 or 0.5 fires at
			// once.
			if(delta<=0 || delta>0.45f){
				secondWeapon.fire(position,movement.getSpeed());
				fireSecond=false;
			}	
		}		
	}
}
