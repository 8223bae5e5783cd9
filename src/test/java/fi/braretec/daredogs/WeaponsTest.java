package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.SelectableWeapons.SelectableWeaponType;
import fi.braretec.daredogs.characters.Player;
import fi.braretec.daredogs.enemies.Enemy;
import fi.braretec.daredogs.enemies.EnemyFactory;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.items.weapons.ActionShotgun;
import fi.braretec.daredogs.items.weapons.Weapon;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every weapon the code names is there and shoots: the player's selectable ones and the enemies'. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class WeaponsTest {

	/** Whether a bullet of this weapon is in the air, fired by this unit. */
	private static boolean inAir(Unit shooter, Weapon w) {
		for (Bullet b : BulletManager.bullets)
			if (b.getShooter() == shooter && b.getType() == w.getBulletType())
				return true;
		return false;
	}

	/** Whether the unit shot with this weapon: a projectile that hits a close enemy at once is gone, but was the last one added. */
	private static boolean shot(Unit shooter, Weapon w) {
		Bullet last = BulletManager.getLastAddedBullet();
		return inAir(shooter, w) || last != null && last.getShooter() == shooter && last.getType() == w.getBulletType();
	}

	@Test
	public void everySelectableWeaponLoadsByItsNameAndShootsInPlay() {
		GdxHarness h = Steps.boot();
		Steps.toRound(h);
		for (SelectableWeaponType type : SelectableWeaponType.values()) {
			if (type.name().startsWith("Engine") || type.name().startsWith("Armor"))
				continue;
			SelectableWeapons.enableWeapon(type, true);
			Weapon w = SelectableWeapons.makeSelectedWeapon();
			// a class missing under its name would come back as the action shotgun
			assertTrue(type.name(), type == SelectableWeaponType.ActionShotgun || w.getClass() != ActionShotgun.class);
			Game.player.setWeapon(w);
			BraretecAssetLibrary.loadAllFromQueue();
			BulletManager.cleanup();
			for (int i = 0; i < 60 && !shot(Game.player, w); i++)
				Steps.hold(h, Steps.SHOOT);
			assertTrue(type.name(), shot(Game.player, w));
			Steps.hold(h, null);
			h.frames(30);
		}
		h.finish();
	}

	@Test
	public void eachDogThrowsItsOwnSpecial() {
		GdxHarness h = Steps.boot();
		// the other dogs bought (the store itself never completes a purchase)
		Settings.globals.rascalUnlocked = Settings.globals.ronyaUnlocked = Settings.globals.indieUnlocked = 1;
		Steps.toRound(h);
		Bullet.BulletType[] specials = { Bullet.BulletType.Bone, Bullet.BulletType.Bottle, Bullet.BulletType.Hearts, Bullet.BulletType.Totem };
		for (int dog = 0; dog < 4; dog++) {
			if (dog > 0) {
				// back in the round plays it again from the choice of a dog
				h.back();
				Steps.toDogs(h);
				for (int page = 0; page <= dog; page++)
					Steps.swipe(h, 600, 300);
				assertEquals(Player.Character.values()[dog], ((CharacterSelection)Game.fadeScreenToRender).getChar());
				h.tap(680, 420);
				Steps.until(h, GameState.RUNGAME, 400);
			}
			assertEquals(Player.Character.values()[dog].name() + "Plane", Game.player.getPlaneAnimationName());
			BulletManager.cleanup();
			boolean thrown = false;
			for (int i = 0; i < 30 && !thrown; i++) {
				Steps.hold(h, Steps.SPECIAL);
				for (Bullet b : BulletManager.bullets)
					thrown |= b.getShooter() == Game.player && b.getType() == specials[dog];
			}
			Steps.hold(h, null);
			assertTrue(specials[dog].name(), thrown);
		}
		h.finish();
	}

	@Test
	public void everyEnemyOfTheCampaignIsArmedAndItsWeaponShoots() {
		GdxHarness h = Steps.boot();
		Steps.toRound(h);
		for (int n = 0; n < BraretecAssetLibrary.enemies.size; n++) {
			XmlReader.Element e = BraretecAssetLibrary.enemies.get(n);
			Enemy enemy = EnemyFactory.makeEnemy(e);
			BraretecAssetLibrary.loadAllFromQueue();
			assertNotNull(e.get("name"), enemy.getWeapon());
			enemy.reset();
			enemy.setStart(Game.player.getPositionX() + 300, Game.player.getPositionY());
			BulletManager.cleanup();
			enemy.getWeapon().update(5);
			enemy.getWeapon().fire(enemy.getPosition(), new Vector2(100, 0));
			assertTrue(e.get("name"), inAir(enemy, enemy.getWeapon()));
			for (int i = 0; i < 60; i++) {
				BulletManager.updateBullets(1 / 60f);
				BulletManager.checkCollision(Game.player);
			}
			enemy.dispose();
		}
		h.finish();
	}
}
