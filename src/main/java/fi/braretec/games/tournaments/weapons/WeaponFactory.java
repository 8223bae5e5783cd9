package fi.braretec.games.tournaments.weapons;

import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.games.tournaments.screens.Character;

public class WeaponFactory {
	/**
	 * Creates the opponent's plane with a ProjectileWeapon matching the character.
	 * @param character Character to create the plane for.
	 * @param level The level index, which raises the plane's speed.
	 * @return The new plane.
	 */
    public static Jumper createOpponent(Character character, int level) {
    	// The name is always the plain character name; only the animation key can change below.
    	String animation =character.toString();
    	String name = character.toString();
    	ProjectileWeapon w= WeaponFactory.createWeapon(character);
    	// Beast always uses the "BeastPlane" animation instead of its own name.
    	if (character ==Character.Beast) {animation = "BeastPlane";}
    	// Any animation key missing from AssetLoader falls back to "BeastPlane", so every plane
    	// gets an animation key.
    	if (!AssetLoader.hasAnimation(animation)) {
    		System.out.println("did not find animation:"+animation);
    		animation="BeastPlane";
    	}
        return new Jumper( animation  , name, w,level);
    }
    
    /**Creates and returns a new ProjectileWeapon based on the character.
     * 
     * @param character Character to create weapon for.
     * @return ProjectileWeapon for that character.
     */
    private static ProjectileWeapon createWeapon(Character character) {
    	// Starting from null lets any character without a case below reach the fallback weapon.
    	ProjectileWeapon weapon=null;
    	// Each case builds a new weapon, so entries never share a weapon object even when their
    	// parameters are identical.
    	switch(character) {
    	case Bomber:
    	weapon = new TrailingBombLauncher(68f + 0, 21f+0, 1, 10, "TrailingBomb" );
    	break;
    	case Cognac:
    	weapon = new RayGun(50f + 0, 15f + 0, 1, 30, "brownPlasmaFire", "brownPlasma", "brownPlasmaExplosion");
    	break;
    	case Cowboy:
    	weapon = new GrenadeLauncher( 35+ 0, -10 + 0, 1, 30, "weaponFire", "GlauncherProjectile");
    	break;
    	case Damius:
    	weapon = new MissileLauncher( 10f + 0, -35f+0, 1, 20 ,"missile");
    	break;
    	case Deputy:
    	weapon = new MachineGun(55f + 0, 18f + 0, 1, 15,"weaponFire","bullet4");
    	break;
    	case Iceman:
    	weapon = new FreezeGun(45f + 0, -5f + 0, 1, 30,"weaponFire","iceCube");
    	break;
    	case Maddog:
    	weapon = new CannonWeapon( 50f + 0, 30f + 0, 1, 30, "weaponFire","autocannonBullet");
    	break;
    	case Outlaw:
    	weapon = new Shotgun(55f + 0, 20f + 0, 1, 10, "weaponFire","bullet4");
    	break;
    	case Rocco:
    	weapon = new MissileLauncher( 10f + 0, -35f+0, 1, 20 ,"missile");
    	break;
    	case Ajax:
    	weapon = new MachineGun(43f + 0, 12f + 0, 1, 10,"weaponFire","bullet4");
    	break;
    	case GoofyDoofy:
    	weapon = new HeavyMachineGun(56f + 0, -15f + 0, 1, 10,"weaponFire","minigunBullet");
    	break;
    	case Zodiac:
    	weapon = new RayGun(70f + 0, 29f + 0, 1,30, "greenPlasmaFire","greenPlasma","greenPlasmaExplosion");
    	break;
    	case Saber:
    	weapon = new MachineGun(45f + 0, 0f + 0, 1, 10,"weaponFire","bullet4");
    	break;
    	case Mongo:
    	weapon = new HeavyMachineGun(56f + 0, -15f + 0, 1, 10,"weaponFire","minigunBullet");
    	break;
    	case Wolffie:
    	weapon = new RayGun(70f + 0, 29f + 0, 1, 20, "grayPlasmaFire", "grayPlasma", "grayPlasmaExplosion");
    	break;
    	case Victor:
    	weapon = new CannonWeapon( 50f + 0, 30f + 0, 1, 30, "weaponFire","autocannonBullet");
    	break;
    	case Bandit:
    	weapon = new CannonWeapon( 35f + 0, -5f + 0, 1, 30, "weaponFire","autocannonBullet");
    	break;
    	case Beast:
        weapon = new MachineGun(48f + 0, 33f + 0, 1, 10,"weaponFire","bullet4");
        break;
        }
    	//fallback for characters without a specific weapon
    if (weapon == null) {
    	// Used for any Character constant that has no case in the switch above.
    	weapon = new MachineGun(45f + 0, 10f + 0, 1, 10,"weaponFire","bullet4"); 
    	}
    	return weapon;
    }


}
