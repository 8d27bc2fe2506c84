/*
 * Binds a list of flight results to rows built from its own search item layout, one Model per row,
 * with the same labels and stop formatting as CustomListAdapter but no booking button. A tap
 * anywhere on a row is the only action and passes that row's Model to CustomListRAdapterListener.
 * Logos for the first two airline codes are loaded by Glide from an address ending in the code
 * plus ".png". The caller's list is held by reference, so its current contents drive getCount and
 * every bind.
 */
package com.melvatec.app.activity.CustomAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvatec.app.R;
import com.melvatec.app.activity.Model.Model;

import java.util.ArrayList;
import java.util.List;

public class CustomListRAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Model> modelItems;
    private Context context;

    /**
     * Called from every row's click handler, so it must be non-null before the list can be tapped.
     */
    private CustomListRAdapterListener listener;


    public CustomListRAdapter(Activity activity, List<Model> modelItems, CustomListRAdapterListener listener, Context context) {
        this.activity = activity;
        this.modelItems = modelItems;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getCount() {
        return modelItems.size();
    }

    @Override
    public Object getItem(int location) {
        return modelItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list slots, not flights.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is looked up once from the activity and reused for all rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row still holds another flight's values, so every view found below is
        // overwritten.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.user_row_searchitem, null);

        ImageView airlineImage1 = convertView.findViewById(R.id.imageView1r);
        ImageView airlineImage2 = convertView.findViewById(R.id.imageView2r);
        TextView airlineName = convertView.findViewById(R.id.textViewAirliner);
        TextView departureTime = convertView.findViewById(R.id.textViewDepartureTimer);
        TextView arrivalTime = convertView.findViewById(R.id.textViewArrivalTimer);
        TextView totalHours = convertView.findViewById(R.id.textViewTotalHoursr);
        TextView stops = convertView.findViewById(R.id.textViewStopr);
        TextView price = convertView.findViewById(R.id.textViewPricer);

        // Set on every bind so that a recycled row reports the flight now at this position, not
        // the one it last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFlightSelected(modelItems.get(position));
            }
        });

        List<ImageView> imageViewList  = new ArrayList<>();
        imageViewList.add(airlineImage1);
        imageViewList.add(airlineImage2);

        // Missing airline slots get an unloadable address so the image stays empty
        for (int i = 0; i < 2; i++) {
            Model object = modelItems.get(position);
            // With codes ["AI", "UK"] both slots take the first branch; with only ["AI"], slot 1
            // falls to the else branch.
            String imageUrl = (object.getAirline().size() >= (i + 1) ? object.getAirline().get(i) : "null");
            String Address;

            if (object.getAirline().size() >= (i + 1)) {
                Address = "http://pics.avs.io/200/200/" + imageUrl + ".png";
            } else {
                Address = "htt://pics.avs.io/200/200/" + imageUrl + ".png";
            }

            // Loading both slots each time clears any logo left on a recycled row.
            Glide.with(context).load(Address).into(imageViewList.get(i));
        }


        int nOfAirlines = modelItems.get(position).getAirline().size();

        // One airline code shows its name; any other count, including zero, shows "Multi-Airline".
        airlineName.setText(nOfAirlines == 1 ? modelItems.get(position).getAirline_name() : "Multi-Airline");
        departureTime.setText(String.valueOf(modelItems.get(position).getDeparture_time()));
        arrivalTime.setText(String.valueOf(modelItems.get(position).getArrival_time()));
        totalHours.setText(modelItems.get(position).getTotal_hours());

        // Stops ["DEL", "BOM"] build "Via DEL, BOM, "; the trailing comma and space are removed
        // only when the list has entries.
        String haltsAtDifferentPlaces = "Via ";
        for(String i : modelItems.get(position).getStop()){
            haltsAtDifferentPlaces = haltsAtDifferentPlaces +i+ ", ";
        }

        if(modelItems.get(position).getStop().size()>0){
            // Only the first entry decides the "Non-Stop" label.
            if (modelItems.get(position).getStop().get(0).equals("Non-Stop")) {
                stops.setText("Non-Stop");
            } else {
                stops.setText(haltsAtDifferentPlaces.substring(0, haltsAtDifferentPlaces.length()-2));
            }
        }else{
            stops.setText(haltsAtDifferentPlaces);

        }

        price.setText(String.valueOf(modelItems.get(position).getPrice()));

        return convertView;
    }

    public interface CustomListRAdapterListener {
        void onFlightSelected(Model flight);
    }



}
