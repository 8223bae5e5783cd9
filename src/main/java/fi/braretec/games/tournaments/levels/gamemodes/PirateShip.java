/*
 * Keeps a pirate ship at the left edge of the view and fires its mine cannon at a target point
 * that can be set. The cannon wraps a mine layer of 15, and both are updated every frame. The
 * cannon fires when the random fire timer has run out and the pursuit rabbit in OnThePlainsMode is
 * enraged. The timer is then redrawn whether or not it fired.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.games.tournaments.items.weapons.GrenadeToMineWeapon;
import fi.braretec.games.tournaments.items.weapons.MineLayerWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class PirateShip extends Pointer {

    public static GrenadeToMineWeapon cannonWeapon;
    private final Animation frontSprite;
    private final Rectangle bounds;
    private final MineLayerWeapon ammo;
    private final Vector2 targetPoint;
    private float fireTimer;
    private float phaseTimer;
    private boolean firstPhase;

    public PirateShip() {
        this.frontSprite = AssetLoader.load("pirateShipFront", false);
        this.bounds = new Rectangle(0, 0, 100, 100);
        this.setBounds(this.bounds);
        this.ammo = new MineLayerWeapon(15);
        PirateShip.cannonWeapon = new GrenadeToMineWeapon(this.ammo);

        this.targetPoint = new Vector2(300, 300);
        this.phaseTimer = 0;
        this.firstPhase = true;
    }

    @Override
    public void render(CameraRenderer d) {
        // The ship is pinned to x = viewLeft - 10 and follows only its own y.
        d.drawRotated(this.frontSprite, this.stateTime,
                DaredogsLevel.viewLeft - 10,
                this.position.y, 1, 1, 0);
        PirateShip.cannonWeapon.draw(d, this.position, 1, 1);
    }

    @Override
    protected float getOffsetX() {
        return 0;
    }

    @Override
    protected float getOffsetY() {
        return 0;
    }

    @Override
    public boolean isDead() {
        return false;
    }

    public void setTarget(float x, float y) {
        this.targetPoint.x = x;
        this.targetPoint.y = y;
    }

    public void randomizeFireTimer(float base) {
        // The delay is Game.random.nextFloat() scaled by base, so a draw of 0.5 with a base of 2
        // waits 1 second.
        this.fireTimer = Game.random.nextFloat() * base;
    }

    @Override
    public void update(float delta) {
        this.stateTime += delta;
        PirateShip.cannonWeapon.update(delta);
        this.ammo.update(delta);
        // x is rewritten every frame, so any x set elsewhere is replaced, and firing always uses
        // this pinned position.
        this.position.x = DaredogsLevel.viewLeft - 10;
        this.fireTimer -= delta;
        this.phaseTimer -= delta;
        // isEnraged() is called only once the timer has expired, and the cannon fires only if it
        // returns true.
        if (this.fireTimer <= 0 ? OnThePlainsMode.pursuitRabbit.isEnraged()
                : false) {
            PirateShip.cannonWeapon.fire(this.position, this.targetPoint);
        }
        if (!this.firstPhase && this.fireTimer <= 0) {
            this.randomizeFireTimer(2f);
        } else if (this.firstPhase && this.fireTimer <= 0) {
            this.randomizeFireTimer(0.2f);
            if (this.phaseTimer <= 0) {
                this.firstPhase = false;
                this.phaseTimer = 3;
            }
        }
    }
}
