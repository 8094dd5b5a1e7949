/*
 * Holds four resource ids for one intro page, set once in the constructor and read back through
 * getters; nothing here resolves them.
 */
package de.melbebex.thingcounter.intro;

/**
 * Resource ids of one intro page: its image, the image's tint, its message and its background.
 */
public class IntroSlide {

	private final int vectorDrawableResId;
	private final int vectorColorResId;
	private final int messageResId;
	private final int backgroundColorResId;

	/**
	 * All four arguments are ints in field order, so swapping two compiles but shows the wrong
	 * resource.
	 */
	public IntroSlide(int vectorDrawableResId, int vectorColorResId, int messageResId, int backgroundColorResId) {
		this.vectorDrawableResId = vectorDrawableResId;
		this.vectorColorResId = vectorColorResId;
		this.messageResId = messageResId;
		this.backgroundColorResId = backgroundColorResId;
	}

	public int getVectorDrawableResId() {
		return vectorDrawableResId;
	}

	public int getVectorColorResId() {
		return vectorColorResId;
	}

	public int getMessageResId() {
		return messageResId;
	}

	public int getBackgroundColorResId() {
		return backgroundColorResId;
	}
}
