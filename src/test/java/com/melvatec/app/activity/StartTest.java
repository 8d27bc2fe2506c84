/*
 * Checks the launcher flow under Robolectric: with the stub server started, the splash screen must
 * load its plane image, then start WelcomeActivity and finish itself. The test then builds the
 * welcome screen from that intent and prints its two button labels.
 */
package com.melvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import com.melvatec.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen. Run alone ({@code mvn -B test -Dtest=StartTest}) it is the README's start: it prints the screen reached. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsThePlaneThenOpensWelcome() throws Exception {
        // Started before the activity is built, so the JVM's proxy and trust-store settings are in
        // place before the splash screen runs.
        Screens.startStub();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ImageView plane = splash.get().findViewById(R.id.imageView);
        Screens.waitFor("the plane image", () -> plane.getDrawable() != null);

        Intent next = null;
        // Polls every 100 ms for up to 10 seconds, since the next screen may be started after
        // setup returns; on timeout next stays null and the assertion below fails.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Built from the captured intent, so the welcome screen gets whatever extras the splash
        // sent.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        System.out.println("START: SplashActivity opened " + next.getComponent().getShortClassName() + ", showing the buttons \""
                + ((Button) welcome.findViewById(R.id.btn_login)).getText() + "\" and \"" + ((Button) welcome.findViewById(R.id.btn_register)).getText() + "\"");
    }
}
