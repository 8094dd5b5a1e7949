/*
 * Opens the about screen from the counter list's menu and follows its three outward actions. It
 * checks that the libraries text carries clickable URL spans, that the support mail goes out
 * through a chooser, and that the store button opens a view intent for the app's id. Setup marks
 * the intro as shown and binds the service before the list is launched.
 */
package de.melbebex.thingcounter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.activity.AboutActivity;
import de.melbebex.thingcounter.intro.IntroPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * List menu about -> libraries with links, e-mail and store buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() {
        new IntroPreferences().markShownVersion(AppHost.app());
        AppHost.bindService();
    }

    @Test
    public void aboutShowsLinkedLibrariesAndOpensMailAndStore() {
        Activity list = AppHost.launch();
        // The shadow delivers the about menu item to the list as if it had been tapped.
        shadowOf(list).clickMenuItem(R.id.menu_about);
        Activity about = AppHost.startNext();
        assertTrue(about instanceof AboutActivity);

        TextView libraries = (TextView) about.findViewById(R.id.about_external_libs_message);
        assertTrue(libraries.getText().toString().contains("Butter Knife"));
        assertTrue(libraries.getMovementMethod() instanceof LinkMovementMethod);
        // The text holds four URLSpans; the one at index 1 is the one checked.
        URLSpan[] links = ((Spanned) libraries.getText()).getSpans(0, libraries.length(), URLSpan.class);
        assertEquals(4, links.length);
        // A URLSpan click starts an ACTION_VIEW intent for its URL, which the shadow application
        // records.
        links[1].onClick(libraries);
        Intent link = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://jakewharton.github.io/butterknife/", link.getDataString());

        about.findViewById(R.id.support_email_button).performClick();
        // The mail intent is wrapped in a chooser, so the real SENDTO intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(about.getString(R.string.about_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        AppHost.idle();

        about.findViewById(R.id.support_playstore_button).performClick();
        // The store intent is read only after idling the looper.
        AppHost.idle();
        Intent store = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=de.melbebex.thingcounter"));
    }
}
