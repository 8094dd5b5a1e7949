/*
 * Supplies one IntroFragment per slide to the pager and resolves each slide's background color
 * resource through the stored context.
 */
package de.melbebex.thingcounter.intro;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class IntroPagerAdapter extends FragmentPagerAdapter {

	private final Context context;
	private final List<IntroSlide> slides;
	
	public IntroPagerAdapter(FragmentManager fm, Context context, List<IntroSlide> slides) {
		super(fm);
		
		this.context = context;
		this.slides = slides;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment exists yet in the FragmentManager
		// for that position.
		return IntroFragment.newInstance(slides.get(position));
	}

	@Override
	public int getCount() {
		return slides.size();
	}

	public int getColorForPosition(int position) {
		return context.getResources().getColor(slides.get(position).getBackgroundColorResId());
	}
	
}
