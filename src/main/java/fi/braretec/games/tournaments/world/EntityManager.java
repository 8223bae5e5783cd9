/*
 * Holds the albatross, sheep and money-bag pools and runs them as one pointer list. render records
 * the camera x. update runs the base update and then may spawn an albatross, so that spawn uses
 * the camera position from the last render. newItem and newSheep hand out pooled objects. load
 * zeroes count, which rises by one for each albatross spawned.
 */
package fi.braretec.games.tournaments.world;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.objects.PointerIterator;
import fi.braretec.framework.objects.PointerList;
import fi.braretec.games.tournaments.entities.Albatross;
import fi.braretec.games.tournaments.entities.Sheep;
import fi.braretec.games.tournaments.items.MoneyBag;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class EntityManager extends PointerList {

	private final EntityIterator sheep = new EntityIterator();
	private final AnimalIterator animals = new AnimalIterator();
	private final ItemIterator items = new ItemIterator();
	private int count;
	private float cameraX;
	public EntityManager(){
		// animals holds Albatross, sheep Sheep and items MoneyBag, matching each pool's create.
		addPool(animals);
		addPool(sheep);
		addPool(items);
	}

	public void addEntity(Pointer entity) {
		// The same entity is offered to all three pools, in this order.
		animals.addEntity(entity);
		sheep.addEntity(entity);
		items.addEntity(entity);
	}

	@Override
	protected void onStart() {
		
		
	}
	@Override
	protected void onStop() {
		
	}
	public PointerIterator<? extends Pointer> getAnimals() {
		return animals;
	}
	public Array<Albatross> getAnimalList(){
		return animals.getList();
	}
	public PointerIterator<? extends Pointer> getSheep() {
		return sheep;
	}
	public Array<Sheep> getSheepList(){
		return sheep.getList();
	}
	@Override
	public void load() {
		count = 0;
	}

	@Override
	protected boolean keepAlive() {
		return false;
	}
	@Override
	protected void render(CameraRenderer renderer) {
		cameraX = renderer.getCameraX();
	}
	/**
	 * Pooled items are reset before reuse; sheep are returned as obtained, without a reset.
	 */
	public MoneyBag newItem(){
		MoneyBag item = (MoneyBag) items.obtain();
		item.reset();
		return item;
	}
	public Sheep newSheep(){
		return (Sheep) sheep.obtain();
	}
	@Override
	protected void onDispose() {
		
	}
	@Override
	public void update(float step) {
		super.update(step);
		spawnAlbatross();
	}

	/**
	 * In RACE and PIRATESREVENGE an albatross flies in from ahead of the camera whenever none is
	 * alive.
	 */
	private void spawnAlbatross() {
		if ((DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.RACE
				|| DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.PIRATESREVENGE)
				&& animals.getList().size == 0) {
			Albatross bird = (Albatross) animals.obtain();
			// X is 900 past the last camera x but at most viewRight - 10; for example, camera 500
			// and viewRight 1200 give 1190. Y lies in [200, worldTop - 200), so worldTop must
			// exceed 400 or nextInt throws.
			bird.launch(Math.min(cameraX + 900, DaredogsLevel.viewRight - 10),
					200 + Game.random.nextInt(DaredogsLevel.worldTop - 400), -1);
			count++;
		}
	}

}
