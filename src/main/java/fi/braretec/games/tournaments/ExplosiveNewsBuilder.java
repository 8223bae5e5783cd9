/*
 * Builds one newspaper-style slide with two character cards tilted toward each other, a
 * tournament-and-round label, a headline, a subline and small print over a newspaper background.
 * The setters store text and numbers and return the builder so calls can be chained. build() reads
 * that stored state, places everything in one SlideGroup at the current horizontal offset, then
 * moves the offset on by 800. Repeated builds therefore produce slides side by side, and
 * getOffsetX exposes where the next one would go.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.DailyBark;
import fi.braretec.acetales.common.SlideElement;
import fi.braretec.acetales.common.SlideGroup;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.games.tournaments.screens.Character;

public class ExplosiveNewsBuilder
{
	private int tournamentNumber;
	private int roundNumber;
	/**
	 * Starts at 0 and grows by 800 on each build call, so the first slide sits at 0 and the second
	 * at 800.
	 */
	private float offsetX;
	private String headline;
	private String subline;
	/**
	 * Stays null until setTextColor is called; build passes it to the headline unchanged.
	 */
	private Color textColor;
	private final Character leftCharacter;
	private final Character rightCharacter;

	public ExplosiveNewsBuilder(Character left, Character right) {
		this.leftCharacter = left;
		this.rightCharacter = right;
		// Defaults to empty strings so build always has text to pass, even when the setters are
		// never called.
		this.headline = "";
		this.subline = "";
	}

	public Array<SlideElement> build() {
		Array<SlideElement> elements = new Array<SlideElement>();

		Animation bg = AssetLoader.load("newsPaperBg", true);

		SlideGroup sg = new SlideGroup(this.offsetX);
		// The overlay repeats the character sprite's position, scale and rotation so it frames
		// that card; the left pair uses 11 and the right pair -11, so the two cards lean in
		// opposite directions.
		sg.addScaledSprite(this.leftCharacter.getAnimation(), 115.0F, 130.0F, 0.7F, 11.0F);
		sg.addScaledSprite("cardOverlay", 115.0F, 130.0F, 0.7F, 11.0F);

		sg.addScaledSprite(this.rightCharacter.getAnimation(), 325.0F, 130.0F, 0.7F, -11.0F);
		sg.addScaledSprite("cardOverlay", 325.0F, 130.0F, 0.7F, -11.0F);

		sg.addSprite("explosiveNews", 205.0F, 200.0F);

		// Tournament 3, round 2 renders as "3 - 2" in opaque black, whatever textColor is set to.
		sg.addText(this.tournamentNumber + " - " + this.roundNumber, "matizLarge", new Color(0.0F, 0.0F, 0.0F, 1.0F), 180.0F, 230.0F, 80.0F, DailyBark.TextOptions.AlignLeft);

		sg.addText(this.headline, "matizLarge", this.textColor, 50.0F, 380.0F, 700.0F, DailyBark.TextOptions.AlignLeft,
				DailyBark.TextOptions.AllCaps);
		// Passes null as the subline colour instead of textColor.
		sg.addText(this.subline, "matizNormal", null, 450.0F, 250.0F, 300.0F, DailyBark.TextOptions.AlignLeft);

		sg.addSprite("smallPrint", 580.0F, 110.0F);

		sg.setBackground(bg);
		elements.add(sg);
		// The offset moves only after the group was created with the old value, so this slide
		// keeps its position and the next build starts 800 further on.
		this.offsetX += 800.0F;

		return elements;
	}

	public float getOffsetX() {
		return this.offsetX;
	}

	public ExplosiveNewsBuilder setHeadline(String headline) {
		this.headline = headline;
		return this;
	}

	public ExplosiveNewsBuilder setNumbers(int tournament, int round) {
		this.tournamentNumber = tournament;
		this.roundNumber = round;
		return this;
	}

	public ExplosiveNewsBuilder setSubline(String subline) {
		this.subline = subline;
		return this;
	}

	public ExplosiveNewsBuilder setTextColor(Color color) {
		this.textColor = color;
		return this;
	}
}
