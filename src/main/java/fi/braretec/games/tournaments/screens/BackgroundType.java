/*
 * Each constant owns one background Lifecycle built with the enum and told it is not paused at
 * construction; show and hide pass through to onEnter and onExit.
 */
package fi.braretec.games.tournaments.screens;

public enum BackgroundType {

  MainMenu(new FlyByBackground()),
  GameMenu(new BackgroundImage()),
  Shop(new ShopBackground());


  private final fi.braretec.framework.screen.Lifecycle instance;

  BackgroundType(fi.braretec.framework.screen.Lifecycle instance) {
    this.instance = instance;
    this.instance.onPauseChange(false);
  }

  public void show() {
    instance.onEnter();
  }

  public fi.braretec.framework.screen.Lifecycle getInstance() {
    return instance;
  }

  public void hide() {
    instance.onExit();
  }
}
