package us.zoom.videomeetings;

public final class ZMBuildConfig {
	/** Target 13 is the build that carries the ATT parts. */
	public static final int BUILD_TARGET = 13;
}
