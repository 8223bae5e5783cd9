/*
 * Repacks the texture regions of every animation that reports it can be optimized into shared
 * atlas pages with libGDX's PixmapPacker, then points each region at its place in the new pages.
 * collectAnimationsForOptimization must run first: it gathers those animations, releases their old
 * resources and builds the list of names that get a fixed sort position. optimize then removes
 * duplicate regions, tags each with a sort position and an optional boss tint, sorts, packs and
 * builds textures. suspend and resumeAfterSuspend drop and rebuild the GPU textures from the kept
 * packer pages, while disposeAllOptimized releases everything until optimize runs again.
 */
package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.Settings;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.enemies.BossEnemy;
import fi.braretec.daredogs.levels.DaredogsLevel;

public class AnimationOptimizer {

	private int textureSize;
	private int paddingSize;

	private Array<Texture> newOptimizedTextures;
	private Array<BraretecAnimation> optimize;

	/**
	 * Names with a fixed sort position; lower positions are packed first, and any region not
	 * matched keeps the default position 2.
	 */
	private Array<sortData> animationsToPutOnSameTexture;
	/**
	 * One entry per packed region with its rectangle and page index, kept so generateTextures can
	 * rebuild textures after a suspend.
	 */
	private Array<newTextureData> textures;

	private class newTextureData{

		BraretecTextureRegion region;
		Rectangle rect;
		int page;

	}

	private PixmapPacker packer;
	private boolean disposed;

	public AnimationOptimizer(int textureSize, int paddingSize){

			this.textureSize = textureSize;
			this.paddingSize = paddingSize;
			
			newOptimizedTextures =  new Array<Texture>(false, 20, Texture.class);
			optimize = new Array<BraretecAnimation>(false, 30, BraretecAnimation.class);
			animationsToPutOnSameTexture = new Array<sortData>(false,20,sortData.class); 
			textures = new Array<AnimationOptimizer.newTextureData>(false, 50, newTextureData.class);
			// optimize disposes and replaces this packer on every run.
			packer = new PixmapPacker(textureSize, textureSize, Pixmap.Format.RGBA8888, paddingSize, false);

	}

	public void collectAnimationsForOptimization(){

		optimize.clear();
		
		for (BraretecAnimation bb : BraretecAssetLibrary.animations){
			if (bb.canOptimize()){

				optimize.add(bb);
				// Already disposed animations are still collected but not disposed a second time.
				if (!bb.getDisposed()) bb.disposeForOptimization();
			}
		}
		
		BraretecAssetLibrary.clearDisposables();
		
		//PUT ALL THESE SPRITES ON THE SAME TEXTURE TO OPTIMIZE DRAWING
		animationsToPutOnSameTexture.clear();
		// Clouds get 1; planes, smoke, health bar, indicator and jumpers get 0; money items and
		// the arrow get 3.
		animationsToPutOnSameTexture.add(new sortData("cloud1", 1));
		animationsToPutOnSameTexture.add(new sortData("cloud2", 1));
		animationsToPutOnSameTexture.add(new sortData("cloud3", 1));
		animationsToPutOnSameTexture.add(new sortData("cloud4", 1));
		animationsToPutOnSameTexture.add(new sortData("cloud5", 1));
		
		animationsToPutOnSameTexture.add(new sortData(Game.player.getPlaneAnimationName(), 0));
		// The level may have no enemy, so its names are added only when one exists.
		if (DaredogsLevel.enemy != null) animationsToPutOnSameTexture.add(new sortData(DaredogsLevel.enemy.getPlaneAnimationName(), 0));
		
		animationsToPutOnSameTexture.add(new sortData("Smoke", 0));
		animationsToPutOnSameTexture.add(new sortData("healthBar", 0));
		
		animationsToPutOnSameTexture.add(new sortData("coin", 3));
		animationsToPutOnSameTexture.add(new sortData("cash20", 3));
		animationsToPutOnSameTexture.add(new sortData("cash50", 3));
		animationsToPutOnSameTexture.add(new sortData("cash100", 3));
		animationsToPutOnSameTexture.add(new sortData("cash1000", 3));
		animationsToPutOnSameTexture.add(new sortData("moneyBag", 3));
		animationsToPutOnSameTexture.add(new sortData("circleArrow", 3));
		
		animationsToPutOnSameTexture.add(new sortData(Game.player.getSpecialIndicator(), 0));
		animationsToPutOnSameTexture.add(new sortData(Game.player.getJumper().name, 0));
		if (DaredogsLevel.enemy != null) animationsToPutOnSameTexture.add(new sortData(DaredogsLevel.enemy.getJumper().name, 0));
		
	}

	public void optimize(){

		disposed = false;

		// With blending off, packed pixmaps overwrite page pixels, alpha included, instead of
		// being mixed with them.
		Pixmap.setBlending(Pixmap.Blending.None);
		if (packer != null){
			packer.dispose();
		}
		packer = new PixmapPacker(textureSize, textureSize, Pixmap.Format.RGBA8888, paddingSize, false);
		textures.clear();

		// Ordered array, because the sort and the removal from index 0 below rely on element
		// order.
		Array<regionOptimizationData> regionsToOptimize = new Array<regionOptimizationData>(true,50,regionOptimizationData.class);

		for (BraretecAnimation op : optimize){

			for (BraretecTextureRegion subRegion : op.collectAllRegions()){

				boolean make = true;
				// Regions are compared by identity, so a region shared by several animations is
				// packed once, tagged by the first animation that reaches it.
				for (int i = 0; i < regionsToOptimize.size; i++){

					if (subRegion == regionsToOptimize.items[i].region){

						make = false;
						break;
					}
				}
				if (make){

					// A region that already carries its own optimization data reuses it; otherwise
					// new data with the default position 2 is built.
					regionOptimizationData newRod = subRegion.getRegionOptimizationData();
					if (newRod == null){
						newRod = new regionOptimizationData();
						newRod.region = subRegion;
						animationIsBoss(op.name,newRod);
						putOnSameTexture(op.name,newRod);
					}
					regionsToOptimize.add(newRod);
				}

			}

		}
		
		Array<BraretecTextureRegion.RegionPixmapData> pixmapData = new Array<BraretecTextureRegion.RegionPixmapData>(false, 40, BraretecTextureRegion.RegionPixmapData.class);
		// Source pixmaps are gathered before packing and are disposed only after the textures are
		// generated.
		for (regionOptimizationData rod : regionsToOptimize){
			rod.region.collectTexturePixmaps(pixmapData);
		}

		regionsToOptimize.sort();

		while(regionsToOptimize.size > 0){

			newTextureData td = new newTextureData();
			// Taking from index 0 of the sorted array packs regions in ascending posToSort order.
			regionOptimizationData rod = regionsToOptimize.removeIndex(0);
			BraretecTextureRegion r = rod.region;

			Pixmap pi = BraretecTextureRegion.makePixmapOfRegion(pixmapData, rod);

			td.region = r;
			td.rect = packer.pack(r.name, pi);
			// The last page at the moment of packing is stored as the region's page.
			td.page = packer.getPages().size-1;
			textures.add(td);
			// When the setting is on, each region's pixmap is kept rather than disposed.
			if (!Settings.saveOptimizedRegionPixmaps) pi.dispose();
		}

		generateTextures();
		for (BraretecTextureRegion.RegionPixmapData data : pixmapData){
			data.dispose();
		}
	}
	
	private void generateTextures(){

		// Array indexes follow the packer's page order, which is what each stored page number
		// refers to.
		Texture[] t = new Texture[packer.getPages().size];
		int i = 0;
		for (PixmapPacker.Page p : packer.getPages()){

			t[i] = new Texture(p.getPixmap());
			t[i].setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
			newOptimizedTextures.add(t[i++]);
		}

		for (newTextureData ntd : textures){

			// The packed rectangle's float coordinates are truncated to ints for the new region.
			ntd.region.setNewOptimizedRegion(new TextureRegion(t[ntd.page], (int)ntd.rect.x, (int)ntd.rect.y, (int)ntd.rect.width, (int)ntd.rect.height));
		}
	}

	/**
	 * The first listed name that matches wins; names not listed fall through to the enemy's weapon
	 * check and then the player's.
	 */
	private void putOnSameTexture(String name, regionOptimizationData newRod){

		for (sortData s : animationsToPutOnSameTexture){

			if (s.name.equals(name)){

				newRod.makeOnSameTexture = true;
				newRod.posToSort = s.position;
				break;
			}
		}
		
		if (!newRod.makeOnSameTexture) {
			
			if (DaredogsLevel.enemy != null) checkIfNameBelongsToWeaponOrProjectile(name, newRod, DaredogsLevel.enemy);
			checkIfNameBelongsToWeaponOrProjectile(name, newRod, Game.player);
		}
			
	}
	
	private void checkIfNameBelongsToWeaponOrProjectile(String name, regionOptimizationData newRod, Unit unit) {
		
		// Once an earlier call has matched, this guard makes the later call do nothing.
		if (!newRod.makeOnSameTexture){
			
			if (name.equals(unit.getWeapon().getWeaponName())){
				
				newRod.makeOnSameTexture = true;
				newRod.posToSort = 0;
			}
			else{
				
				// Weapon names sort to 0 and projectile names to 3; the player's special weapon
				// and its projectiles are checked the same way.
				String[] namesToCheck = unit.getWeapon().getProjectileNames();
				for (String s : namesToCheck){
					
					if (s.equals(name)){
						
						newRod.makeOnSameTexture = true;
						newRod.posToSort = 3;
						return;
					}
				}
				
				if (unit == Game.player){
					
					if (name.equals(Game.player.getSpecialWeapon().getWeaponName())){
						
						newRod.makeOnSameTexture = true;
						newRod.posToSort = 0;
						return;
					}
					
					namesToCheck = Game.player.getSpecialWeapon().getProjectileNames();
					for (String s : namesToCheck){
						
						if (s.equals(name)){
							
							newRod.makeOnSameTexture = true;
							newRod.posToSort = 3;
							return;
						}
					}
				}
			}
		}
		
	}

	/**
	 * Only an enemy of exactly the BossEnemy class is tinted: round 2 stores a bluish multiply and
	 * add pair, round 3 a reddish one, and other rounds stay untinted.
	 */
	private void animationIsBoss(String name, regionOptimizationData newRod){
		
		if (DaredogsLevel.enemy != null && DaredogsLevel.enemy.getClass() == BossEnemy.class){
			BossEnemy boss = (BossEnemy)DaredogsLevel.enemy;
			if(name.equals(boss.getPlaneAnimationName())){

				if (GameProgression.currentGame.getCurrentRound() == 2){
					newRod.makeColored = true;
					newRod.toMultiPlyWith = new Color(0.8f,0.8f,1,1);
					newRod.toAddWith = new Color(0,0,0.2f,0);
				}
				if (GameProgression.currentGame.getCurrentRound() == 3){
					newRod.makeColored = true;
					newRod.toMultiPlyWith = new Color(1,0.8f,0.8f,1);
					newRod.toAddWith = new Color(0.2f,0,0,0);
				}
			}
		}
	}

	/**
	 * Sorting is ascending on posToSort, so default-position regions (2) land between clouds (1)
	 * and money items (3).
	 */
	public class regionOptimizationData implements Comparable<regionOptimizationData> {

		public boolean makeColored;
		public boolean makeOnSameTexture;
		public Color toAddWith;
		public BraretecTextureRegion region;
		public int posToSort = 2;
		public Color toMultiPlyWith;

		@Override
		public int compareTo(regionOptimizationData o) {
			return posToSort < o.posToSort ? -1 : posToSort > o.posToSort ? 1 : 0;
		}
	}


	private class sortData{

		String name;
		int position;
		public sortData(String string, int i) {
			this.name = string;
			this.position = i;
		}

	}

	public void disposeAllOptimized(){
		
		// Repeat calls do nothing until optimize clears the flag; the packer is set to null, so
		// optimize builds a fresh one.
		if (!disposed){
			disposed = true;
		
			for (Texture t : newOptimizedTextures){
				
					t.dispose();
			}
			
			newOptimizedTextures.clear();
			
			for (BraretecTextureRegion r : BraretecAssetLibrary.textureRegions){
				
				r.disposeOptimized();
			}
			packer.dispose();
			packer = null;
		}
	}

	/**
	 * Only the GPU textures are released; packer pages and region entries stay so
	 * resumeAfterSuspend can rebuild them.
	 */
	public void suspend(){

		for (Texture t : newOptimizedTextures){

			t.dispose();
		}
		newOptimizedTextures.clear();
	}

	public void resumeAfterSuspend(){

		// generateTextures reads the packer pages, which no longer exist after
		// disposeAllOptimized.
		if (!disposed){

			generateTextures();
		}
	}



}
