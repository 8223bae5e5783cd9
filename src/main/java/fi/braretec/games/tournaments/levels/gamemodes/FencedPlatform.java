/*
 * Extends FlagPlatform with a fence animation, drawn 80 units from the platform centre along
 * rotation + 90 and turned with the platform, and with an unordered list of the sheep the platform
 * holds.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.entities.Sheep;

public class FencedPlatform extends FlagPlatform {

	private final Animation fenceTexture = AssetLoader.load("platformFence", false);

	/**
	 * The array is unordered (its first argument is false), so removals may reorder it.
	 */
	private final Array<Sheep> sheepOnPlatform = new Array<Sheep>(false, 15, Sheep.class);

	public FencedPlatform(float xIn, float yIn, PlatformType type) {
		super(xIn, yIn, type);
	}

	/**
	 * Returns the count after the add; for example, adding a third sheep returns 3.
	 */
	public int addSheep(Sheep s) {
		sheepOnPlatform.add(s);
		return sheepOnPlatform.size;
	}

	@Override
	public void disposeAnimations() {
		super.disposeAnimations();
		fenceTexture.dispose();

	}

	@Override
	public void render(CameraRenderer r) {
		super.render(r);
		// `Angles.scratch` is a shared vector, so it is overwritten here before the offset is
		// computed.
		Angles.scratch.x = position.x;
		Angles.scratch.y = position.y;
		Angles.moveByAngle(Angles.scratch, rotation + 90, false, 80);
		r.drawRotated(fenceTexture, stateTime, Angles.scratch.x, Angles.scratch.y, 1, 1, rotation);
	}

	public Array<Sheep> getSheep() {
		return sheepOnPlatform;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}
}
