package de.melbebex.thingcounter.intro;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.ai;
import android.support.v4.app.x;

import java.util.List;

/**
 * Creates one IntroFragment per slide. The slide list is kept as given.
 */
public class IntroPagerAdapter extends ai {

	private final Context context;
	private final List<IntroSlide> slides;
	
	public IntroPagerAdapter(x fm, Context context, List<IntroSlide> slides) {
		super(fm);
		
		this.context = context;
		this.slides = slides;
	}

	@Override
	public Fragment a(int position) {
		return IntroFragment.newInstance(slides.get(position));
	}

	@Override
	public int b() {
		return slides.size();
	}

	/**
	 * Returns a resolved color value, not a resource id. The position must lie within the slide
	 * range.
	 */
	public int getColorForPosition(int position) {
		return context.getResources().getColor(slides.get(position).getBackgroundColorResId());
	}
	
}
