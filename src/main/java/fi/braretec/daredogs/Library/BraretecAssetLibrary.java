package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.enemies.Enemy;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.physics.Rectangle;

import java.util.Iterator;

/**
 * Static registry of every loaded asset. All state is static. The single instance self exists only
 * because GraphicAsset is an inner class and needs an enclosing instance.
 */
public class BraretecAssetLibrary {
	
	public static AnimationOptimizer ao;
	/**The size of the texture pages.*/
	public static int pw,ph;
	
	public class GraphicAsset{
		/** Is this asset part of a TexturePage? */
		public boolean paged;
		public BraretecTexturePage page;
		public BraretecTexture texture;
	}
	private static BraretecAssetLibrary self = new BraretecAssetLibrary();
	/**
	 * Indexed by numeric texture name: isTexturePaged and getRectangle parse the name and use it
	 * as the index.
	 */
	public static Array<GraphicAsset> allTexturesIndexed = new Array<GraphicAsset>(false,1000,GraphicAsset.class);
	public static Array<BraretecAnimation> animations = new Array<BraretecAnimation>(false,100,BraretecAnimation.class); 
	public static Array<BraretecUnbakedAnimation> unbakedAnimations = new Array<BraretecUnbakedAnimation>(false,600,BraretecUnbakedAnimation.class); 
	public static Array<BraretecCutscene> cutscenes = new Array<BraretecCutscene>(false,50,BraretecCutscene.class); 
	public static Array<BraretecTexture> textures = new Array<BraretecTexture>(false,50,BraretecTexture.class);
	public static Array<BraretecTextureRegion> textureRegions = new Array<BraretecTextureRegion>(false,800,BraretecTextureRegion.class);
	public static Array<XmlReader.Element> levels = new Array<XmlReader.Element>(false,10,XmlReader.Element.class);
	public static Array<XmlReader.Element> enemies = new Array<XmlReader.Element>(false,10,XmlReader.Element.class);
	public static Array<BraretecTexturePage> texturePages = new Array<BraretecTexturePage>(false,10,BraretecTexturePage.class);
	
	
	private static Array<BraretecAsset> disposables = new Array<BraretecAsset>(false,30);
	
	/**Assets that must be loaded on the GL thread. */
	protected static Array<BraretecTextureRegion> loadQueue = new Array<BraretecTextureRegion>(false,40,BraretecTextureRegion.class);
	
	/**
	 * Only drops references and creates a fresh optimizer. Nothing is disposed here, so resources
	 * still held are not released by this call.
	 */
	public static void clearAll(){
		ao = new AnimationOptimizer(512,1);
		animations.clear();
		cutscenes.clear();
		enemies.clear();
		levels.clear();
		texturePages.clear();
		textureRegions.clear();
		textures.clear();
		unbakedAnimations.clear();
		disposables.clear();
		loadQueue.clear();
		allTexturesIndexed.clear();
	}
	
	public static GraphicAsset getNewGraphicAsset(){
		return self.new GraphicAsset();
	}
	
	/** This is only for the final game exit! (Dispose of all Pixmaps, but do not disable loading)**/
	public static void dispose(){
		for (BraretecTexture t : textures){
			t.disposeOnExit();
			t.disposePixmapData();
		}
		for (BraretecTexturePage t : texturePages){
			t.page.disposeOnExit();
			t.page.disposePixmapData();
		}
		for (BraretecTextureRegion r : textureRegions){
			r.disposePixmap();
		}
		
		if (ao != null){
			ao.disposeAllOptimized();
		}
		
		
		//Dispose of all UI elements' pixmaps.
		Assets.disposeAll();
	}
	
	public static BraretecTexture getTexture(String name){
		try{
			int i = Integer.parseInt(name);
			if (allTexturesIndexed.size > i){
				if (allTexturesIndexed.items[i].equals(name)){
					return allTexturesIndexed.items[i].texture;
				}
			}
			
		}
		catch (NumberFormatException e){
			
		}
		// Plain textures are searched before texture pages. A name held by a page returns that
		// page's whole texture. Returns null when no texture or page has the name.
		for (BraretecTexture t : textures){
			if (t.name.equals(name)){
				return t;
			}
		}
		
		for (BraretecTexturePage tp : texturePages){
			if (tp.contains(name)){
				return tp.page;
			}
		}	
			
		
		return null;
	}
	
	@Deprecated
	public static TextureRegion getTextureRegion(String name){
		for (BraretecTextureRegion ttr : textureRegions){
			if (ttr.name.equals(name)){
				if (!ttr.getDisposed()){
					return ttr.region;
				}
				else{
					ttr.setTexture(getTexture(ttr.textureName));
					ttr.load(); 
					
					return ttr.region;
				}
			}
		}
		return null;
	}
	
	
	
	/**Get, make or load an animation by name. Specify weather or not to automatically load the associated content from disk.
	 * @param loadTextures - 
	 * <li> <span style="color: green; ">true</span> Loads this animation from disk, if it has not been loaded already.</li>
			<li><span style="color: chocolate; ">false</span>Does Optimize this animation, even though it cannot be drawn right now.</li>*/
	public static BraretecAnimation getAnimation(String name, boolean loadTextures){
		// Lookup order: animations already baked, then unbaked ones (baked and stored on first
		// request), then the library file through LibraryParser. In every case getAsset is called
		// before any loading.
		for (BraretecAnimation anim : animations){
			if (anim.name.equals(name)){
				anim.getAsset(); //Assume user wants to use this anim.	
				// An animation that was already baked keeps its current optimize flag when
				// loadTextures is true.
				if (loadTextures){
					if (anim.getDisposed()){ 
						anim.load();
					}
					// Frames can still hold null parts after loading; checkLoading is run for
					// those.
					if (anim.checkNullPointer()){
						anim.checkLoading();
					}
				}
				else{
					anim.setOptimize(true);
				}
				return anim;
			}
		}
		//Not baked yet: bake this animation.
		for (BraretecUnbakedAnimation uanim : unbakedAnimations){
			//On the list of unbaked animations?
			if (uanim.name.equals(name)){
			
				BraretecAnimation baked = uanim.bake();
				
				//Mark the animation as in use before its parts are loaded.
				baked.getAsset();
				
				//Add to list of baked animations.
				animations.add(baked);
				
				if (loadTextures){
					baked.load();
				}
				else{
					baked.setOptimize(true);
				}
				
				return baked;
			}	
		}
	
		//ELSE try to find from asset list and bake.
		BraretecUnbakedAnimation ua = LibraryParser.parseAnimation(name);
		// The parsed animation is stored, so getUnbakedAnimation finds it later without parsing
		// again.
		unbakedAnimations.add(ua);		
		BraretecAnimation baked = ua.bake();
		
		//Animation made from XML wont have a life-time yet. 
		baked.getAsset();
		
		animations.add(baked);
		
		if (loadTextures){
			baked.load();
		}
		else{
			baked.setOptimize(true);
		}
		
		return baked;
	}
	
	/**Only for the daredogs UI package!
	 * */
	public static BraretecTextureRegion getDaredogsTextureRegion(String name){
		// A numeric name is first tried as an index into textureRegions. The name must also match
		// there; otherwise the linear search below runs. Returns null when no region has the name.
		BraretecTextureRegion t;
		try{
			
			int i = Integer.parseInt(name);
			if (textureRegions.items[i].name.equals(name)){
				textureRegions.items[i].getAsset();
				if (textureRegions.items[i].getDisposed()){
					textureRegions.items[i].load();
				}
				return textureRegions.items[i];
			}
		}
		catch (NumberFormatException e){
			
		}
		
		
		
		Iterator<BraretecTextureRegion> iterator = textureRegions.iterator();
		while(iterator.hasNext()){
			t = iterator.next();
			if (t.name.equals(name)){
				t.getAsset();
				if (t.getDisposed()){
					t.load();
				}
				return t;
			}
		}
		return null;
	}
	
	
/** This is only for Cutscene() Elements! Do not use this method for anything else than the cutscenes.*/
	public static BraretecCutscene getCutscene(String cutsceneName){
		// Parses the cutscene anew on every call. The result is not stored in cutscenes.
		BraretecCutscene cs = LibraryParser.parseCutscene(cutsceneName);
		cs.loadAllTextures();
		return cs;
	}
	public static BraretecCutscene getCutscene(int level){
		BraretecCutscene cutscene;
		// Only the listed level numbers have a cutscene; any other level returns null.
		switch(level){
		case 0: 
			cutscene =getCutscene("newsIntro");
			break;
		case 2:
			cutscene = getCutscene("news1");
			break;
		case 3:
			cutscene = getCutscene("BravoVSOutlaw");
			break;
		case 5:
			cutscene = getCutscene("news2");
			break;
		case 7:
			cutscene = getCutscene("BravoVSBeast");
			break;
			
		case 9:
			cutscene = getCutscene("news3");
			break;
		case 11:
			cutscene = getCutscene("BravoVSBomber");
			break;
		case 13:
			cutscene = getCutscene("news4");
			break;
		case 15:
			cutscene = getCutscene("BravoVSZodiac");
			break;
		case 17:
			cutscene = getCutscene("news5");
			break;
		case 19:
			cutscene = getCutscene("BravoVSMaddog");
			break;
		case 21:
			cutscene = getCutscene("news6");
			break;
		case 23:
			cutscene = getCutscene("news7");
			break;
		case 24:
			cutscene = getCutscene("BravoVSGoofyDoofy");
			break;
		case 25:
			cutscene = getCutscene("BravoVSRocco");
			break;
		default:
			cutscene = null;
			break;
			
		}
		
		return cutscene;
		
		
	}
	
	public static BraretecUnbakedAnimation getUnbakedAnimation(String animationName){
		for (BraretecUnbakedAnimation uanim : unbakedAnimations){
			if (uanim.name.equals(animationName)){
				return uanim;
			}
		}
		
		BraretecUnbakedAnimation ua = LibraryParser.parseAnimation(animationName);
		unbakedAnimations.add(ua);
		return ua;
	}
	
	
	public static Enemy findEnemy(String name){
		// Builds a new Enemy from the first matching element on every call. Returns null when none
		// matches.
		for (XmlReader.Element e : enemies){
			if (e.getAttribute("name").equals(name)){
				return new Enemy(e);
			}
		}
		return null;
	}
	
	private static boolean pageExists(int pageIndex){
		for (BraretecTexturePage tp : texturePages){
			if (pageIndex == tp.getPageIndex()){
				return true;
			}
		}
		return false;
	}
	
	public static BraretecTexturePage getPage(int pageIndex){
		// New pages are read from "library/page" + index + ".cim", so index 3 gives
		// "library/page3.cim". Existing pages are fetched by list position. Pages must therefore
		// be created in index order from 0 for the returned page to have the requested index.
		if (!pageExists(pageIndex)){
			BraretecTexturePage page = new BraretecTexturePage("library/page"+ pageIndex +".cim",pageIndex,pw,ph);
			texturePages.add(page);
			return page;
		}
		else{
			return texturePages.items[pageIndex];
		}
	}
	
	public static boolean isTexturePaged(String textureName){
		// The name must be a decimal integer already registered in allTexturesIndexed; otherwise
		// parseInt or the array access throws.
		int i = Integer.parseInt(textureName);
		return allTexturesIndexed.items[i].paged;
	}
	
	public static Rectangle getRectangle(String textureName){
		// Same precondition as isTexturePaged. The entry must also belong to a page.
		int i = Integer.parseInt(textureName);
		return allTexturesIndexed.items[i].page.getRegion(textureName);
		
	}
	
	/**Should this be unloaded from memory next game suspend?*/
	public static void canDispose(BraretecAsset asset){
		// An asset is added at most once, compared by reference.
		if (!disposables.contains(asset, true)){
			disposables.add(asset);
		}
	}
	
	public static void removeFromDisposables(BraretecAsset asset){
		if(disposables.contains(asset, true)){
			disposables.removeValue(asset, true);
		}
	}
	
	public static void clearDisposables(){
		// Each listed asset is disposed once, then the list is emptied so the next suspend starts
		// fresh.
		for (BraretecAsset d : disposables){
			d.dispose();
		}
		disposables.clear();
	}
	
	public static void resumeFromSuspend(){
		for (BraretecTextureRegion region : textureRegions){
			region.resumeFromSuspend();
		}
		if (ao != null){
			ao.resumeAfterSuspend();
		}
		//Reload the textures of loaded, non-optimized animations that have missing parts.
		for (BraretecAnimation anim : animations){
			if (!anim.getDisposed() && !anim.canOptimize() && anim.checkNullPointer()){
				anim.checkLoading();
			}
			
		}		
	}
	
	/** Dispose of textures that do not exist on the world right now and suspend all assets.
	 */
	public static void suspendGame(){
		// Assets marked as disposable are fully disposed before everything else is only suspended.
		clearDisposables();
		
		for (BraretecTexture t : textures){
			t.suspendAsset();
		}
		for (BraretecTexturePage t : texturePages){
			t.page.suspendAsset();
		}
		for (BraretecTextureRegion r : textureRegions){
			r.suspendAsset();
		}
		if (ao != null){
			ao.suspend();
		}
	}
	
	/**Loads all assets in the load queue. At the moment, there are only BraretecTextureRegions. Call this method to load textures in GL thread*/
	public static void loadAllFromQueue(){
		// Does not take the loadQueue lock, so no other thread may call addToQueue while this
		// runs.
		if (loadQueue.size > 0){
			for (BraretecTextureRegion r : loadQueue){
				r.loadFromQueue();
			}
			loadQueue.clear();			
		}
	}
	
	public static void addToQueue(BraretecTextureRegion region){
		synchronized(loadQueue){
			loadQueue.add(region);
		}
	}
	
	
	/** This can be run on the GL thread to load textures from memory to VRAM
	 * */
	public static void processOneFromQueue(){
		// Loads at most one region per call, oldest first. The lock is held during loading, so
		// addToQueue waits until loading finishes.
		synchronized(loadQueue){
			if (loadQueue.size > 0){
				BraretecTextureRegion r = loadQueue.removeIndex(0);
				r.loadFromQueue();
			}
		}
	}
	
	/** This will collect all animations for the AO so that it will then optimize and arrange the textures regions used in those animations.*/
	public static void optimizeAnimations(){
		// ao must already exist; clearAll creates it. Animations are collected before optimize
		// runs.
		ao.collectAnimationsForOptimization();
		ao.optimize();
	}
	
	public static void clearOptimized(){
		ao.disposeAllOptimized();
	}
	
	
	public static void addAnimation(BraretecAnimation anim){
		animations.add(anim);		
	}
	
	/**This is only for debugging. This will find out if an animation contains textures that are not set as disposed even if they are marked for disposing. */
	public static void performSanityCheck(){
		// Only animations with optimization turned on are checked.
		for (BraretecAnimation a : animations){
			if (a.canOptimize()){
				a.sanityCheck();
			}
		}
		if (DaredogsLevel.map != null){
			DaredogsLevel.map.sanityCheck();
		}
	}
}
