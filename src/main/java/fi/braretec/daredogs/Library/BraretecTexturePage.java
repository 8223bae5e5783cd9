/*
 * Describes one CIM texture page and the named rectangles placed on it. The constructor creates
 * the page texture with an empty name. addRegion records a name with its rectangle. getRegion and
 * contains scan the list in insertion order and stop at the first match, so with duplicate names
 * the earliest wins. getRegion returns null when the name is absent.
 */
package fi.braretec.daredogs.Library;

import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.physics.Rectangle;

public class BraretecTexturePage {
	public final BraretecTexture page;
	private final Array<region> regions;
	private final int index;
	
	public BraretecTexturePage(String path, int index, int pageWidth, int pageHeight){
		this.page = new BraretecTexture("",path,pageWidth,pageHeight);
		this.index = index;
		this.regions = new  Array<region>(false,10,region.class);
	}
	
	public int getPageIndex(){
		return this.index;
	}
	
	public void addRegion(String name,float x, float y, float w, float h){
		Rectangle r = new Rectangle(x,y,w,h);
		this.regions.add(new region(name,r));
	}
	
	public Rectangle getRegion(final String name){
		for(region r : regions){
			if(r.name.equals(name)) return r.rect;
		}
		return null;
	}
	
	public boolean contains(final String textureName){
		for(region r : regions){
			if(r.name.equals(textureName)) return true;
		}
		return false;
	}
	
	
	
	
	
	/**
	 * Pairs a region name with its rectangle on this page.
	 */
	class region{
		private final String name;
		private final Rectangle rect;
		public region(String n, Rectangle r) {
			this.name = n;
			this.rect = r;
		}
	}
}
