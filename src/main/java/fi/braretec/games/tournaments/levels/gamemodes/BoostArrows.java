/*
 * Boost pads drawn as a row of arrows along a line rotated by the given angle; a racer touching
 * them while its boost cooldown is below zero gets flung. The constructor precomputes each arrow's
 * offset from the row centre, setPosition carries the whole-row bounds and the per-arrow hit boxes
 * along, update advances stateTime, and draw lights one arrow at a time from it. Only a rotated
 * row tests the per-arrow boxes; at angle 0 the single bounds rectangle covers them all.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.characters.DrunkPlayer;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class BoostArrows extends Pointer {

  private final int direction;
  private final int arrowCount;
  private final Animation texture;

  private final Rectangle[] hitBoxes;

  /**
   * Interleaved x,y offsets: arrow i uses indices 2i and 2i+1.
   */
  private final float[] offsets;

  public BoostArrows(int direction, int arrowCount, float angle) {
    this(direction, arrowCount, angle, false);
  }

  public BoostArrows(int direction, int arrowCount, float angle, boolean imgBig) {
    this.direction = direction;
    this.arrowCount = arrowCount;

    bounds = new Rectangle(0, -50, arrowCount * 110, 100);
    texture = AssetLoader.getAnimation("boostArrows2", imgBig);
    this.rotation = angle;

    int twoTimes = arrowCount * 2;
    offsets = new float[twoTimes];

    hitBoxes = new Rectangle[arrowCount];
    float cosinus = MathUtils.cos(angle * MathUtils.degreesToRadians);
    float sinus = MathUtils.sin(angle * MathUtils.degreesToRadians);

    float offset_x;
    float offset_y;
    for (int i = 0; i < arrowCount; i++) {
      // Integer division centres odd counts: 3 arrows at angle 0 give x offsets -100, 0 and 100;
      // at 90 degrees they run along y instead.
      offset_x = (arrowCount / 2 * -100 + i * 100) * cosinus;
      offset_y = (arrowCount / 2 * -100 + i * 100) * sinus;
      offsets[i * 2] = offset_x;
      offsets[i * 2 + 1] = offset_y;
      // Boxes are 110 wide with arrows 100 apart, so neighbours overlap by 10; setPosition later
      // centres each box on its offset.
      hitBoxes[i] = new Rectangle(offset_x, offset_y, 110, 100);
    }


  }

  private boolean collides(Racer r) {
    boolean collision = false;
    if (rotation != 0) {
      for (Rectangle hitBox : hitBoxes) {
        collision = r.overlaps(hitBox);
        if (collision) {
          break;
        }
      }
    } else {
      collision = r.overlaps(bounds);
    }
    return collision;
  }

  public void boost(final Racer r) {
    // A hit sets the cooldown to 0.15, so no further boost fires until it is below zero again.
    if (r.boostCooldown < 0 && collides(r)) {
      r.boostCooldown = 0.15f;
      FlickScroller body = r.getBody();
      // Fling only when direction agrees with the sign of the body's x: direction 1 needs x above
      // 0, any other direction needs 0 or less.
      if (body.getX() > 0) {
        if (direction == 1) {
          body.fling(5f, 0.1f);
        }
      } else {
        if (direction != 1) {
          body.fling(5f, 0.1f);
        }
      }
    }
  }

  public void boostSpecial(final Racer r, boolean onlyDrag) {
    if (r.boostCooldown < 0 && collides(r)) {
      r.boostCooldown = 0.15f;
      float power;
      if (onlyDrag) {
        power = 3.5f;
      } else if (r == DaredogsLevel.opponent && DaredogsLevel.player.getClass() == DrunkPlayer.class) {
        power = 5.5f;
      } else {
        power = 5f;
      }
      FlickScroller body = r.getBody();
      if (body.getX() > 0) {
        if (direction == 1) {
          body.fling(power, 0.1f);
        }
      } else {
        if (direction != 1) {
          body.fling(power, 0.1f);
        }
      }
    }
  }

  public void dispose() {
    texture.dispose();
  }

  @Override
  public void draw(CameraRenderer renderer) {
    // The lit arrow advances 10 times per second. At stateTime 0.35 with 4 arrows it is arrow 3.
    // arrowCount must be positive, or the modulo throws.
    int arrowNum = (int) (10f * stateTime) % arrowCount;
    int currentDrawn;
    if (direction != 1) {
      // Other directions light the row backwards: with 4 arrows, arrowNum 1 lights index 2.
      currentDrawn = arrowCount - 1 - arrowNum;
    } else {
      currentDrawn = arrowNum;
    }

    for (int i = 0; i < arrowCount; i++) {
      float alpha;
      if (i == currentDrawn) {
        alpha = 0.4f;
      } else {
        alpha = 0;
      }
      renderer.drawRotated(texture, alpha, position.x + offsets[i * 2], position.y
              + offsets[i * 2 + 1], direction, 1, rotation);
    }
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
  public boolean isBlocking() {
    return false;
  }

  @Override
  public void setPosition(float x, float y) {
    position.x = x;
    position.y = y;
    bounds.setCenter(position);
    int i = 0;
    for (Rectangle r : hitBoxes) {
      r.setCenterXY(position.x + offsets[i * 2], position.y + offsets[i * 2 + 1]);
      i++;
    }
  }

  @Override
  public void update(float delta) {
    stateTime += delta;
  }

}
