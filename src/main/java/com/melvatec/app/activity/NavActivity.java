/*
 * Hosts the home screen: a ViewPager with the one-way and round-trip search fragments, tabs linked
 * to it, and an options menu with one about item. Tab titles come from string resources through
 * TabRAdapter, and the menu item is built in code, not from a menu file.
 */
package com.melvatec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.melvatec.app.R;

/**
 * Home screen: the one-way and round-trip search tabs, and a menu item for the about page.
 */
public class NavActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_trip);
        ViewPager viewPager = findViewById(R.id.viewrPager);
        TabLayout tabLayout = findViewById(R.id.tabrLayout);
        TabRAdapter adapter = new TabRAdapter(getSupportFragmentManager());
        // Order sets the tab positions: one way at index 0, round trip at index 1.
        adapter.addFragment(new Tab1Fragment(), getString(R.string.one_way));
        adapter.addFragment(new Tab2Fragment(), getString(R.string.round_trip));
        viewPager.setAdapter(adapter);
        // The tabs take their titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is created with the about_us id, which onOptionsItemSelected checks; returning
        // true shows the menu.
        menu.add(Menu.NONE, R.id.about_us, Menu.NONE, R.string.about_us);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true to mark the tap as handled; other items go to the superclass.
        if (item.getItemId() == R.id.about_us) {
            startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
