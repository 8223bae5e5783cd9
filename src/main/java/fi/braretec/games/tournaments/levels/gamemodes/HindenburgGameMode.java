/*
 * Runs a level where both racers chase an airship. update flies the airship and keeps the view
 * window on it, and isFinished ends the match when either hit count reaches 10. Hits are tallied
 * through recordHit, while onBulletHit only makes the airship drop a money bag. start creates the
 * airship and arrows, so it must run before update, render or dispose.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.PlayScreen;
import fi.braretec.games.tournaments.background.ScoreDisplay;
import fi.braretec.games.tournaments.items.AimPointer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.FistWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.ScoreModifier;
import fi.braretec.games.tournaments.levels.HillsBackground;
import fi.braretec.games.tournaments.levels.LevelBackground;
import fi.braretec.games.tournaments.levels.LevelMode;
import fi.braretec.games.tournaments.screens.ItemCard;

public class HindenburgGameMode implements LevelMode
{

	public static HindenburgAirship hindenburg;
	private static int enemyHits, playerHits;
	private AimPointer enemyArrow, playerArrow;

	public static void recordHit(Pointer owner)
	{
		// Any owner other than the player, null included, counts as an enemy hit.
		if (owner == DaredogsLevel.player)
		{
			playerHits++;
		} else
		{
			enemyHits++;
		}
	}

	@Override
	public void onBulletHit(Bullet b, Pointer target)
	{
		if (target == hindenburg)
		{
			hindenburg.dropMoneyBag();
		}
	}

	@Override
	public void dispose()
	{
		hindenburg.releaseAssets();
		enemyArrow.dispose();
		playerArrow.dispose();
	}

	@Override
	public void render(CameraRenderer renderer)
	{
		enemyArrow.draw(renderer, DaredogsLevel.opponent);
		playerArrow.draw(renderer, DaredogsLevel.player);
		hindenburg.render(renderer);
	}

	@Override
	public float getEndDelay()
	{
		return 4f;
	}

	@Override
	public int getOutcome()
	{
		// 1 means the player has more hits, -1 fewer and 0 a tie.
		return (playerHits > enemyHits ? 1 : (playerHits < enemyHits ? -1 : 0));
	}

	@Override
	public boolean isFinished()
	{
		boolean done = false;
		if (enemyHits >= 10 || playerHits >= 10)
		{
			done = true;
			// Once the match is finished, every call resets the airship's speed to 1.5 times the
			// player's, so 400 becomes 600.
			FlickScroller motion = hindenburg.getBody();
			motion.setSpeed(DaredogsLevel.player.getBodyRef().getSpeed() * 1.5f);
		}
		else
		{
			// Until then each call keeps the enemy and player start x 1000 units behind the airship,
			// so this check also moves the respawn points.
			DaredogsLevel.enemyX = hindenburg.getX() - 1000;
			DaredogsLevel.playerX = hindenburg.getX() - 1000;
		}
		return done;
	}

	@Override
	public void armPlanes()
	{
		DaredogsLevel.player.setWeapon(ItemCard.createWeapon(TournamentState.weaponCard));
		DaredogsLevel.opponent.setWeapon(new FistWeapon());
	}

	@Override
	public void start()
	{
		hindenburg = new HindenburgAirship();
		hindenburg.setPosition(900, 350);
		DaredogsLevel.targetScore = 100;
		playerHits = 0;
		enemyHits = 0;
		enemyArrow = new AimPointer("enemyPositionArrow");
		playerArrow = new AimPointer("playerPositionArrow");
		PlayScreen.instance.overlay.addEntity(hindenburg);
	}

	@Override
	public void playMusic()
	{
		MusicPlayer.play("OnThePlains", true);
	}

	@Override
	public void update(float delta)
	{
		hindenburg.update(delta);
		// The view spans 900 units ahead of the airship and 1050 behind it, 1950 in all, and the
		// int cast drops fractions.
		DaredogsLevel.viewRight = (int) (hindenburg.getX() + 900);
		DaredogsLevel.viewLeft = (int) (hindenburg.getX() - 1050);
		// Here the player count goes first.
		ScoreDisplay.setScores(playerHits, enemyHits);
	}

	@Override
	public ScoreModifier[] getScoreModifiers()
	{
		int c = getOutcome();
		// The MoneyBags multiplier equals playerHits, so 7 hits multiply by 7. Perfect is added
		// only for a player win with enemyHits at 0.
		ScoreModifier.MoneyBags.setMultiplier(playerHits);
		if (c == 1 && enemyHits == 0)
		{
			return new ScoreModifier[]
			{
				ScoreModifier.Perfect,
				ScoreModifier.MoneyBags
			};
		} else
		{
			return new ScoreModifier[]
			{
				ScoreModifier.MoneyBags
			};
		}
	}

	@Override
	public LevelBackground createBackground()
	{
		return new HillsBackground();
	}

}
