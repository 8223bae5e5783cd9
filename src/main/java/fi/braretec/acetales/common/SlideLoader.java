/*
 * Parses slides.xml on every call and finds the named slide. Each child becomes a SlideGroup
 * placed 800 units further right than the one before, and all of them share one background. A
 * missing or invalid node yields an empty array.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.PrefsNode;

public class SlideLoader {

	public static Array<SlideElement> loadSlides(String slideName, boolean landscape) {
		Array<SlideElement> elements = new Array<SlideElement>(false,5);
		fi.braretec.utils.FastXMLReader reader = new FastXMLReader();
		PrefsNode xml = reader.parse(Gdx.files.internal("slides.xml").read());
		PrefsNode target = xml.findNode(slideName);
		
		if(target != null && target.isValid()) {
			float posX = 0;
			Animation back = null;
			if(target.hasBackground()) {
				String gfx ;
				// Landscape reads the "all" attribute, other layouts read "lm"; an empty string
				// means no background.
				if(landscape)
					gfx = target.getString("all");
				else
					gfx = target.getString("lm");
				if(!gfx.equals("")) {
					back = AssetLoader.load(gfx, true);
				}
			}
			
			for (PrefsNode child : target.getChildren()) {
				SlideGroup group = new SlideGroup(child,posX,landscape);
				// Landscape slides also get a "smallPrint" sprite at (580, 138).
				if(landscape)
					group.addSprite("smallPrint", 580, 138);
				if(back!= null)
					group.setBackground(back);
				elements.add(group);
				// Groups sit at 0, 800, 1600 and so on, matching SlideShow.act, which scrolls
				// toward -index * 800.
				posX+=800;
			}
		}
		
		return elements;
	}
}
