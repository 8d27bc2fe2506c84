package com.melvatec.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvatec.app.R;

import java.util.ArrayList;

public class SearchFromActivity extends AppCompatActivity {

    ListView lstcity;
    StaticAdapter mAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        lstcity = findViewById(R.id.lstcity);
        final ArrayList<StaticCity> cityList = new ArrayList<>();
        cityList.add(new StaticCity("LOME", "LFW","Togo","Lomé-Tokoin Airport"));
        cityList.add(new StaticCity("COTONOU", "COO","Benin","Cadjehoun Airport  "));
        cityList.add(new StaticCity("ACCRA", "ACC","Ghana","Kotoka International Airport"));
        cityList.add(new StaticCity("NITOUGOU", "LRL","Togo","Niamtougou International Airport"));
        mAdapter = new StaticAdapter(this,cityList);
        lstcity.setAdapter(mAdapter);
        lstcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String city = cityList.get(i).getmCity();
                String iata = cityList.get(i).getmIata();
                editor.putString("source",city+", "+cityList.get(i).getmCountry());
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("city",city);
                intent.putExtra("iata",iata);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
