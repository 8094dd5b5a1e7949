/*
 * Renders one intro slide: a vector drawable tinted with a color resource, and a text message.
 * newInstance packs the slide's three resource IDs into the fragment arguments, and onCreateView
 * reads them back after binding the views.
 */
package de.melbebex.thingcounter.intro;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;

public class IntroFragment extends Fragment {
	
	@Bind(R.id.tutorial_image) ImageView image;
	@Bind(R.id.tutorial_message) TextView message;

	/**
	 * The data goes through arguments rather than fields, so a fragment rebuilt by the system
	 * after recreation still finds its slide. The background color is not passed, because the
	 * activity paints the background.
	 */
	public static IntroFragment newInstance(IntroSlide slide) {
		Bundle args = new Bundle();
		args.putInt("vectorDrawableResId", slide.getVectorDrawableResId());
		args.putInt("vectorColorResId", slide.getVectorColorResId());
		args.putInt("messageResId", slide.getMessageResId());
		
		IntroFragment introFragment = new IntroFragment();
		introFragment.setArguments(args);
		return introFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_intro, container, false);
		ButterKnife.bind(this, rootView);

		int vectorDrawableResId = getArguments().getInt("vectorDrawableResId");
		int vectorColorResId = getArguments().getInt("vectorColorResId");
		
		@SuppressWarnings("deprecation")
		Drawable drawable = getResources().getDrawable(vectorDrawableResId);
		int tintColor = getResources().getColor(vectorColorResId);
		// create a filter with the tint color
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		
		// apply the vector graphic with the right color
		image.setImageDrawable(drawable);
		// SRC_IN keeps the drawable's own alpha and replaces its colors with the tint, so the
		// shape stays the same and only its color changes.
		drawable.setColorFilter(colorFilter);
		
		// apply the message
		int messageResId = getArguments().getInt("messageResId");
		message.setText(getString(messageResId));
		
		return rootView;
	}

}
