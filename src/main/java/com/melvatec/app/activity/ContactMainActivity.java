/*
 * Shows a fixed list of destination airports and returns the one the user taps to the screen that
 * started it. The tap does two things: it saves "City, Country" under "destination" in MyPrefs,
 * and it sends the city and IATA code back as the activity result. The list index is the position
 * in cityList, so the order of the add calls decides which row maps to which airport.
 */
package com.melvatec.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvatec.app.R;

import java.util.ArrayList;

/**
 * Destination picker: lists the destination airports; a tap saves "City, Country" as
 * "destination" and returns the city and its IATA code.
 */
public class ContactMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // One editor, created once and captured by the click listener, serves every tap. "MyPrefs"
        // is the same file the sign-in screen writes to.
        final SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        ListView lstcity = findViewById(R.id.lstcity);
        // Final so the anonymous listener can read it. Row position i indexes this list directly,
        // so position 0 is PARIS/CDG and gives "PARIS, France".
        final ArrayList<StaticCity> cityList = new ArrayList<>();
        cityList.add(new StaticCity("PARIS", "CDG", "France", "Charles de Gaulle Airport"));
        cityList.add(new StaticCity("DUBAI", "DXB", "United Arab Emirates", "Dubai International Airport"));
        cityList.add(new StaticCity("ABIDJAN", "ABJ", "Côte d'Ivoire", "Félix-Houphouët-Boigny International Airport"));
        cityList.add(new StaticCity("BRUSSELS", "BRU", "Belgium", "Brussels Airport"));
        lstcity.setAdapter(new StaticAdapter(this, cityList));
        lstcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StaticCity city = cityList.get(i);
                editor.putString("destination", city.getmCity() + ", " + city.getmCountry());
                // commit writes synchronously, so the saved destination is on disk before finish()
                // closes the screen.
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("city", city.getmCity());
                intent.putExtra("iata", city.getmIata());
                // The caller reads the "city" and "iata" extras; RESULT_OK tells it a choice was
                // made.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
