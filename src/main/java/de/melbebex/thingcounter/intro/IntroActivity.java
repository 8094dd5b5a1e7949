/*
 * Runs a full-screen intro pager whose slides come from this activity's manifest meta-data, then
 * hands off to an intent supplied by the caller. onCreate binds the views, builds the slides,
 * adapter and indicator, sets the starting background and arms the button-bar slide-in. On each
 * page change IntroPageChangeListener animates the background to the new slide's color and calls
 * updateButtons. Skip or start records the intro as shown, launches the wrapped intent if there is
 * one, and finishes.
 */
package de.melbebex.thingcounter.intro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

	private static final String logTag = IntroActivity.class.getSimpleName();
	
	/**
	 * Filled by ButterKnife.bind in onCreate and null before that call.
	 */
	@Bind(R.id.pager_indicator) ViewPagerIndicator indicator;
	@Bind(R.id.intro_view_pager) ViewPager pager;
	@Bind(R.id.button_bar) View buttonBar;
	@Bind(R.id.skip_button) View skipButton;
	@Bind(R.id.continue_button) ImageView continueButton;
	@Bind(R.id.start_button) View startButton;

	/**
	 * Created by setupPager and also read by IntroPageChangeListener.
	 */
	IntroPagerAdapter adapter;
	private int colorAnimationDuration = 600;
	/**
	 * Target of the latest background animation, which becomes the start of the next one; it is
	 * saved across recreation.
	 */
	private int lastBackgroundColor;
	
	/**
	 * The wrapped intent travels as the "startIntent" extra, which finishWithStartIntent reads
	 * back.
	 */
	public static Intent createIntent(Context context, Intent startIntent) {
		Intent intent = new Intent(context, IntroActivity.class);
		intent.putExtra("startIntent", startIntent);
		return intent;
	}

	/**
	 * Zips four parallel lists into one slide per background color. The other three lists need at
	 * least that many entries, since next() on an exhausted iterator throws, and any extra entries
	 * are ignored.
	 */
	private List<IntroSlide> buildSlides(List<Integer> vectorDrawables, List<Integer> vectorColors,
										 List<Integer> messageResIds, List<Integer> backgroundColors) {
		List<IntroSlide> slides = new ArrayList<>();
		
		Iterator<Integer> iconIterator = vectorDrawables.iterator();
		Iterator<Integer> colorIterator = vectorColors.iterator();
		Iterator<Integer> messageIterator = messageResIds.iterator();
		
		for (Integer bgColor : backgroundColors) {
			slides.add(new IntroSlide(iconIterator.next(), colorIterator.next(), 
					messageIterator.next(), bgColor));
		}
		
		return slides;
	}
	
	/**
	 * The button bar gets a darker shade: the HSV value is divided by 1.25, which is 80%. Example:
	 * 0xFFFF0000 has value 1.0, which becomes 0.8 and gives 0xFFCC0000.
	 */
	void applyBackgroundColor(int color) {
		pager.setBackgroundColor(color);
		float hsvColor[] = new float[3];
		Color.colorToHSV(color, hsvColor);
		hsvColor[2] /= 1.25;
		buttonBar.setBackgroundColor(Color.HSVToColor(hsvColor));
	}
	
	/**
	 * Clickability and focus change at once while the alpha fades, so a fading-out button stops
	 * taking taps immediately.
	 */
	private void setButtonVisible(View view, boolean visible) {
		if (visible) {
			ViewPropertyAnimator.animate(view).alpha(1.0f).start();
		} else {
			ViewPropertyAnimator.animate(view).alpha(0.0f).start();
		}
		
		view.setClickable(visible);
		view.setFocusable(visible);
	}

	/**
	 * The indicator is set up after the adapter is attached, because it sizes its dots from
	 * adapter.getCount().
	 */
	private void setupPager(List<IntroSlide> slides) {
		adapter = new IntroPagerAdapter(getSupportFragmentManager(), this, slides);
		pager.setAdapter(adapter);
		indicator.setupWithPager(pager, adapter);
		indicator.setOnPagerChangeListener(new IntroPageChangeListener(this));
	}

	void animateBackgroundColor(int toColor) {
		int colorFrom = lastBackgroundColor;
		
		// The stored color moves to the target before the animation starts, so a quick second page
		// change begins from the new target and not from a mid-fade frame. Going fast from page 0
		// to 1 to 2 animates color1 to color2.
		lastBackgroundColor = toColor;
		
		ArgbEvaluator colorEvaluator = new ArgbEvaluator();
		ValueAnimator backgroundAnimator = ValueAnimator.ofObject(colorEvaluator, colorFrom, toColor);
		backgroundAnimator.addUpdateListener(new BackgroundAnimationListener(this));
		backgroundAnimator.setDuration(colorAnimationDuration);
		backgroundAnimator.start();
	}
	
	private void loadIntroConfig() {
		try {
			ActivityInfo activityInfo = getPackageManager()
					.getActivityInfo(getComponentName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
			
			colorAnimationDuration = activityInfo.metaData.getInt("IntroBackgroundColorAnimationDuration", 600);
			
			// load intro slide data
			List<Integer> vectorDrawables = new ArrayList<>();
			List<Integer> vectorColors = new ArrayList<>();
			List<Integer> messageResIds = new ArrayList<>();
			List<Integer> backgroundColors = new ArrayList<>();
			
			// Each key holds the resource ID of a typed array. getInt returns 0 when the key is
			// absent, and the > 0 check then leaves that list empty.
			int vectorDrawableResId = activityInfo.metaData.getInt("IntroVectorDrawables");
			if (vectorDrawableResId > 0) {
				TypedArray array = getResources().obtainTypedArray(vectorDrawableResId);
				for (int i = 0; i < array.length(); i++) {
					vectorDrawables.add(array.getResourceId(i, 0));
				}
				// TypedArray objects are pooled and must be recycled after use.
				array.recycle();
			}
			
			int vectorColorResId = activityInfo.metaData.getInt("IntroVectorColors");
			if (vectorColorResId > 0) {
				TypedArray array = getResources().obtainTypedArray(vectorColorResId);
				for (int i = 0; i < array.length(); i++) {
					vectorColors.add(array.getResourceId(i, 0));
				}
				array.recycle();
			}
			
			int messageResId = activityInfo.metaData.getInt("IntroMessages");
			if (messageResId > 0) {
				TypedArray array = getResources().obtainTypedArray(messageResId);
				for (int i = 0; i < array.length(); i++) {
					messageResIds.add(array.getResourceId(i, -1));
				}
				array.recycle();
			}
			
			int backgroundColorResId = activityInfo.metaData.getInt("IntroBackgroundColors");
			if (backgroundColorResId > 0) {
				TypedArray array = getResources().obtainTypedArray(backgroundColorResId);
				for (int i = 0; i < array.length(); i++) {
					// Like vectorColors, this list holds color resource IDs, not color values;
					// IntroFragment and IntroPagerAdapter resolve them later.
					backgroundColors.add(array.getResourceId(i, 0));
				}
				array.recycle();
			}
			
			List<IntroSlide> slides = buildSlides(vectorDrawables, vectorColors, messageResIds, backgroundColors);
			setupPager(slides);
		} catch (PackageManager.NameNotFoundException exception) {
			Logger.logError(logTag, "error getting metadata for intro screens", exception);
		}
	}
	
	private void setupButtonBarAnimation() {
		// slide the button bar in once it has been laid out
		ViewTreeObserver observer = buttonBar.getViewTreeObserver();
		observer.addOnPreDrawListener(new ButtonBarAnimator(this));
	}

	private void goToNextPage() {
		pager.setCurrentItem(pager.getCurrentItem() + 1);
	}
	
	/**
	 * On the last page only the start button is visible; on every other page continue and skip are
	 * visible.
	 */
	final void updateButtons() {
		setButtonVisible(continueButton, !isLastPage());
		setButtonVisible(startButton, isLastPage());
		setButtonVisible(skipButton, !isLastPage());
	}

	private boolean isLastPage() {
		// getCount() returns the slide count, so the last index is count - 1.
		return pager.getCurrentItem() == adapter.getCount() - 1;
	}

	private void finishWithStartIntent() {
		// The intro is marked as shown first, so this is saved whether or not a start intent was
		// passed. setFlags replaces the wrapped intent's flags with FLAG_ACTIVITY_CLEAR_TOP.
		markIntroShown();
		if (getIntent().hasExtra("startIntent")) {
			Intent startIntent = getIntent().getParcelableExtra("startIntent");
			startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startIntent);
		}
		finish();
	}

	private void markIntroShown() {
		IntroPreferences preferences = new IntroPreferences();
		preferences.markShownVersion(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// go fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The layout must be set before ButterKnife.bind looks up its views.
		setContentView(R.layout.activity_intro);

		ButterKnife.bind(this);

		// set the right arrow
		continueButton.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
		
		loadIntroConfig();
		
		// adapter exists only after loadIntroConfig has run. After recreation a saved color
		// overrides slide 0's color, read under the key that onSaveInstanceState writes.
		lastBackgroundColor = adapter.getColorForPosition(0);
		if (savedInstanceState != null) {
			lastBackgroundColor = savedInstanceState.getInt("lastBackgroundColour");
		}
		applyBackgroundColor(lastBackgroundColor);
		
		// These fixed alphas give the fades in updateButtons a known start: continue and skip
		// shown, start hidden.
		ViewHelper.setAlpha(continueButton, 1f);
		ViewHelper.setAlpha(startButton, 0f);
		ViewHelper.setAlpha(skipButton, 1f);
		
		// show or hide the buttons for the current page
		updateButtons();
		
		setupButtonBarAnimation();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("lastBackgroundColour", lastBackgroundColor);
		super.onSaveInstanceState(outState);
	}

	@OnClick(R.id.skip_button)
	void onSkipClick() {
		finishWithStartIntent();
	}
	
	@OnClick(R.id.continue_button)
	void onContinueClick() {
		// Stops a tap on the last page from moving past the final index.
		if (!isLastPage()) {
			goToNextPage();
		}
	}
	
	@OnClick(R.id.start_button)
	void onStartClick() {
		finishWithStartIntent();
	}

}
