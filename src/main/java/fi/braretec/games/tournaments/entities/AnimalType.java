package fi.braretec.games.tournaments.entities;

/**Kind of an animal.*/
public enum AnimalType {
	/**Birds such as the albatross.*/
	BIRD,
	/**Sheep.*/
	SHEEP
	
}
