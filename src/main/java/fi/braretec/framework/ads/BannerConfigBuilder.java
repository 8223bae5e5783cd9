/*
 * Holds alignment and type, starting at centre, top and leaderboard. build() makes a new
 * BannerConfig from the current values, so one builder can give several configs.
 */
package fi.braretec.framework.ads;

/**
 * Defaults to a top-centred leaderboard.
 */
public class BannerConfigBuilder {
	private BannerConfig.HAlign hAlign = BannerConfig.HAlign.CENTER;
	private BannerConfig.VAlign vAlign = BannerConfig.VAlign.TOP;
	private BannerConfig.Type type = BannerConfig.Type.LEADERBOARD;

	public void setHAlign(BannerConfig.HAlign hAlign) {
		this.hAlign = hAlign;
	}

	public void setVAlign(BannerConfig.VAlign vAlign) {
		this.vAlign = vAlign;
	}

	public void setType(BannerConfig.Type type) {
		this.type = type;
	}

	public BannerConfig build() {
		return new BannerConfig(hAlign, vAlign, type);
	}
}
