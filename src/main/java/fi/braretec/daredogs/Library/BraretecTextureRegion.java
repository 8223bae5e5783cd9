package fi.braretec.daredogs.Library;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Settings;
import fi.braretec.daredogs.physics.Rectangle;

/**
 * A texture region always requires a source texture!
 * 
 *
 */
public class BraretecTextureRegion extends BraretecAsset
{
	public final int x;
	public final int y;
	public int width, height;
	public TextureRegion region;
	public final String name;
	public int originX;
	public int originY;
	public final String textureName;
	public final boolean containsOffset;
	private int offsetX;
	private int offsetY;
	private BraretecTexture associatedTexture;
	private boolean optimized;
	private AnimationOptimizer.regionOptimizationData rod;
	private boolean textureSet;
	private Pixmap regionPixmap;

	/**
	 * Creates a deprecated New BraretecTextureRegion. The texture must be added later manually.
	 * Does NOT include x and y offset properties.
	 */
	@Deprecated
	public BraretecTextureRegion(final String name, final String textureName, int x, int y, int width,int height)
	{
		this(name, textureName, x, y, width, height, false);
	}

	/**
	 * Creates a New BraretecTextureRegion with a texture.
	 * Does NOT include x and y offset properties.
	 */
	public BraretecTextureRegion(final String name,BraretecTexture texture,final String tname,int x, int y,int width,int height)
	{
		this(name,tname,x,y,width,height,false);
		associateTexture(texture);
	}

	/**
	 * Creates a New BraretecTextureRegion with offsets and a texture.
	 */
	public BraretecTextureRegion(final String name, BraretecTexture texture,final String tname,int x, int y,int width,int height, float offsetX, float offsetY)
	{
		this(name,tname,x,y,width,height,true);
		this.offsetX = (int) offsetX;
		this.offsetY = (int) offsetY;
		this.associateTexture(texture);
	}
	
	/**
	 * Creates a New BraretecTextureRegion. The texture must be added later manually.
	 */
	public BraretecTextureRegion(final String name,final String textureName,  int x, int y,int width,int height, float offsetX, float offsetY)
	{
		this(name,textureName,x,y,width,height,true);
		this.offsetX = (int) offsetX;
		this.offsetY = (int) offsetY;
	}

	/**
	 * Creates a New BraretecTextureRegion where you can specify if it contains offsets and texture
	 */
	public BraretecTextureRegion(final String name,BraretecTexture texture,final String tname,int x, int y,int width,int height, boolean containsOffset)
	{
		this(name,tname,x,y,width,height,containsOffset);
		associateTexture(texture);
	}
	
	/**
	 * Creates a New BraretecTextureRegion where you can specify if it contains offsets.
	 */
	public BraretecTextureRegion(final String name, final String textureName, int x, int y,int width,int height, boolean containsOffset)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.name = name;
		this.textureName = textureName;
		this.containsOffset = containsOffset;
		this.rod = null; // no additional color parameters
		// Integer division gives the origin, so a width of 33 gives 16.
		this.originX = this.width/2;
		this.originY = this.height/2;
		this.regionPixmap = null;
	}
	
	public void disposePixmap(){
		if(regionPixmap != null){
			regionPixmap.dispose();
			regionPixmap = null;
		}
	}
	
	private void associateTexture(BraretecTexture texture) {
		// Records whether the reference object was accepted; loadFromQueue checks this later.
		this.textureSet = this.setRefObj(texture);
		this.associatedTexture = texture;
		// A zero size means the whole texture. That size comes from getWidth and getheight, which
		// only CIM textures fill in.
		if(this.width == 0 || this.height == 0){
			this.width = this.associatedTexture.getWidth();
			this.height = this.associatedTexture.getheight();
		}
		this.originX = this.width/2;
		this.originY = this.height/2;
	}
	
	public BraretecTexture getAssociatedTexture(){
		return this.associatedTexture;
	}
	
	/**
	 * Draws the current region to a pixmap that could be used as part of rendering to texture
	 * @param toDrawTo
	 */
	public void drawRegionToPixmap(final Pixmap toDrawTo){
		if(this.associatedTexture != null){
			// The whole CIM file is read on every call and disposed afterwards. A paged texture is
			// read from its page position.
			final Pixmap regionPixmap = PixmapIO.readCIM(this.associatedTexture.fh);
			int srcx = 0;
			int srcy = 0;
			if(BraretecAssetLibrary.isTexturePaged(this.textureName)){
				Rectangle pagedPositon = BraretecAssetLibrary.getRectangle(this.textureName);
				srcx += pagedPositon.lowerLeft.x;
				srcy += pagedPositon.lowerLeft.y;
			}
			Pixmap.setBlending(Pixmap.Blending.None);
			toDrawTo.drawPixmap(regionPixmap, 0, 0, srcx, srcy, width, height);
			regionPixmap.dispose();
		}
	}
	
	/**
	 * Adds the pixmap data of this region's texture to the list if it isn't there yet.
	 * @param pixmapData
	 */
	public void collectTexturePixmaps(Array<RegionPixmapData> pixmapData){
		for(RegionPixmapData rpd : pixmapData){
			// Entries match by FileHandle identity, not by path.
			if(rpd.fh == this.associatedTexture.fh) return;
		}
		final RegionPixmapData rpd = new RegionPixmapData(this.associatedTexture);
		pixmapData.add(rpd);
	}
	
	/**
	 * Builds the pixmap for one region. A cached pixmap is returned only when saving is on and the
	 * region is not coloured. Coloured results are always rebuilt and never cached.
	 */
	public static Pixmap makePixmapOfRegion(final Array<RegionPixmapData> rpdData, AnimationOptimizer.regionOptimizationData rod){
		Pixmap toDrawTo;
		if(!Settings.saveOptimizedRegionPixmaps || rod.region.getPixmap() == null || rod.makeColored){
			 toDrawTo = new Pixmap(rod.region.width,rod.region.height,Pixmap.Format.RGBA8888);
			 Pixmap pm = null;
			 for(RegionPixmapData rpd : rpdData){
				 // If collectTexturePixmaps was not called for this region's texture first, pm
				 // stays null here.
				 if(rpd.fh == rod.region.associatedTexture.fh){
					 pm = rpd.getPixmap();
					 break;
				 }
			 }
			 int srcx = 0;
			int srcy = 0;
			/* Lets add offsets to final pixmap location */
			if(rod.region.containsOffset){
				srcx += rod.region.offsetX;
				srcy += rod.region.offsetY;
			}
			if(BraretecAssetLibrary.isTexturePaged(rod.region.textureName)){
				Rectangle pagedPositon = BraretecAssetLibrary.getRectangle(rod.region.textureName);
				srcx += pagedPositon.lowerLeft.x;
				srcy += pagedPositon.lowerLeft.y;
			}
			 // With blending off, the colouring pass below replaces pixels instead of blending
			 // onto them.
			 Pixmap.setBlending(Pixmap.Blending.None);
			 toDrawTo.drawPixmap(pm, 0, 0, srcx, srcy, rod.region.width, rod.region.height);
			 if(rod.makeColored){
				 /* Colorize the visible pixels of this pixmap */
				 Color tempColor = new Color();
				 for(int xPixel = 0; xPixel < rod.region.width; xPixel++){
					 for(int yPixel = 0; yPixel < rod.region.height; yPixel++){
						 int col = toDrawTo.getPixel(xPixel, yPixel);
						 Color.rgba8888ToColor(tempColor, col);
						 // Fully transparent pixels are left alone. Visible ones are multiplied,
						 // then added to; libGDX clamps each channel to 0..1.
						 if(tempColor.a > 0){
							 tempColor.mul(rod.toMultiPlyWith);
							 tempColor.add(rod.toAddWith);
							 toDrawTo.setColor(tempColor);
							 toDrawTo.drawPixel(xPixel, yPixel);
						 }
					 }
				 }
			 }
			 if(Settings.saveOptimizedRegionPixmaps && !rod.makeColored){
				 // The cached pixmap is now owned by the region and released by disposePixmap or
				 // disposeAsset.
				 rod.region.setPixmap(toDrawTo);
			 }
		}
		else
		{
			toDrawTo = rod.region.getPixmap();
		}
		return toDrawTo;
	}
	
	private void setPixmap(Pixmap toDrawTo) {
		this.regionPixmap = toDrawTo;
	}
	
	private Pixmap getPixmap(){
		return this.regionPixmap;
	}
	
	
	/**
	 * Drops the optimized region so a normal load can replace it.
	 */
	public void disposeOptimized(){
		if(optimized)
		{
			if(!getDisposed()) this.disposeForOptimization();
			region = null;
			optimized = false;
		}
	}
	public void setNewOptimizedRegion(TextureRegion re)
	{
		if(re != null)
		{
			// The current region is released before the optimized one takes its place.
			if(!getDisposed()) this.disposeForOptimization();
			region = re;
			optimized = true;
		}
	}
	
	public boolean getOptimized()
	{
		return optimized;
	}
	
	public AnimationOptimizer.regionOptimizationData getRegionOptimizationData()
	{
		return rod;
	}
	
	public void setCustomRegionOptimizationData(AnimationOptimizer.regionOptimizationData data)
	{
		rod = data;
	}
	
	public void sanityCheck()
	{
		if(region == null){
			System.out.println("region: reloading region " + name + " texture:" + textureName);
			if(!optimized)
			{
				this.loadFromQueue();
			}
			else
			{
				System.out.println("region: optimization failed");
				this.loadFromQueue();
			}
		}
		else if(region.getTexture() == null){
			this.loadFromQueue();
			System.out.println("region: reloading texture " + textureName);
		}
	}
	
	@Deprecated
	public void setTexture(BraretecTexture texture){
		this.associateTexture(texture);
	}
	
	@Override
	protected boolean loadAsset() {
		// Nothing loads here: the region is marked asynchronous and queued. Returning false tells
		// the caller it is not loaded yet, and loadFromQueue finishes the work.
		this.setLoadingAsynch();
		BraretecAssetLibrary.addToQueue(this);
		return false;
	}
	
	public void loadFromQueue() {
		if(this.asyncLoading){
			// When no reference texture is held, it is looked up by name before the region is
			// built.
			if(!this.refObjectSet()){
				// First reload the texture if we need to.
				if(associatedTexture == null){
					this.setTexture(BraretecAssetLibrary.getTexture(textureName));
					System.out.println("asspcoated texture null :" + textureName);
				}
				if(associatedTexture != null){
					this.associateTexture(associatedTexture);
				}
				else{
					System.out.println("tried to fetch texture but failed:" + textureName);							
				}
			}
			
			// The region is built only once the texture has loaded; otherwise a later queue pass
			// retries.
			if(this.refObjectLoaded()){
				final Texture t = associatedTexture.texture;
				if(t != null){
					region = new TextureRegion(t, x,y,width,height);
					if(region != null) this.loadedAsynch();
				}
			}
			else System.out.println("region::ref object not loaded");
		}
	}

	/**
	 * Only references and the cached pixmap are released; the texture belongs to BraretecTexture.
	 */
	protected boolean disposeAsset() {
		boolean disposed = false;
		if(region != null)
		{
			region = null;
			this.optimized = false;
			disposePixmap();
			disposed = true;
		}
		return disposed;
	}
	
	
	protected boolean suspend() {
		boolean suspended = false;
		if(region != null){
			region = null;
			// Returns true only for a non-optimized region or one still loading asynchronously.
			if(optimized == false) suspended = true;
		}
		else if(this.asyncLoading){
			suspended = true;
		}
		return suspended;
	}
	
	@Override
	public void resume() {
		this.loadAsset();
	}
	 
	
	/**
	 * Supplies pixmap data for one texture file while regions are being optimized.
	 */
	public class RegionPixmapData{
		public final FileHandle fh;
		private Pixmap pm;
		private final boolean disposePixmap;
		
		public RegionPixmapData(BraretecTexture t){
			fh = t.fh;
			if(t.getPixmap() != null){
				pm = t.getPixmap();
				disposePixmap = false;
			}
			else
			{
				pm = null;
				disposePixmap = true;
			}
		}
		
		public Pixmap getPixmap(){
			// The file is read only on first use, so textures never asked for are never decoded.
			if(pm == null) pm = PixmapIO.readCIM(fh);
			return pm;
		}
		
		public void dispose(){
			/* Don't dispose pixmaps if they were originally
			 *  present when this object was created.
			 *  Means that they were loaded somewhere else 
			 *  and we shouldn't dispose resources we don't own!
			 */
			if(disposePixmap){
				if(pm != null){
					pm.dispose();
					pm = null;
				}
			}
		}
	}
}
