/*
 * Decides whether an interstitial ad shows between rounds and then moves the game to character
 * selection, timing the ad window with the delta that update accumulates.
 */
package fi.braretec.daredogs;

public class InterstitialHelper {

	private float adTime;

	public InterstitialHelper(float adTime) {
		// The static self lets skipPromo and gotoStore reach the most recently constructed helper.
		self = this;
		this.firstTime = true;
		this.adTime = adTime;
	}

	private static InterstitialHelper self;

	private float intersitialTime;

	private int lastShownAtlevel;

	private boolean showInterstitial = false;
	private boolean evaluated = false;

	private boolean firstTime;

	/**
	 * The first call always ends at once. Later, while ads are on and elapsed time is under
	 * adTime, one evaluation per window shows the ad unless the level equals the last shown one.
	 * When time runs out, the call that ends it returns true and fades out.
	 */
	public boolean showInterstitial() {
		if(!firstTime && Settings.showAds() && intersitialTime < adTime) {

			if(!evaluated) {
				evaluated = true;

				if(GameProgression.getLevel() == lastShownAtlevel) {
					endInterstitial();
					return false;
				}

				lastShownAtlevel = GameProgression.getLevel();				
				showInterstitial = true;
			}
			return showInterstitial;

		} else if(showInterstitial) {				
			endInterstitial();
			return true;
		} else {
			endInterstitial();
			return false;
		}
	}
	
	

	public void endInterstitial() {
		if(showInterstitial) {        			
			Game.nextState = GameState.CHOOSECHAR;
			Game.gameState = GameState.FADEOUT;
        } else {
        	Game.gameState = GameState.CHOOSECHAR;
        }
		intersitialTime = 0;
		evaluated = false;
		showInterstitial = false;
		firstTime = false;
	}

	public void update(float deltaTime) {
		intersitialTime += deltaTime;
	}

	public boolean showOwmPromo() {
		return GameProgression.getLevel() > 1 || Settings.globals.userHasRated();
	}

	private void endPromoAndGotoStore() {
		endInterstitial();
		Game.nextState = GameState.CHOOSECHAR;
		Game.gameState = GameState.INAPPPURCHASE;
	}

	public static void skipPromo() {
		if(self != null) self.intersitialTime = self.adTime;
	}

	public static void gotoStore() {
		if(self != null) self.endPromoAndGotoStore();
	}
}
