/*
 * Spawns pickup items at random over time and keeps them updated until they despawn. Each call to
 * draw(float time) measures the time since the previous call, passes it to update, then to
 * updateChildren. update rolls once per whole unit of accumulated time and spawns an item when the
 * roll succeeds and the live count is under maxSpawns. The spawned items receive this area as
 * their callback. decreaseSpawn lowers the count so that later rolls can spawn again. The batch
 * draw method does nothing.
 */
package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.items.Coin;
import fi.braretec.daredogs.items.Destroy;
import fi.braretec.daredogs.items.Medikit;
import fi.braretec.daredogs.items.PopupItem;
import fi.braretec.daredogs.items.Token;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.PopupManager;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.random;

public class BraretecMapElementPopupArea extends BraretecMapArea implements PopupItem.Callback{
	private final int type;
	private float timer;
	private int spawns;
	private int maxSpawns;
	private final float chance;
	private final BraretecAnimation animation;
	private float lastUpdate;
	private final boolean areaSpecific;
	private Array<PopupItem> spawnedChildren;
	
	public BraretecMapElementPopupArea(Rectangle area,float scale, float spawnRate,int maxSpawns,boolean areaSpecific, int type, BraretecAnimation animation) {
		super(scale,area);
		this.type = type;
		this.animation = animation;
		this.maxSpawns = maxSpawns;
		this.areaSpecific = areaSpecific;
		this.spawnedChildren = new Array<PopupItem>(false,10,PopupItem.class);
		spawnedChildren.iterator();
		// Chance per roll: a spawnRate of 6 gives 0.1, so a roll spawns when nextFloat() returns
		// less than 0.1.
		this.chance = spawnRate/60;
	}
	
	
	private void spawn(){
		PopupItem popup = null;
		switch(this.type){
			case 0:
				popup = Coin.newCoin(this, this.scale, this.rotation, this.animation);
				break;
			case 1:
				popup = Medikit.newMedikit(this, this.scale, this.rotation, this.animation);
				break;
			case 2:
				popup = Token.newToken(this, this.scale, this.rotation, this.animation);
				break;
			case 3:
				popup = Destroy.newDestroy(this, this.scale, this.rotation, this.animation);
				break;
		}
		// When area-specific, the item lands at a random point inside the area's rectangle, offset
		// by this element's position. Otherwise it lands anywhere across the level width, with its
		// height shifted up by 100.
		if (areaSpecific) popup.setPosition(this.x + random.rand.nextFloat()*area.width, this.y + random.rand.nextFloat()*area.height);
		else popup.setPosition(random.rand.nextFloat()*DaredogsLevel.width, 100 + random.rand.nextFloat()*DaredogsLevel.height);
		// Tracking the item lets updateChildren advance it and free it. The counter counts toward
		// maxSpawns until decreaseSpawn lowers it.
		this.spawnedChildren.add(popup);
		this.spawns++;
		PopupManager.add(popup);
	}
	
	/**
	 * Only the counter changes here; the item stays in spawnedChildren until its own update
	 * reports despawn.
	 */
	public void decreaseSpawn(){
		this.spawns--;
	}

	@Override
	public void draw(float absX, float absY, SpriteBatch batch) {
		
	}

	@Override
	public boolean update(float deltaTime) {
		this.timer += deltaTime;

		// A large step rolls several times: a timer of 2.5 gives two rolls and leaves 0.5. A timer
		// of exactly 1 does not roll yet.
		while(this.timer > 1){
			this.timer-=1;
			final float roll = random.rand.nextFloat();
			if (roll < this.chance && this.spawns < this.maxSpawns) {
				this.spawn();
			}
		}
		return false;
	}
	
	protected void updateChildren(float deltaTime) {
		// Iterating from the end means a removal does not shift items that have not yet been
		// visited.
		for(int i = spawnedChildren.size - 1; i >= 0; i--) {
			final PopupItem item = spawnedChildren.get(i);
			final boolean despawn = item.update(deltaTime);
			if (despawn) {
				spawnedChildren.removeValue(item, true);
				item.free();
			}
		}
	}
	
	@Override
	public void draw(float time) {
		// lastUpdate starts at 0, so the first step covers all of time.
		this.update(time - this.lastUpdate);
		this.updateChildren(time - this.lastUpdate);
		// This must come after both calls, because they share the same step.
		this.lastUpdate = time;
	}

	@Override
	public void dispose() {
		this.animation.releaseAsset();
	}
	
	@Override
	public void sanityCheck() {
		this.animation.sanityCheck();
	}
	
	
	
}
