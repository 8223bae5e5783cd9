/*
 * Playable and rival characters, each holding an animation key and an opponent flag. The four
 * non-opponent characters map to their plane and power item cards in normal and big form; every
 * opponent falls through to NullCard in all four lookups.
 */
package fi.braretec.games.tournaments.screens;

public enum Character {

  Ace("charAce", false),
  Indie("charIndie", false),
  Ronya("charRonya", false),
  Rascal("charRascal", false),
  Bomber("charBomber", true),
  Maddog("charMaddog", true),
  Outlaw("charOutlaw", true),
  Rocco("charRocco", true),
  Victor("charVictor", true),
  Wolffie("charWolffie", true),
  Ajax("charAjax", true),
  Beast("charBeast", true),
  Cowboy("charCowboy", true),
  Damius("charDamius", true),
  Mongo("charMongo", true),
  Bandit("charBandit", true),
  Cognac("charCognac", true),
  Deputy("charDeputy", true),
  Iceman("charIceman", true),
  Saber("charSaber", true),
  Zodiac("charZodiac", true),
  GoofyDoofy("charGoofy", true),;

  private final String animation;
  /**
   * True for every constant from Bomber on; only Ace, Indie, Ronya and Rascal are false.
   */
  private final boolean isOpponent;

  Character(String animation, boolean isOpponent) {
    this.animation = animation;
    this.isOpponent = isOpponent;
  }

  public String getAnimation() {
    return animation;
  }

  /**
   * Ace, Indie, Ronya and Rascal get their own plane card; any other constant gets NullCard, so
   * callers get a card object rather than null.
   */
  public ItemCard getPlane() {
    final ItemCard rv;
    switch (this) {
      case Ace:
        rv = ItemCard.AcePlane;
        break;
      case Indie:
        rv = ItemCard.IndiePlane;
        break;
      case Ronya:
        rv = ItemCard.RonyaPlane;
        break;
      case Rascal:
        rv = ItemCard.RascalPlane;
        break;
      default:
        rv = ItemCard.NullCard;
        break;
    }
    return rv;
  }

  /**
   * Same mapping as getPlane, using the big variants of the cards.
   */
  public ItemCard getPlaneBig() {
    final ItemCard rv;
    switch (this) {
      case Ace:
        rv = ItemCard.AcePlaneBig;
        break;
      case Indie:
        rv = ItemCard.IndiePlaneBig;
        break;
      case Ronya:
        rv = ItemCard.RonyaPlaneBig;
        break;
      case Rascal:
        rv = ItemCard.RascalPlaneBig;
        break;
      default:
        rv = ItemCard.NullCard;
        break;
    }
    return rv;
  }

  /**
   * Power card per player character: Ace gets JuicyBoneCard, Indie SpiritTotem, Ronya KissOfCharm,
   * Rascal NitroBoost; all others NullCard.
   */
  public ItemCard getPowerCard() {
    final ItemCard rv;
    switch (this) {
      case Ace:
        rv = ItemCard.JuicyBoneCard;
        break;
      case Indie:
        rv = ItemCard.SpiritTotem;
        break;
      case Ronya:
        rv = ItemCard.KissOfCharm;
        break;
      case Rascal:
        rv = ItemCard.NitroBoost;
        break;
      default:
        rv = ItemCard.NullCard;
        break;
    }
    return rv;
  }

  /**
   * Big variants of the getPowerCard mapping, with the same NullCard fallback.
   */
  public ItemCard getPowerCardBig() {
    final ItemCard rv;
    switch (this) {
      case Ace:
        rv = ItemCard.JuicyBoneCardBig;
        break;
      case Indie:
        rv = ItemCard.SpiritTotemBig;
        break;
      case Ronya:
        rv = ItemCard.KissOfCharmBig;
        break;
      case Rascal:
        rv = ItemCard.NitroBoostBig;
        break;
      default:
        rv = ItemCard.NullCard;
        break;
    }
    return rv;
  }

  public boolean isOpponent() {
    return isOpponent;
  }
}
