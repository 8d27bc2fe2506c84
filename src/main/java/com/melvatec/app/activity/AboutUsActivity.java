/*
 * Builds an about screen at runtime with the AboutPage library, listing the app version, an
 * advertising entry and contact links, and shows it in place of the inflated layout. Before
 * building the page it forces the app-wide night mode to day. The action bar's up arrow then
 * behaves as a back press.
 */
package com.melvatec.app.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuItem;
import android.view.View;

import com.melvatec.app.R;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Setting 0 means day, so this turns the default night mode off for the whole app unless
        // the configuration already reports night-off.
        simulateDayNight(0);
        Element adsElement = new Element();
        adsElement.setTitle(getString(R.string.advertise_with_us));
        View aboutPage = new AboutPage(this)
                .setDescription(getString(R.string.alert_dialog_message))
                .isRTL(false)
                .setImage(R.drawable.web_hi_res_512)
                .addItem(new Element().setTitle(getString(R.string.version_6_2)))
                .addItem(adsElement)
                .addGroup(getString(R.string.connect_with_us))
                .addFacebook("https://www.facebook.com/travel.agency.example")
                .addEmail("sales@travel-agency.example")
                .addEmail("contact@travel-agency.example")
                .addWebsite("https://travel-agency.example/")
                .addPlayStore("com.melvatec.app")
                .create();
        // Replaces the activity_about_us layout set above with the generated page view.
        setContentView(aboutPage);
    }
    /**
     * Maps 0 to day, 1 to night and 3 to follow-system, and any other value, such as 2, changes
     * nothing. Day and night are applied only when the current configuration differs from the
     * requested mode.
     */
    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        // Masking uiMode keeps only the night bits, which compare against UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_YES.
        final int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled as a back
        // press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
