/*
 * Robolectric tests that build the about page and the demo screen through their full lifecycle and
 * check what they display. The about page test also checks that its up arrow is enabled and that
 * tapping it closes the page.
 */
package com.melvatec.app.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;

import com.melvatec.app.DemoActivity;
import com.melvatec.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about page and the demo screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutDemoTest {

    @Test
    public void aboutPageShowsItsItemsAndGoesBackUp() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Each string resource is passed as the assert message, so a failure names the text that
        // is missing.
        for (int text : new int[]{R.string.alert_dialog_message, R.string.version_6_2, R.string.advertise_with_us, R.string.connect_with_us}) {
            assertTrue(about.getString(text), Screens.shows(about, about.getString(text)));
        }
        assertTrue(Screens.shows(about, "Contact us"));
        // The display options must include the up-arrow flag before tapping home makes sense.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the id the up arrow sends; the page must finish in response.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void demoScreenShowsItsLayout() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        assertTrue(Screens.shows(demo, demo.getString(R.string.demo)));
    }
}
