/*
 * Checks the first-start intro and what follows it. The intro is not marked as shown here, so
 * launching the app makes the list finish at once and the intro start next. Helpers read a page's
 * message through the fragment tag FragmentPagerAdapter gives each page, find the one filled
 * indicator dot, and click a button with one second of main-looper time. The tests walk through
 * the slides to start, and also skip at once. Both routes must end at the counter list and record
 * the intro as shown.
 */
package de.melbebex.thingcounter.intro;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.activity.CounterListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first launcher start shows the intro; afterwards the counter list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() {
        AppHost.bindService();
    }

    private static IntroActivity startIntro() {
        Activity list = AppHost.launch();
        // The list finishing at once shows that it handed over to the intro.
        assertTrue(list.isFinishing());
        return (IntroActivity) AppHost.startNext();
    }

    private static String message(IntroActivity intro, int position) {
        View page = intro.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.intro_view_pager + ":" + position).getView();
        return ((TextView) page.findViewById(R.id.tutorial_message)).getText().toString();
    }

    private static int selectedDot(IntroActivity intro) {
        int selected = -1;
        for (int i = 0; i < intro.indicator.getChildCount(); i++) {
            ImageView dot = (ImageView) intro.indicator.getChildAt(i);
            // A filled dot marks the selected page; the assertion inside the loop fails if a
            // second dot is filled.
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.view_pager_circle_filled) {
                assertEquals("one dot only", -1, selected);
                selected = i;
            }
        }
        // Returns -1 when no dot is filled.
        return selected;
    }

    private static void click(View button) {
        button.performClick();
        // the debounced click and the colour animation
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void continueThroughTheSlidesAndStart() {
        IntroActivity intro = startIntro();
        // Three pages with three dots.
        assertEquals(3, intro.adapter.getCount());
        assertEquals(3, intro.indicator.getChildCount());
        assertEquals(intro.getString(R.string.intro_message_1), message(intro, 0));
        assertEquals(0, selectedDot(intro));
        // On the first page, skip is active and start is not.
        assertTrue(intro.skipButton.isClickable());
        assertFalse(intro.startButton.isClickable());

        // Two continues move the pager from page 0 to page 2.
        click(intro.continueButton);
        click(intro.continueButton);
        assertEquals(2, intro.pager.getCurrentItem());
        assertEquals(intro.getString(R.string.intro_message_3), message(intro, 2));
        assertEquals(2, selectedDot(intro));
        // The one-second idle in click lets the colour animation settle on the last page's
        // background colour.
        assertEquals(intro.getResources().getColor(R.color.md_deep_orange_900),
                ((ColorDrawable) intro.pager.getBackground()).getColor());
        // the last page offers only start
        assertFalse(intro.continueButton.isClickable());
        assertFalse(intro.skipButton.isClickable());
        assertTrue(intro.startButton.isClickable());

        // Start finishes the intro and opens the counter list.
        click(intro.startButton);
        assertTrue(intro.isFinishing());
        Activity next = AppHost.startNext();
        assertTrue(next instanceof CounterListActivity);
        // The list opened from the intro stays open instead of redirecting again.
        assertFalse(next.isFinishing());
        // the intro is not shown again
        assertFalse(AppHost.launch().isFinishing());
    }

    @Test
    public void skipOpensTheList() {
        IntroActivity intro = startIntro();
        click(intro.skipButton);
        assertTrue(intro.isFinishing());
        assertTrue(AppHost.startNext() instanceof CounterListActivity);
        // Skipping also records a shown version, so a skipped intro counts as seen.
        assertTrue(new IntroPreferences().getLastShownVersion(intro) > 0);
    }
}
