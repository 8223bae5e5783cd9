/*
 * Builds enemies from the XML elements in BraretecAssetLibrary.enemies, choosing weapons and boss
 * health by each element's name attribute. Lookups by name scan the list in order and use the
 * first element whose name matches exactly. makeEnemy tries boss construction first and falls back
 * to a regular enemy, so boss names always produce a BossEnemy. Regular enemies get one weapon, or
 * a null weapon when the name has no branch; bosses get a primary, an optional secondary and a
 * base health. isABoss repeats the seven names that makeBoss handles and must be kept in step with
 * it.
 */
package fi.braretec.daredogs.enemies;

import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.Library.BraretecAssetLibrary;

public class EnemyFactory {
	
	/**
	 * Names are compared case-sensitively; an unknown name prints a message and returns null.
	 */
	public static Enemy makeSpecificEnemy(String enemyName){
		for(XmlReader.Element e : BraretecAssetLibrary.enemies){
			if(e.getAttribute("name").equals(enemyName)){
				return buildEnemy(e);
			}
		}
		System.out.println("could not find enemy:"+enemyName);
		return null;		
	}
	
	private static Enemy buildEnemy(XmlReader.Element e){		
		// Stays null for names without a branch below, and is then passed on to Enemy unchanged.
		AIWeapon aiWeapon=null;
		String name = e.getAttribute("name");
		
		if(name.equals("Ajax")){
			// Every branch creates a fresh weapon instance, so no two enemies share one.
			aiWeapon = new AIMachineGun(43,12,1,10,"weaponFire","bullet4");
		}else if(name.equals("Jack")){
			aiWeapon = new AIMachineGun(45,10,1,10,"weaponFire","bullet4");
		}else if(name.equals("Ricochet")){
			aiWeapon = new AIAutocannon(35,-15,1,30,"weaponFire","autocannonBullet");
		}else if(name.equals("Dynamo")){
			aiWeapon = new AIAntiAirGun(35,-10,1,30,"weaponFire","GlauncherProjectile");
		}else if(name.equals("Blue-Eyes")){
			aiWeapon = new AIMinigun(35,-10,1,6,"weaponFire","minigunBullet");
		}else if(name.equals("Bandit")){
			aiWeapon = new AIAutocannon(35,-5,1,30,"weaponFire","autocannonBullet");
		}else if(name.equals("Hunter")){
			aiWeapon = new AIPlasmaGun(45,10,1,30,"bluePlasmaFire","bluePlasma","bluePlasmaExplosion");
		}else if(name.equals("Kojak")){
			aiWeapon = new AIAntiAirGun(35,-12,1,30,"weaponFire","GlauncherProjectile");
		}else if(name.equals("Solo")){
			aiWeapon = new AIAutocannon(35,-5,1,30,"weaponFire","autocannonBullet");
		}else if(name.equals("Rage")){
			aiWeapon = new AIMinigun(40,-7,1,6,"weaponFire","minigunBullet");
		}else if(name.equals("Captain Brown")){
			aiWeapon = new AIMachineGun(45,0,1,10,"weaponFire","bullet4");
		}else if(name.equals("Tornado")){
			aiWeapon = new AIAntiAirGun(45,-3,1,30,"weaponFire","GlauncherProjectile");
		}else if(name.equals("Wolverine")){
			aiWeapon = new AIMinigun(52,-9,1,8,"weaponFire","minigunBullet");
		}else if(name.equals("Viper")){
			aiWeapon = new AIAutocannon(45,-5,1,30,"weaponFire","autocannonBullet");
		}else if(name.equals("Iceman")){
			aiWeapon = new AIIceCannon(45,-5,1,30,"weaponFire","iceCube");
		}else if(name.equals("Old Jack")){
			aiWeapon = new AIGrenadeLauncher(60,22,1,50,"weaponFire","GlauncherProjectile");
		}else if(name.equals("Cognac")){
			aiWeapon = new AIPlasmaGun(50,15,1,30,"brownPlasmaFire","brownPlasma","brownPlasmaExplosion");
		}else if(name.equals("Rudolf")){
			aiWeapon = new AIPlasmaGun(50,18,1,30,"grayPlasmaFire","grayPlasma","grayPlasmaExplosion");
		}else if(name.equals("Deputy")){
			aiWeapon = new AIMachineGun(55,18,1,15,"weaponFire","bullet4");
		}	
		return new Enemy(e,aiWeapon);		
	}
	
	/**
	 * Returns null both when no element has the name and when that element's name is not one
	 * makeBoss handles.
	 */
	public static BossEnemy makeSpecifigBoss(String bossName){
		for(XmlReader.Element e : BraretecAssetLibrary.enemies){
			if(e.getAttribute("name").equals(bossName)){
				return makeBoss(e);
			}
		}
		return null;
	}
	
	public static BossEnemy makeBoss(XmlReader.Element e){
		String name = e.getAttribute("name");
		AIWeapon primary=null;
		AIWeapon secondary=null;	
		// Remains 0 only when primary is null, a case that returns null before health is used.
		int health=0;
		if(name.equals("Outlaw")){
			primary = new AIShotgun(55,20,1,10,"weaponFire","bullet4");
			secondary = new AIShotgun(65,40,1,10,"weaponFire","bullet4");
			health=300;
		}else if(name.equals("Beast")){
			primary = new AIMachineGun(48,33,1,10,"weaponFire","bullet4");
			secondary = new AIMachineGun(68,21,1,10,"weaponFire","bullet4");
			health=400;
		}else if(name.equals("Bomber")){
			primary = new AIMachineGun(60,-10,1,10,"weaponFire","bullet4");
			secondary = new AITrailingBomb(68,21,1,10,"TrailingBomb");
			health=500;
		}else if(name.equals("Zodiac")){
			primary = new AIPlasmaGun(70,29,1,30,"greenPlasmaFire","greenPlasma","greenPlasmaExplosion");
			secondary = new AIPlasmaGun(64,17,1,30,"greenPlasmaFire","greenPlasma","greenPlasmaExplosion");
			health=600;
		}else if(name.equals("Maddog")){
			primary = new AIAutocannon(50,30,1,30,"weaponFire","autocannonBullet");
			secondary = new AIAutocannon(68,20,1,30,"weaponFire","autocannonBullet");	
			health=700;
		}else if(name.equals("Goofy Doofy")){
			// Goofy Doofy and Rocco get no secondary, so BossEnemy treats them as single-weapon.
			primary = new AIMinigun(56,-15,1,10,"weaponFire","minigunBullet");	
			health=800;
		}else if(name.equals("Rocco")){
			primary = new AIMissile(10,-35,1,20,"missile");
			// Outside rounds 2 and 3 BossEnemy cuts this to 666, since 1000*2/3 truncates.
			health=1000;
		}
		
		// A null primary marks a non-boss name.
		if(primary!=null){
			return new BossEnemy(e,primary,secondary,health);
		}else{
			return null;
		}			
	}	
	
	/**
	 * The boss path looks the name up again in the library list, so when names repeat the boss is
	 * built from the first matching element rather than e itself.
	 */
	public static Enemy makeEnemy(XmlReader.Element e){
		Enemy boss = makeSpecifigBoss(e.getAttribute("name"));
		if(boss == null){
			return buildEnemy(e);
		}else{
			return boss;
		}
	}

	public static boolean isABoss(String name){
		return (name.equals("Outlaw") 		||
				name.equals("Beast")  		||
				name.equals("Bomber")  		||
				name.equals("Zodiac")  		||
				name.equals("Maddog")  		||
				name.equals("Goofy Doofy")  ||
				name.equals("Rocco")   
				);
	}
}
