/*
 * Fills one list row per StaticCity. getView reuses or inflates the user_row layout, then copies
 * the city name, IATA code, country and airport name of the item at that position into four text
 * views. The constructor hands the list to ArrayAdapter and also keeps it as cityList, which
 * getView reads.
 */
package com.melvatec.app.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvatec.app.R;

import java.util.ArrayList;
import java.util.List;

public class StaticAdapter extends ArrayAdapter<StaticCity>{
    private Context mContext;
    private List<StaticCity> cityList = new ArrayList<>();

    public StaticAdapter(Context context, ArrayList<StaticCity> list){
        // Resource id 0 is passed because getView builds every row itself and never calls super,
        // so ArrayAdapter's own row layout is not used.
        super(context, 0, list);
        mContext = context;
        cityList = list;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItem = convertView;
        if (listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.user_row, parent, false);

        StaticCity currentCity = cityList.get(position);

        TextView city = listItem.findViewById(R.id.city);
        city.setText(currentCity.getmCity());

        TextView iata = listItem.findViewById(R.id.iata);
        iata.setText(currentCity.getmIata());

        TextView country = listItem.findViewById(R.id.country);
        country.setText(currentCity.getmCountry());

        TextView airport = listItem.findViewById(R.id.airportname);
        airport.setText(currentCity.getmAirportName());

        return listItem;
    }
}
