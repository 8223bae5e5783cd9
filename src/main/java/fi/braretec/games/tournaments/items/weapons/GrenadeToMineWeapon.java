/*
 * Weapon that draws nothing for itself and turns a grenade into a new bullet. draw only clears
 * firing, and update only moves the cooldown and timer. When detonateNear is called with a
 * grenade, it checks the grenade against OnThePlainsMode.pursuitRabbit. On a match it recycles the
 * grenade, spawns explosion particles and has the given MineLayerWeapon create a replacement
 * bullet.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.levels.gamemodes.OnThePlainsMode;
import fi.braretec.games.tournaments.world.ParticleEffects;

public class GrenadeToMineWeapon extends Weapon {
    private final Animation projectileSprite;
    private final MineLayerWeapon bulletFactory;

    public GrenadeToMineWeapon(MineLayerWeapon bigBulletFactory) {
        // Speed is 0, no sound is loaded and no ammo value is set. The angle is fixed at 40, and
        // setupShot runs here so the tips exist from construction.
        speed = 0f;
        projectileSprite = AssetLoader.load("GlauncherProjectile", false);
        cooldownTime = 0.1f;
        angle = 40f;
        setupShot();
        bulletFactory = bigBulletFactory;
    }

    @Override
    protected void loadAssets() {
        projectileSprite.dispose();
    }

    @Override
    public void draw(CameraRenderer renderer, Vector2 position, float xScale, float yScale) {
        // Nothing is drawn; firing only drops to false once isInFlight turns false.
        if (firing) {
            firing = isInFlight();
        }
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        renderer.drawRotated(projectileSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, 1f, bullet.getRotation());
    }

    public boolean detonateNear(Bullet grenade) {
        // explode once level with the rabbit and leave a new bullet in its place
        if (Math.abs(OnThePlainsMode.pursuitRabbit.getY() - grenade.getY()) < 15f) {
            grenade.setState(BulletState.RECYCLE);
            ParticleEffects.instance.spawnYellowExplosion(grenade.getX(), grenade.getY(), 1f);
            ParticleEffects.instance.spawnNone(grenade.getX(), grenade.getY(), 140f, 20);
            // The mine starts where the grenade burst.
            final Vector2 spawnPoint = grenade.getPosition();

            // The factory is armed right before create on every detonation.
            bulletFactory.arm();
            final Bullet mine = bulletFactory.create(grenade.getShooter(), spawnPoint);
            // The new bullet keeps the grenade's owner, uses heartsMover, and drifts at (-200, 0).
            mine.setMover(mine.heartsMover);
            mine.getMover().setPosition(-200f, 0);
            return true;
        }
        return false;
    }


    @Override
    public BulletType getBulletType() {
        return BulletType.GrenadeToMine;
    }

    @Override
    public Animation getTexture() {
        return null;
    }

    @Override
    protected void setupShot() {
        // Unlike the other weapons shown, these tips are absolute and ignore originX and originY.
        setLeftTip(50f,50f);
        setRightTip(125f,55f);
    }

    @Override
    protected boolean isInFlight() {
        return timer < 0.55f;
    }

    @Override
    public void update(float dt) {
        // The cooldown falls every frame and can go below zero. timer grows only while firing, and
        // this class never resets it.
        cooldown -= dt;
        if (firing) {
            timer += dt;
        }
    }
}
