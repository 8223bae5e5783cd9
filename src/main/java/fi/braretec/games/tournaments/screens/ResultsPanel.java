/*
 * Builds the end-of-match scene for ResultPanel: an OK button that slides up, the two characters
 * sliding in from opposite sides, a speech bubble with a bash text, and a ScoreList. A win shows
 * the first character at scale 1 and the second at 0.6, and a loss does the reverse. Building also
 * credits diamonds, both the win reward and each ScoreLine's score, so every call to buildLayout
 * credits them again.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.Display;
import fi.braretec.framework.Game;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.SceneActor;
import fi.braretec.framework.screen.SceneGroup;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;
import fi.braretec.games.tournaments.BashTexts;
import fi.braretec.games.tournaments.TournamentState;

class ResultsPanel extends SceneGroup {
	final ResultPanel screen;

	ResultsPanel(ResultPanel screen) {
		this.screen = screen;
	}

	@Override
	public void buildLayout() {
		// Slides up from y -400 to 50 at a fixed x of 750.
		SceneActor okButton = new SceneActor(new SmoothValuePair(new SmoothValue(750, 750, 3), new SmoothValue(-400, 50, 3)), null, null, screen.okButton, null, screen.screen);
		actors.add(okButton);
		
		float playerScale;
		float aiScale;
		float startX;
		String playerCharacter;
		String aiCharacter;
		
		// won picks the emphasised side. The scales and the bash text order swap, but the
		// sprites below always put the first character left and the second right.
		if (screen.won) {
			playerScale = 1;
			aiScale = .6f;
		
			playerCharacter = screen.firstCharacter.toString();
			aiCharacter = screen.secondCharacter.toString();

			// Passed to the bubble as its value: 1 after a win and -1 after a loss.
			startX = 1;
		} else {
			playerScale = .6f;
			aiScale = 1;
			startX = -1;

			playerCharacter = screen.secondCharacter.toString();
			aiCharacter = screen.firstCharacter.toString();
		}

		SmoothValue sizePlayer = new SmoothValue(playerScale, playerScale, 3);
		SmoothValue sizeAi = new SmoothValue(aiScale, aiScale, 3);

		
		// The first character moves in from x -200 to 150, and the second from 900 to 650, both at
		// y 300.
		SceneObject player = new SceneObject(new SmoothValuePair(new SmoothValue(-200, 150, 3), new SmoothValue(300, 300, 3)), sizePlayer, null, AssetLoader.load(screen.firstCharacter.getAnimation(), true));
		actors.add(player);

		SceneObject opponent = new SceneObject(new SmoothValuePair(new SmoothValue(900, 650, 3), new SmoothValue(300, 300, 3)), sizeAi, null, AssetLoader.load(screen.secondCharacter.getAnimation(), true));
		actors.add(opponent);
		

		// bubble
		String bashMessageText = BashTexts.pickBashText((screen.won), playerCharacter, aiCharacter);
		NameBanner bubble = new NameBanner(screen, new SmoothValuePair(new SmoothValue(Display.centerX, Display.centerX, 3), new SmoothValue(-200, 80, 3)),
				null, null, screen.bashBubbleImage, bashMessageText, startX);
		actors.add(bubble);
		

		// Stays null after a loss, so ScoreList skips the reward label.
		String textAmount = null;
		if (screen.won) {
			// The reward grows by 30 per level. For example, level index 2 gives 200 + 60 = 260
			// diamonds, labelled "Win +260".
			int amount = (200 + TournamentState.getLevelIndex() * 30);
			screen.addDiamonds(amount);
			Game.getInstance().getAnalytics().logEvent("total", "diamonds", amount);
			textAmount = "Win +" + amount;
		}

		// The score panel slides from y 1000 up to 300.
		ScoreList scoreList = new ScoreList(screen, new SmoothValuePair(new SmoothValue(Display.centerX, Display.centerX, 3), new SmoothValue(1000, 300, 3)),
				null, null, screen.scoreBgImage, textAmount);
		actors.add(scoreList);
	}
}
