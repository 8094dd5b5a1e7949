/*
 * Shows the about screen: it inflates a one-fragment layout with a toolbar, makes the toolbar the
 * action bar with an up arrow, and adds AboutFragment to the container. The fragment is added only
 * if none with the tag "aboutFragment" exists yet.
 */
package de.melbebex.thingcounter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.fragments.AboutFragment;

public class AboutActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment_with_toolbar);
        // Must run before setSupportActionBar, because toolbar is null until the views are bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // When the activity is recreated, the fragment manager has already restored the fragment
        // under this tag, so it is not added a second time.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("aboutFragment");
        if (fragment == null) {
            fragment = AboutFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "aboutFragment").commit();
        }
    }
}
