package com.melvatec.app.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.melvatec.app.R;

public class RoundTrip extends AppCompatActivity {

    private ViewPager viewrPager;
    private TabLayout tabrLayout;
    private TabRAdapter radapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String source,dest,dod,doa,sc,adul,child,inf,count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_round_trip);
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        source = (String) getIntent().getExtras().get("source");
        source = source.replace('"',' ').trim();
        dest = (String) getIntent().getExtras().get("dest");
        dod = (String) getIntent().getExtras().get("dod");
        doa = (String) getIntent().getExtras().get("doa");
        sc = (String) getIntent().getExtras().get("sc");
        adul = getIntent().getExtras().get("adul").toString();
        child = getIntent().getExtras().get("child").toString();
        inf = getIntent().getExtras().get("inf").toString();
        count = getIntent().getExtras().get("count").toString();
        
        editor.putString("source",source);
        editor.putString("dest",dest);
        editor.putString("dod",dod);
        editor.putString("doa",doa);
        editor.putString("sc",sc);
        editor.putString("adul",adul);
        editor.putString("child",child);
        editor.putString("inf",inf);
        editor.putString("count",count);
        editor.commit();
        viewrPager = findViewById(R.id.viewrPager);
        tabrLayout = findViewById(R.id.tabrLayout);
        radapter = new TabRAdapter(getSupportFragmentManager());
        radapter.addFragment(new Tab1RFragment(),getString(R.string.ongoing_flight));
        radapter.addFragment(new Tab2RFragment(),getString(R.string.return_trip));
        viewrPager.setAdapter(radapter);
        tabrLayout.setupWithViewPager(viewrPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
