/*
 * Reads XML library files with libGDX's XmlReader and fills the static collections of
 * BraretecAssetLibrary. loadMain copies level and enemy elements as they are, and
 * loadTexturesAndRegions builds textures, page regions and texture regions. loadAnimations and
 * loadCutscenes only keep raw element trees in static fields, which parseAnimation and
 * parseCutscene later turn into objects on demand, so each loader must run before its parse
 * method. Frame elements look up regions by index in BraretecAssetLibrary.textureRegions, so
 * regions must be loaded before any animation is parsed.
 */
package fi.braretec.daredogs.Library;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import fi.braretec.daredogs.Library.BraretecAssetLibrary.GraphicAsset;
import fi.braretec.daredogs.Library.Frame.element;
import fi.braretec.daredogs.physics.Rectangle;

import java.io.IOException;

public class LibraryParser{
	
	/**
	 * Animation list from the last loadAnimations call; parseAnimation removes each child it
	 * parses, so a name can be parsed once per load.
	 */
	private static Element unparsedAnimations;
	/**
	 * Cutscene list from the last loadCutscenes call; its children stay here after parsing.
	 */
	private static Element unparsedCutscenes;
	
	/**
	 * Child 0 of the root lists levels and child 1 lists enemies; each of their children is stored
	 * unchanged. If parsing throws IOException, the trace is printed and nothing is added.
	 */
	public static void loadMain(FileHandle internal) {
		XmlReader xml = new XmlReader();
		try {
			Element e = xml.parse(internal);
			
			// Sections are found by position, not by name, so their order in the file matters.
			Element levels = e.getChild(0);
			int i;
			for (i = 0; i<levels.getChildCount(); i++) {
				Element l = levels.getChild(i);
				BraretecAssetLibrary.levels.add(l);
			}
			
			Element enemies = e.getChild(1);
			for (i = 0; i<enemies.getChildCount(); i++) {
				Element l = enemies.getChild(i);
				BraretecAssetLibrary.enemies.add(l);
			}
			
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}
	
	/**
	 * Tries the parse twice; if both attempts throw, both traces are printed and null is returned.
	 */
	private static Element readLibraryFile(FileHandle file) {
		XmlReader xml = new XmlReader();
		Element e = null;
		try {
			e = xml.parse(file);
		} catch (IOException e1) {
			// one retry before giving up
			try {
				e = xml.parse(file);
			} catch (IOException e2) {
				e2.printStackTrace();
				e1.printStackTrace();
			}
		}
		return e;
	}
	
	/**
	 * Child 0 holds textures and the page size attributes pw and ph; child 1 holds regions,
	 * appended in file order, so a region's position becomes the index that a frame element's "re"
	 * attribute refers to.
	 */
	public static void loadTexturesAndRegions(FileHandle file) {
		Element e = readLibraryFile(file);
		
		Element textures = e.getChild(0);
		BraretecAssetLibrary.pw = textures.getIntAttribute("pw");
		BraretecAssetLibrary.ph = textures.getIntAttribute("ph");
		
		int i;
		// Textures come first because makeTextureRegion looks textures up by name and asks whether
		// they are paged.
		for (i = 0; i<textures.getChildCount(); i++) {
			Element texture = textures.getChild(i);
			makeTexture(texture);
		}
		
		Element textureRegions = e.getChild(1);
		for (i = 0; i<textureRegions.getChildCount(); i++) {
			Element re = textureRegions.getChild(i);
			BraretecAssetLibrary.textureRegions.add(makeTextureRegion(re));
		}
	}
	
	public static void loadAnimations(FileHandle file) {
		Element e = readLibraryFile(file);
		
		unparsedAnimations = e.getChild(0);
	}
	
	/**
	 * Finds the first child whose "n" attribute equals the name and detaches it before converting
	 * it, so a later call with the same name finds no match.
	 */
	public static BraretecUnbakedAnimation parseAnimation(String name) {
		Element anim = null;
		// The count is read once; the loop stops at the first match, before anything is removed.
		int s = unparsedAnimations.getChildCount();
		for (int i = 0; i<s; i++) {
			if (unparsedAnimations.getChild(i).getAttribute("n").equals(name)) {
				anim = unparsedAnimations.getChild(i);
				break;
			}
		}
		unparsedAnimations.removeChild(anim);
		return makeNewUnbakedAnimation(anim);
	}
	
	/**
	 * Keeps child 0 of the root; its cutscene children are matched later by their "name"
	 * attribute.
	 */
	public static void loadCutscenes(FileHandle file) {
		unparsedCutscenes = readLibraryFile(file).getChild(0);
	}
	
	/**
	 * Cutscene elements are left in place, so every call builds a fresh BraretecCutscene. Returns
	 * null when no name matches.
	 */
	public static BraretecCutscene parseCutscene(String name) {
		for (int i = 0; i<unparsedCutscenes.getChildCount(); i++) {
			if (unparsedCutscenes.getChild(i).getAttribute("name").equals(name)) {
				return makeNewCutscene(unparsedCutscenes.getChild(i));
			}
		}
		return null;
	}
	
	/**
	 * The element name selects the kind: "t" is a standalone texture read from library/<i>.cim
	 * (i="sky" gives "library/sky.cim"), and "tp" is a region at x, y on the texture page with
	 * index p. Both kinds append a GraphicAsset to allTexturesIndexed, so that list follows file
	 * order; any other element name adds nothing.
	 */
	private static void makeTexture(Element xml) {
		String type = xml.getName();
		String name = xml.getAttribute("i");
		float w = xml.getFloat("w");
		float h = xml.getFloat("h");
		
		if (type.equals("t")) {
			String path = "library/"+name+".cim";
			BraretecTexture t = new BraretecTexture(name, path, (int) w, (int) h);
			BraretecAssetLibrary.textures.add(t);
			GraphicAsset ga = BraretecAssetLibrary.getNewGraphicAsset();
			ga.texture = t;
			BraretecAssetLibrary.allTexturesIndexed.add(ga);
			
		} else if (type.equals("tp")) {
			int pageIndex = xml.getInt("p");
			BraretecTexturePage page = BraretecAssetLibrary.getPage(pageIndex);
			
			float x = xml.getFloat("x");
			float y = xml.getFloat("y");
			
			page.addRegion(name, x, y, w, h);
			
			GraphicAsset ga = BraretecAssetLibrary.getNewGraphicAsset();
			// A paged asset keeps the page's shared texture together with the page itself.
			ga.texture = page.page;
			ga.paged = true;
			ga.page = page;
			BraretecAssetLibrary.allTexturesIndexed.add(ga);
		}
	}
	
	/**
	 * Reads attributes n, t, x, y, w and h by key, defaulting to "" and 0; other keys are ignored.
	 */
	private static BraretecTextureRegion makeTextureRegion(Element xml) {
		String name = "";
		String textureName = "";
		float x = 0;
		float y = 0;
		float w = 0;
		float h = 0;
		ObjectMap<String, String> attributes = xml.getAttributes();
		for (ObjectMap.Entry<String, String> entry : attributes.entries()) {
			if (entry.key.equals("n")){
				name = entry.value;
			}
			if (entry.key.equals("t")){
				textureName = entry.value;
			}
			if (entry.key.equals("x")){
				x = Float.parseFloat(entry.value);
			}
			if (entry.key.equals("y")){
				y = Float.parseFloat(entry.value);
			}
			if (entry.key.equals("w")){
				w = Float.parseFloat(entry.value);
			}
			if (entry.key.equals("h")){
				h = Float.parseFloat(entry.value);
			}
		}
		// The offset form of the constructor is used only when x or y is nonzero, and it receives
		// the unrounded floats as well.
		boolean containsOffset = false;
		if (x != 0 || y != 0) {
			containsOffset = true;
		}
		
		// Truncates toward zero, so x=3.7 gives xpos 3.
		int xpos = (int) x;
		int ypos = (int) y;
		
		// For a texture on a page, the region is shifted by the lower-left corner of that
		// texture's rectangle; x=10 with lowerLeft.x=256 gives xpos 266.
		if (BraretecAssetLibrary.isTexturePaged(textureName)) {
			Rectangle paged = BraretecAssetLibrary.getRectangle(textureName);
			xpos += paged.lowerLeft.x;
			ypos += paged.lowerLeft.y;
		}
		
		return containsOffset ? new BraretecTextureRegion(name, BraretecAssetLibrary.getTexture(textureName), textureName, xpos, ypos, (int) w, (int) h, x, y) : new BraretecTextureRegion(name, BraretecAssetLibrary.getTexture(textureName), textureName, xpos, ypos, (int) w, (int) h);
	}
	
	/**
	 * Reads name "n" and frame duration "d". Each child is a frame whose own children are frame
	 * elements, and its integer "kf" attribute is kept in a parallel array in frame order.
	 */
	private static BraretecUnbakedAnimation makeNewUnbakedAnimation(Element animxml) {
		String name = "";
		float frameduration = 0;
		ObjectMap<String, String> attributes = animxml.getAttributes();
		for (ObjectMap.Entry<String, String> entry : attributes.entries()) {
			if (entry.key.equals("n")){
				name = entry.value;
				continue;
			}
			if (entry.key.equals("d")){
				frameduration = Float.parseFloat(entry.value);
			}
		}
		
		Array<Frame> animationFrames = new Array<Frame>(false, 10, Frame.class);
		Array<Integer> keyframes = new Array<Integer>(false, 10, Integer.class);
		
		int i;
		for (i = 0; i<animxml.getChildCount(); i++) {
			Element frames = animxml.getChild(i);
			Array<element> elements = new Array<element>(false, 10, element.class);
			
			int j;
			for (j = 0; j<frames.getChildCount(); j++) {
				Element frameelement = frames.getChild(j);
				
				elements.add(makeNewFrameElement(frameelement));
			}
			Frame frame = new Frame(elements.toArray());
			animationFrames.add(frame);
			
			keyframes.add(Integer.parseInt(frames.getAttribute("kf")));
		}
		
		// Copies the boxed values into an int array of exactly size entries, since the backing
		// items array can be longer.
		int[] ints = new int[keyframes.size];
		for (i = 0; i < keyframes.size; i++) {
			ints[i] = keyframes.items[i];
		}
		
		return new BraretecUnbakedAnimation(animationFrames, ints, name, frameduration);
	}
	
	/**
	 * Defaults are position 0, scale 1, rotation 0, flipped 0 and region 0; "re" indexes the
	 * backing array of textureRegions, so regions must already be loaded.
	 */
	private static element makeNewFrameElement(Element xml) {
		int id = 0;
		float x = 0;
		float y = 0;
		float scaleX = 1;
		float scaleY = 1;
		float rotation = 0;
		int flipped = 0;
		ObjectMap<String, String> attributes = xml.getAttributes();
		for (ObjectMap.Entry<String, String> entry : attributes.entries()) {
			if (entry.key.equals("re")){
				id = Integer.parseInt(entry.value);
				continue;
			}
			if (entry.key.equals("x")){
				x = Float.parseFloat(entry.value);
				continue;
			}
			if (entry.key.equals("y")){
				y = Float.parseFloat(entry.value);
				continue;
			}
			if (entry.key.equals("scX")){
				scaleX = Float.parseFloat(entry.value);
				continue;
			}
			if (entry.key.equals("scY")){
				scaleY = Float.parseFloat(entry.value);
				continue;
			}
			if (entry.key.equals("ro")){
				rotation = Float.parseFloat(entry.value);
				continue;
			}
			if (entry.key.equals("fl")){
				flipped = Integer.parseInt(entry.value);
				continue;
			}
		}
		
		BraretecTextureRegion region = BraretecAssetLibrary.textureRegions.items[id];
		
		// element is an inner class of Frame, so a Frame with null elements serves only as its
		// enclosing instance.
		Frame f = new Frame(null);
		return f.new element(x, y, rotation, scaleX, scaleY, flipped, region);
	}
	
	/**
	 * The name defaults to the text "null"; only the first child goes to addXML2, and a cutscene
	 * without children gets none.
	 */
	private static BraretecCutscene makeNewCutscene(Element csxml) {
		String name = "null";
		
		ObjectMap<String, String> attributes = csxml.getAttributes();
		for (ObjectMap.Entry<String, String> entry : attributes.entries()) {
			if (entry.key.equals("name")){
				name = entry.value;
			}
		}
		
		BraretecCutscene cs = new BraretecCutscene(name);
		if (csxml.getChildCount() > 0) cs.addXML2(csxml.getChild(0));
		
		return cs;
	}
	
}
