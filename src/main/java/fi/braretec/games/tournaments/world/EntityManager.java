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

	private final EntityIterator vehicles = new EntityIterator();
	private final AnimalIterator animals = new AnimalIterator();
	private final ItemIterator items = new ItemIterator();
	private int count;
	private float elapsedTime;
	public EntityManager(){
		// animals holds Albatross, vehicles Sheep and items MoneyBag, matching each pool's create.
		addPool(animals);
		addPool(vehicles);
		addPool(items);
	}

	/**
	 * Every entity is offered to all three pools.
	 */
	public void addEntity(Pointer fieldObject) {
		animals.addEntity(fieldObject);
		vehicles.addEntity(fieldObject);
		items.addEntity(fieldObject);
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
	public PointerIterator<? extends Pointer> getVehicles() {
		return vehicles;
	}
	public Array<Sheep> getVehicleList(){
		return vehicles.getList();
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
		elapsedTime = renderer.getCameraX();
	}
	/**
	 * Pooled items are reset before reuse; vehicles are returned as obtained, without a reset.
	 */
	public MoneyBag newItem(){
		MoneyBag item = (MoneyBag) items.obtain();
		item.reset();
		return item;
	}
	public Sheep newVehicle(){
		return (Sheep) vehicles.obtain();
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
			bird.launch(Math.min(elapsedTime + 900, DaredogsLevel.viewRight - 10),
					200 + Game.random.nextInt(DaredogsLevel.worldTop - 400), -1);
			count++;
		}
	}

}
