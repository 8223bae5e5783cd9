/*
 * Builds and draws the rankings board shown before a round. The board holds the player's Bravo
 * entry and up to three enemies from the asset library's enemy list, starting at the player's
 * level. Entries are sorted so the largest rank number comes first, at the smallest y. load must
 * run before draw, and dispose releases every animation load obtained. The opponent's row slides
 * out while its card grows, and the Bravo row rises. Both animations are driven by setDelta, which
 * treats its argument as a running time and advances by the difference from the previous value.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.enemies.EnemyFactory;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.scoreBoard.CustomNumberText;

public class GameRoundAndOpponentIntroduction {

	private BraretecAnimation versus;
	private BraretecAnimation headline;
	private BraretecAnimation boss;
	private Opponent nextOpponent;
	private BravoCard bravo;
	private final Array<ranking> rankings;

	public GameRoundAndOpponentIntroduction() {
		rankings = new Array<ranking>(false, 10, ranking.class);
	}

	public void dispose() {

		for (ranking r : rankings) {
			r.dispose();
		}
		rankings.clear();

		CustomNumberText.dipose();
		versus.releaseAsset();
		headline.releaseAsset();
		boss.releaseAsset();
	}

	public void load() {

		versus = BraretecAssetLibrary.getAnimation("VStext", true);
		headline = BraretecAssetLibrary.getAnimation("RankingsText", true);
		boss = BraretecAssetLibrary.getAnimation("BossText", true);

		int level = GameProgression.getLevel();
		// The player's rank number counts down as the level rises. For example, level 3 gives rank
		// 24.
		int playerNumber = 27 - level;
		bravo = new BravoCard("Bravo", playerNumber);
		rankings.add(bravo);

		for (int i = 0; i < 3; i++) {
			int index = level + i;

			// Indices past the end of the enemy list are skipped, so fewer than three enemies can
			// appear.
			if (index >= 0 && index < BraretecAssetLibrary.enemies.size) {
				XmlReader.Element e = BraretecAssetLibrary.enemies.items[index];
				// For level 3, indices 3, 4 and 5 give ranks 23, 22 and 21.
				int enemyNumber = 26 - index;

				if (enemyNumber >= playerNumber) // the player is inserted at this position, so shift the enemy down by one
					enemyNumber++;

				// Only the enemy whose name matches the level's current enemy becomes the animated
				// Opponent.
				if (e.get("name").equals(DaredogsLevel.enemy.getName())) {
					nextOpponent = new Opponent(e.get("name"), enemyNumber);
					rankings.add(nextOpponent);
				} else {
					rankings.add(new ranking(e.get("name"), enemyNumber));
				}

			}

		}

		CustomNumberText.initNumbers();
		rankings.sort();

		int round = GameProgression.currentGame.getCurrentRound();

		// not first round
		if (round != 1) {
			// for comming from last round
			for (int i = 0; i < 10; i++) {
				// Calls 0 through 9 each advance the animations by 1 s. The opponent reaches
				// offsetX 250 and scale 0.6, and Bravo settles at offsetY 30. Rows therefore start
				// in their final places when this is not the first round.
				nextOpponent.setDelta(i);
				bravo.setDelta(i);

			}

		}

	}

	public void draw(float x, float y, float deltaTime, float alpha, SpriteBatch gamebatch) {

		gamebatch.setColor(1, 1, 1, alpha); // set alpha

		headline.drawClipping(0, x - 50, 270, gamebatch);

		// setDelta subtracts the previous value, so the deltaTime passed to draw acts as
		// accumulated time. Passing the same value again does not advance the animation.
		nextOpponent.setDelta(deltaTime);
		bravo.setDelta(deltaTime);

		for (int i = 0; i < rankings.size; i++) {
			// Rows are spaced 30 units apart, starting at y = 130.
			rankings.items[i].draw(x - 150, i * 30 + 130, gamebatch);
		}

		gamebatch.setColor(1, 1, 1, 1);

	}

	private class ranking implements Comparable<ranking> {

		protected final String name;
		protected final BraretecAnimation nameTag;
		protected int position;
		protected boolean isABoss;
		protected final float bossOffset;

		public ranking(String name, int position) {
			String animNme = name;

			// Some display names differ from their asset names. The name tag is loaded as the
			// asset name followed by "Text".
			if (name.equals("Maddog"))
				animNme = "Mad-Dog";
			else if (name.equals("Goofy Doofy"))
				animNme = "GoofyDoofy";
			else if (name.equals("Captain Brown"))
				animNme = "CaptainBrown";
			else if (name.equals("Old Jack"))
				animNme = "OldJack";
			else if (name.equals("Bravo"))
				animNme = "BravoScore";

			this.name = name;

			this.position = position;
			nameTag = BraretecAssetLibrary.getAnimation(animNme + "Text", true);

			isABoss = EnemyFactory.isABoss(name);
			// The boss label is placed at 1.35 times half the name's width in the white font, with
			// small per-name corrections.
			float f = (Assets.white.getBounds(this.name).width / 2f) * 1.35f;

			if (this.name.equals("Goofy Doofy"))
				f -= 10;
			else if (this.name.equals("Outlaw"))
				f += 6;

			bossOffset = f;
		}

		public int compareTo(ranking other) {
			// Returns 1 when the other entry has the larger position, which sorts the list by
			// position from largest to smallest.
			return (other.position > position) ? 1 : (other.position < position) ? -1 : 0;
		}

		public void dispose() {
			nameTag.releaseAsset();
		}

		public void draw(float x, float y, SpriteBatch gamebatch) {

			CustomNumberText.drawPositionText(position, x, y, gamebatch);

			nameTag.drawClipping(0, x + 130, y, gamebatch);

			if (isABoss)
				boss.draw(0, x + 130 + bossOffset, 5 + y, gamebatch);
		}

	}

	private class BravoCard extends ranking {

		private float wait = 0.35f;
		private float offsetY;
		private float last;

		public BravoCard(String name, int position) {
			super(name, position);
		}

		/**
		 * The row waits 0.35 s of accumulated time, then rises at 50 units per second. An
		 * overshoot past 30 is clamped on the following call.
		 */
		public void setDelta(float deltaTime) {
			float delta = deltaTime - last;
			last = deltaTime;

			wait -= delta;
			if (offsetY < 30 && wait < 0) {
				offsetY += 50 * delta;
			} else if (offsetY > 30) {
				offsetY = 30;
			}
		}

		public void draw(float x, float y, SpriteBatch gamebatch) {
			CustomNumberText.drawPositionText(position, x, y, gamebatch);

			nameTag.drawClipping(0, 130 + x, offsetY + y, gamebatch);
		}

	}

	private class Opponent extends ranking {

		private final BraretecAnimation card;
		private float offsetX;
		private float scale;
		/**
		 * The x position of the versus text; Captain Brown uses 230.
		 */
		private float versusOffset = 260;

		private float last;

		public Opponent(String name, int position) {
			super(name, position);

			String cardName = name;

			if (name.equals("Goofy Doofy"))
				cardName = "GoofyDoofy";
			else if (name.equals("Blue-Eyes"))
				cardName = "BlueEyes";
			else if (name.equals("Captain Brown")) {
				cardName = "CaptainBrown";
				versusOffset = 230;
			} else if (name.equals("Old Jack"))
				cardName = "OldJack";

			offsetX = 0;
			scale = 0;

			// load the card also
			card = BraretecAssetLibrary.getAnimation(cardName + "Card", true);

		}

		public void setDelta(float deltaTime) {
			float delta = deltaTime - last;
			last = deltaTime;

			// The row slides at 300 units per second up to 250, and only then does the card grow
			// at 2 per second up to 0.6. For example, after 1 s the offset is 250; 0.3 s later the
			// scale reaches 0.6.
			if (offsetX < 250) {
				offsetX += 300 * delta;
			} else {
				offsetX = 250;

				if (delta > 0) {
					// for increasing the cardscale big
					scale += delta * 2;
					if (scale > 0.6f) {
						scale = 0.6f;
					}

				}

			}

		}

		public void dispose() {
			super.dispose();
			card.releaseAsset();
		}

		public void draw(float x, float y, SpriteBatch gamebatch) {

			// draw text
			CustomNumberText.drawPositionText(position, x, y, gamebatch);

			// draw name
			nameTag.drawClipping(0, x + 130 + offsetX, y, gamebatch);

			if (isABoss)
				boss.draw(0, x + 130 + offsetX + bossOffset, 5 + y, gamebatch);

			// The card is drawn 80 units above its row, and the versus text is drawn at half the
			// card's scale.
			card.drawClipping(0, x + 130 + offsetX, 80 + y, scale, scale, 0, gamebatch);

			// draw versus text over the card
			versus.drawClipping(0, versusOffset + x, y, 0.5f * scale, 0.5f * scale, 0, gamebatch);

		}

	}

}
