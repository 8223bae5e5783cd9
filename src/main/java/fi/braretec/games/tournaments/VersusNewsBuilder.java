/*
 * Builds one newspaper-style versus slide: two upright character cards at the screen edges, a VS
 * badge between them, a headline and a white subline over the newspaper background. The setters
 * store text and return the builder for chaining. build places everything in one SlideGroup at the
 * current offset and then moves the offset on by 800. Unlike the explosive builder, the offset can
 * be set directly with setOffsetX, so a caller chooses where the slide lands.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.DailyBark;
import fi.braretec.acetales.common.SlideElement;
import fi.braretec.acetales.common.SlideGroup;
import fi.braretec.framework.Display;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.games.tournaments.screens.Character;

public class VersusNewsBuilder
{
	private final Character leftCharacter;
	private final Character rightCharacter;
	private float offsetX;
	private String headline;
	private String subline;
	private Color textColor;

	public void setOffsetX(float offset) {
		// Changes where the next build places its slide; earlier slides keep their positions.
		this.offsetX = offset;
	}

	public VersusNewsBuilder(Character left, Character right) {
		this.rightCharacter = right;
		this.leftCharacter = left;
		this.headline = "";
		this.subline = "";
	}

	public VersusNewsBuilder setHeadline(String headline) {
		this.headline = headline;
		return this;
	}

	public VersusNewsBuilder setSubline(String subline) {
		this.subline = subline;
		return this;
	}

	public VersusNewsBuilder setTextColor(Color color) {
		this.textColor = color;
		return this;
	}

	public Array<SlideElement> build() {
		Array<SlideElement> elements = new Array<SlideElement>();

		Animation bg = AssetLoader.load("newsPaperBg", true);


		SlideGroup sg = new SlideGroup(this.offsetX);
		sg.addScaledSprite(this.leftCharacter.getAnimation(), 150.0F, 150.0F, 0.8F, 0.0F);
		sg.addScaledSprite("cardOverlay", 150.0F, 150.0F, 0.8F, 0.0F);

		// Mirrors the left card at 150 from the right edge; a width of 800 puts it at x 650.
		sg.addScaledSprite(this.rightCharacter.getAnimation(), Display.width - 150.0F, 150.0F, 0.8F, 0.0F);
		sg.addScaledSprite("cardOverlay", Display.width - 150.0F, 150.0F, 0.8F, 0.0F);

		// The badge is centred horizontally, 80 above the cards' centre line.
		sg.addScaledSprite("NewsVS", Display.centerX, 150.0F + 80.0F, 0.8F, 0.0F);

		sg.addText(this.headline, "matizLarge", this.textColor, 50.0F, 380.0F, 700.0F, DailyBark.TextOptions.AlignLeft,
				DailyBark.TextOptions.AllCaps);
		// The subline is always opaque white, while the headline uses textColor, which is null
		// until it is set.
		sg.addText(this.subline, "matizNormal", new Color(1.0F, 1.0F, 1.0F, 1.0F), 250.0F, 170.0F, 300.0F, DailyBark.TextOptions.AlignLeft);
		sg.setBackground(bg);
		elements.add(sg);
		// Without a call to setOffsetX, a second build lands 800 to the right of this one.
		this.offsetX += 800.0F;

		return elements;
	}
}
