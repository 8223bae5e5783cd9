package fi.braretec.daredogs.Library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Assets;

/**
 * A baked animation: a fixed array of frames, each lasting frameDuration seconds, repeated in a
 * loop.
 */
public class BraretecAnimation extends BraretecAsset {

	public final Frame[] frames;
	public final float frameDuration;
	public final String name;
	private boolean dontOptimize;
	
	
	/**
	 * New animations start with optimization off. setOptimize(true) must be called before the
	 * optimizer takes them.
	 */
	public BraretecAnimation(Frame[] frames, String name,float duration) {
		this.frames = frames;
		this.frameDuration = duration;
		this.name = name;
		dontOptimize = true;
	}

	/** Returns the frame which should be played, if the animation started at the begin of this call. After the duration is up, the animation loops.*/
	public Frame getFrame(float time){
		// The time is cut down to a whole frame count, then wrapped by the number of frames. With
		// frameDuration 0.1 and 4 frames, time 0.55 gives frame 5 and index 1. frames must not be
		// empty. time should be zero or more, because Java's % keeps the sign of a negative count.
		int frame = (int) (time / frameDuration);
		int framenumber = frame % frames.length;
		
		return frames[framenumber];
	}
	/**Draw this animation.
	 * <p>Does not consider image flipping.
	 */
	public void drawClipping(float deltaTime,float x, float y,SpriteBatch batch){
		Frame f = getFrame(deltaTime);	
		Frame.drawFrameClipping(f, x, y, 1, 1, 0, batch);
	}
	
	/**Draw this animation.
	 * <p>Does not consider image flipping.
	 */
	public void drawClipping(float deltaTime,float x, float y,float scaleX, float scaleY, float rotation ,SpriteBatch batch){
		Frame f = getFrame(deltaTime);	
		Frame.drawFrameClipping(f, x, y, scaleX, scaleY, rotation, batch);
	}
	/**
	 * The batch must be between begin() and end() on entry. It is left begun on return.
	 */
	public void drawWithScissors(float deltaTime,float x, float y,SpriteBatch gamebatch,float scX, float scY, float scW, float scH){
		// Ending the batch flushes sprites queued before this call, so they are drawn without the
		// scissor.
		gamebatch.end();
		// 3089 = GL_SCISSOR_TEST
		Gdx.gl.glEnable(3089);
		Gdx.gl.glScissor((int)Assets.translateXpos(scX),(int) Assets.translateYpos(scY),(int) Assets.translateXpos(scW),(int) Assets.translateYpos(scH));
		gamebatch.begin();
		this.draw(deltaTime, x, y, gamebatch);
		// This flush must happen while the scissor test is still on. Otherwise the animation's
		// sprites would be drawn unclipped.
		gamebatch.end();
		Gdx.gl.glDisable(3089);
		// Reopens the batch so the caller's own begin/end pairing stays valid.
		gamebatch.begin();
	}
	
	public void draw(float deltaTime,float x, float y,SpriteBatch batch){
		Frame f = getFrame(deltaTime);	
		f.drawFrame(x, y, 1, 1, 0, batch);	
	}
	/**Simply draw this animation. Does not consider flipping. 
	 * <p>You should change the value of the frame indexing
	 * */
	public void draw(float deltaTime,float x, float y,float scaleX, float scaleY, float rotation,SpriteBatch batch){
		Frame f = getFrame(deltaTime);	
		f.drawFrame(x, y, scaleX, scaleY,rotation, batch);	
	}
	
	/**Draw this animation. Considers flipping. 
	 * <p>You should change the value of the frame indexing
	 * */
	public void draw(float deltaTime,float x, float y,float scale, float rotation,SpriteBatch batch){
		Frame f = getFrame(deltaTime);	
		f.drawFrame(x, y,scale,scale, rotation, batch);	
	}
	
	public void drawOrderDraw(float deltaTime,float x, float y,float scaleX, float scaleY,float rotation){
		Frame f = getFrame(deltaTime);	
		Frame.drawOrderDraw(f, x, y, scaleX, scaleY,rotation);	
	}
	
	public void drawOrderDrawWithRotationPoint(float deltaTime,float x, float y, float scaleX, float scaleY,float rotation,float rotX,float rotY){
		Frame f = getFrame(deltaTime);	
		Frame.drawOrderDrawWithRotationPoint(f, x, y, scaleX, scaleY, rotation, rotX, rotY);	
	}
	
	/**Should this BraretecAnimation's textures be put in the AO? */
	public void setOptimize(boolean shouldOptimize){
		dontOptimize = !shouldOptimize;
	}
	
	public boolean canOptimize(){
		return !dontOptimize;
	}
	
	public float getFrameWidth(float time){
		Frame f = getFrame(time);
		return Frame.getWidth(f);
	}
	
	public float getFrameHeight(float time){
		Frame f = getFrame(time);
		return Frame.getHeight(f);
	}
	
	/**
	 * Each region appears once, compared by reference, in order of first use across frames and
	 * elements.
	 */
	public Array<BraretecTextureRegion> collectAllRegions(){
		Array<BraretecTextureRegion> regions = new Array<BraretecTextureRegion>(false,10,BraretecTextureRegion.class);
		BraretecTextureRegion r;
		for (int i = 0; i < frames.length; i++){
			for (int elementIndex = 0; elementIndex < frames[i].elements.length; elementIndex++){
				r = frames[i].elements[elementIndex].region;
				if (!regions.contains(r, true)){
					regions.add(r);
				}
			}
		}
		return regions;
	}
	/**Make a copy of this animation so that the copy does not effect the orginal images. Use this to make changes to the regions. 
	 * 	Add and multiply colors are used in the optimizer to render colored animations.
	 * Do not forget to delete the regions names from exit-disposables!
	 * <p>Note that this is not optimized!*/
	public BraretecAnimation makeACopy(String name,Color colorMul, Color colorAdd){
		Frame[] frames = copyFrames(name);
		BraretecAnimation newanim = new BraretecAnimation(frames, name, this.frameDuration); 
		
		Array<BraretecTextureRegion> regions = newanim.collectAllRegions();
		for (BraretecTextureRegion r : regions){
			AnimationOptimizer.regionOptimizationData data = BraretecAssetLibrary.ao.new regionOptimizationData();
			data.toAddWith = colorAdd.cpy();
			data.toMultiPlyWith = colorMul.cpy();
			data.posToSort = 0;
			data.makeColored = true;
			data.region = r;
			
			r.setCustomRegionOptimizationData(data);		
		}
		return newanim;
	}
	
	/**
	 * Elements whose regions share a name share one new region, so the copy keeps the original's
	 * sharing. New names are the given prefix plus a 1-based count in order of first use: prefix
	 * "dogRed" gives "dogRed1", "dogRed2" and so on.
	 */
	private Frame[] copyFrames(String newNamesForRegions){
		Array<String> newRegionsNames = new Array<String>(false,5,String.class);
		Array<BraretecTextureRegion> newRegions = new Array<BraretecTextureRegion>(false,5,BraretecTextureRegion.class);
		Frame[] f = new Frame[frames.length];
	
		for (int i = 0; i < f.length; i++){
			Frame.element[] newFelements = new Frame.element[frames[i].elements.length];
			
			for (int elementIndex = 0; elementIndex < frames[i].elements.length; elementIndex++){
				float x = frames[i].elements[elementIndex].x;
				float y = frames[i].elements[elementIndex].y;
				float rotation = frames[i].elements[elementIndex].rotation;
				float scaleX = frames[i].elements[elementIndex].scaleX;
				float scaleY = frames[i].elements[elementIndex].scaleY;
				int width = frames[i].elements[elementIndex].region.width;
				int height = frames[i].elements[elementIndex].region.height;
				
				String regionName = frames[i].elements[elementIndex].region.name;
				
				BraretecTextureRegion region = null;
				
				// newRegionsNames and newRegions are filled together, so index k in one matches
				// index k in the other.
				if (newRegionsNames.contains(regionName, false)){
					for (int k = 0; k < newRegionsNames.size; k++){
						if (newRegionsNames.items[k].equals(regionName)){
							region = newRegions.items[k];
							
							break;
						}
					}
				}
				else{
					newRegionsNames.add(regionName);
					region = new BraretecTextureRegion(newNamesForRegions + newRegionsNames.size,
							frames[i].elements[elementIndex].region.textureName,
							frames[i].elements[elementIndex].region.x,
							frames[i].elements[elementIndex].region.y, width, height, frames[i].elements[elementIndex].region.containsOffset);	
					region.setTexture(frames[i].elements[elementIndex].region.getAssociatedTexture());
					// The origin is the center, rounded down by integer division: width 33 gives
					// 16.
					region.originX = width / 2;
					region.originY = height / 2;
					
					newRegions.add(region);
				}
				region.getAsset();
				newFelements[elementIndex] = frames[i].new element(x, y, rotation, scaleX, scaleY,0, region);
			}
			f[i] = new Frame(newFelements);
		}
		
		return f;
	}
	
	public void sanityCheck(){
		if (!this.getDisposed()){
			for (Frame f : frames){
				f.sanityCheck();
			}
		}
	}
	
	/**This is for the AO! Do not dispose this if you plan to use it later on!*/
	public void disposePixmaps(){
		if (!this.getDisposed()){
			for (Frame f : frames){
				f.disposePixmaps();
			}
		}
	}
	/** Check to see if this animation contains null pointers.
	 * @return true, if this animation contains an null pointer*/
	public boolean checkNullPointer(){
		boolean found = false;
		for (Frame f : frames){
			if (f.checkNullPointers()){
				found = true;
				break;
			}
		}
		return found;
	}
	
	public void checkLoading(){
		for (Frame f : frames){
			f.checkLoading();
		}
	}

	@Override
	protected boolean loadAsset() {
		for (int i = 0; i < frames.length; i++){
			frames[i].loadAll();
		}
		return true;
	}

	@Override
	protected void disposeForOptimization() {
		// Unlike disposeAsset, this leaves the optimize flag as it is.
		super.disposeForOptimization();
		
		for (int i = 0; i < frames.length; i++){
			frames[i].dispose();
		}
	}

	@Override
	protected boolean disposeAsset() {
		for (int i = 0; i < frames.length; i++){
			frames[i].dispose();
		}
		
		// A disposed animation stays out of optimization until setOptimize(true) is called again,
		// as getAnimation does when loadTextures is false.
		dontOptimize = true;	
		disposePixmaps();
		return true;
	}

	@Override
	public boolean suspend() {
		return false;
	}

	@Override
	public void resume() {
	}

	
}
