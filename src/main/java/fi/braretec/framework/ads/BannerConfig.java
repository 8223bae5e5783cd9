package fi.braretec.framework.ads;

/**
 * Where and what kind of banner to show; made by BannerConfigBuilder.
 */
public class BannerConfig {
	public enum HAlign {
		LEFT, CENTER
	}

	public enum VAlign {
		TOP, BOTTOM
	}

	public enum Type {
		LEADERBOARD
	}

	public final HAlign hAlign;
	public final VAlign vAlign;
	public final Type type;

	BannerConfig(HAlign hAlign, VAlign vAlign, Type type) {
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.type = type;
	}
}
