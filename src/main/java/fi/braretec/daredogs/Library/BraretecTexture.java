/*
 * Loads a texture from a file, either a standard image by internal or absolute path, or a CIM
 * pixmap with given page dimensions. For standard images, loadAsset decodes a pixmap, pads it to
 * power-of-two sizes with the image centred, uploads it and frees the pixmap. For CIM, it keeps
 * the pixmap in pmData, reading it only when absent. Both paths then set filtering and may drop
 * the CIM pixmap according to Settings. Suspending frees only the texture, and resume does
 * nothing. getWidth and getheight return the page dimensions, which stay 0 for the path
 * constructor.
 */
package fi.braretec.daredogs.Library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.daredogs.Settings;

public class BraretecTexture extends BraretecAsset
{
	private Pixmap pmData;
	public Texture texture;
	public final String name;
	public final FileHandle fh;
	public final boolean CIMFormat;
	private int width;
	private int height;
	                                                                  
	public BraretecTexture(final String name, final String path,final boolean internal)
	{
		if(internal) this.fh = Gdx.files.internal(path);
		else this.fh = Gdx.files.absolute(path);
		this.name = name;
		this.CIMFormat = false;
	}
	
	/**
	 * Creates a texture stored in CIM format with the given page dimensions.
	 */
	public BraretecTexture(final String name, final String path, int pageWidth, int pageHeight)
	{
		this.name = name;
		this.fh = Gdx.files.internal(path);
		this.CIMFormat = true;
		this.width = pageWidth;
		this.height = pageHeight;
	}
	
	public int getWidth(){ return this.width; }
	public int getheight(){ return this.height; }
	public Pixmap getPixmap(){ return this.pmData; }
	public void disposePixmapData(){
		if(pmData != null){
			pmData.dispose();
			pmData = null;
		}
	}
	
	protected boolean loadAsset() {
		boolean loaded =false;
		if(!this.CIMFormat){
			final Pixmap pm = new Pixmap(fh);
			int newHeight = pm.getHeight();
			int newWidth = pm.getWidth();
			
			
			/* Lets make sure the texture dimensions are power of two */
			final int width = pm.getWidth(); 
			final int height = pm.getHeight();
			boolean makeNew = false;
			// Each axis is padded on its own: a 100x64 image keeps height 64 and widens to 128,
			// giving xoffset (128-100)/2 = 14 and yoffset 0.
			if(!MathUtils.isPowerOfTwo(height)){
				newHeight = MathUtils.nextPowerOfTwo(height);
				makeNew = true;
			}
			if(!MathUtils.isPowerOfTwo(width)){
				newWidth = MathUtils.nextPowerOfTwo(width);
				makeNew = true;
			}
			
			if(makeNew){
				Pixmap newImage = new Pixmap(newWidth,newHeight,Pixmap.Format.RGBA8888);
				// Sets the global pixmap blending mode, so copied pixels, alpha included, replace
				// the empty background rather than blend with it.
				Pixmap.setBlending(Pixmap.Blending.None);
				final int xoffset = (newWidth - pm.getWidth())/2;
				final int yoffset = (newHeight - pm.getHeight())/2;
				newImage.drawPixmap(pm, xoffset, yoffset);
				texture = new Texture(newImage);
				newImage.dispose();
			}
			else{
				texture = new Texture(pm);
			}
			pm.dispose();
		 }
		else{
			// An existing pmData is reused, so reloading after a suspend skips the file read when
			// the pixmap was kept.
			if(this.pmData == null){
				try{
					// A second failure in the catch block propagates to the caller.
					pmData = PixmapIO.readCIM(fh);
				}
				catch(GdxRuntimeException e){
					/* retry the read once on failure */
					pmData = PixmapIO.readCIM(fh);
				}
			}
			if(this.pmData != null) texture = new Texture(this.pmData);
		}
		
		if(texture != null)
		{
			// Default filter: linear minification, nearest magnification.
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
			// Only the CIM pixmap is affected; getPixmap returns null afterwards.
			if(Settings.disposeTexturePixmapsOnLoad) {
				if(pmData != null){
					pmData.dispose();
					pmData = null;
				}
			}
			loaded = true;
		}
		// Returns false when no texture was created, for example when the CIM read left pmData
		// null.
		return loaded;
	}

	protected boolean disposeAsset() {
		boolean disposed = false;
		if(texture != null)
		{
			texture.dispose();
			texture = null;
			disposed = true;
		}
		return disposed;
	}

	@Override
	public boolean suspend() {
		// Only the texture is released; pmData survives for a later reload.
		return disposeAsset();
	}

	@Override
	public void resume() {
	}

}
