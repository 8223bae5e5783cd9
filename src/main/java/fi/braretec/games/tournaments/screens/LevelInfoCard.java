/*
 * Info card for the current character and campaign: it shows the mode name for the selected round,
 * a star for each of the three rounds that was won or lost, and a selector that eases toward the
 * selected round's row. selectRound writes the round into TournamentState, which then supplies the
 * name; update eases the selector offset and draw reads it. Once every round has been played the
 * selector is no longer drawn.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;
import fi.braretec.games.tournaments.PlayHistory.Result;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.levels.DaredogsLevel.EndCriteria;

class LevelInfoCard extends SceneObject {
	private final Animation selector;
	/**
	 * Vertical offset of the selector from posY; update moves currentOffset toward targetOffset
	 * each frame.
	 */
	private float targetOffset;
	private float currentOffset;
	private final BitmapFont font;
	private String levelName;
	private float nameHalfWidth;
	private float nameHalfHeight;
	private final Array <ResultMarker> results;
	private boolean completed;
	
	public LevelInfoCard(SmoothValuePair position, SmoothValue scale, SmoothValue rotation, Animation animation) {
		super(position, scale, rotation, animation);
		font = FontRegistry.get("boogaloo");
		selector = AssetLoader.load("selector", true);
		targetOffset = 50;
		currentOffset = 50;
		// font must already be set here, because selectRound ends in updateLevelName, which
		// measures text with it.
		selectRound(TournamentGame2.playHistory.getLevel(TournamentState.currentCharacter, TournamentState.currentCampaign));
		if(TournamentGame2.playHistory.allPlayed(TournamentState.currentCharacter, TournamentState.currentCampaign)) {
			completed = true;
		}
		results = new Array<ResultMarker>();
		for(int i = 0; i < 3; i++) {
			// Rounds are numbered from 1; a won round puts its star 36 left of centre, a lost
			// round 36 right, and any other result adds no marker.
			Result result = TournamentGame2.playHistory.getResult(i + 1, TournamentState.currentCharacter, TournamentState.currentCampaign);
			if(result == Result.Won) {
				results.add(new ResultMarker(i + 1, -36));
			} else if(result == Result.Lost) {
				results.add(new ResultMarker(i + 1, 36));
			}
		}
	}

	@Override
	public void dispose() {
		// Skips the selector when the inherited disposed flag is already set.
		if(!disposed) {
			selector.dispose();
		}
		super.dispose();
	}

	@Override
	public void draw(SpriteBatch batch, float elapsedTime) {
    	super.draw(batch, elapsedTime);
		// The name is centred horizontally on posX and placed relative to posY - 129 by half its
		// height.
		font.drawMultiLine(batch, levelName, posX - nameHalfWidth, posY - 129 + nameHalfHeight);
		for(ResultMarker m: results) {
			m.draw(posX, posY, batch);
		}
    	if(!completed) {
			selector.draw(0, posX, posY + currentOffset, batch);
    	}
	}
	
	/**
	 * Any round other than 1 or 2 uses the third offset. The round is stored before chooseCriteria
	 * runs, and the name is refreshed from that choice.
	 */
	public void selectRound(int round) {
		// The offsets 55, -10 and -70 match the row heights ResultMarker uses, so the selector
		// lines up with that round's star.
		if(round == 1) {
			targetOffset = 55;
		} else if (round == 2) {
			targetOffset = -10;
		} else {
			targetOffset = -70;
		}
		TournamentState.setRound(round);
		updateLevelName(TournamentState.chooseCriteria());
	}
	
	/**
	 * Recomputes the half extents together with the name so draw stays centred after every change.
	 */
	public void updateLevelName(EndCriteria criteria) {
		levelName = TournamentState.getModeName();
		TextBounds bounds = font.getMultiLineBounds(levelName);
		nameHalfWidth = bounds.width / 2;
		nameHalfHeight = bounds.height /2;
	}
	
    @Override
	public void update(float deltaTime) {
    	super.update(deltaTime);
    	// Exponential easing: each frame closes deltaTime * 3 of the remaining gap, e.g. from 50
    	// toward -10 with deltaTime 0.1 the gap of -60 shrinks by 18, giving 32.
    	currentOffset = currentOffset + ((targetOffset - currentOffset) * deltaTime * 3f);
	}
}
