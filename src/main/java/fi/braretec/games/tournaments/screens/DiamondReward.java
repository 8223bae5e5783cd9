/*
 * Displays a diamond amount through a DiamondAmountLabel and, when disposed, adds that amount to
 * the saved diamond total and logs it to analytics. The percentAmount argument is only passed on
 * to the label.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.Widget;
import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.utils.Currency;

class DiamondReward implements Widget{
	final InappPopup popup;
	private final int diamonds;
	private final DiamondAmountLabel label;

	public DiamondReward(InappPopup popup, int diamonds,  int percentAmount) {
		this.popup = popup;
		this.diamonds = diamonds;
		label = new DiamondAmountLabel(popup, diamonds, percentAmount);
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		label.draw(batch, x, y);

	}

	@Override
	public void dispose() {
		// The saved total is kept in d1 and d2. Currency.toValue joins them into one value,
		// diamonds is added, and Currency.fromValue splits the result back into amount and
		// exponent. Each dispose call adds the amount again.
		Currency amount = Currency.fromValue(Currency.toValue(TournamentGame2.saveGame.d1, TournamentGame2.saveGame.d2)+diamonds);
		TournamentGame2.saveGame.d1 = amount.amount;
		TournamentGame2.saveGame.d2 = amount.exponent;
		Game.getInstance().getAnalytics().logEvent("total", "diamonds", diamonds);

	}

}
