/*
 * Binds a list of flight results to rows of an AdapterView, one Model per row, inflating the
 * search item layout or refilling a recycled row on each getView call. Each row shows up to two
 * airline logos loaded through Glide, an airline label, times, duration, a stop summary and a
 * price. Two callbacks given at construction report taps with the row's Model: the book button
 * goes to ButtonClickListener, and a tap elsewhere on the row goes to CustomListAdapterListener.
 * The caller's list is held by reference, so getCount and every bind read it as it stands at that
 * moment.
 */
package com.melvatec.app.activity.CustomAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvatec.app.R;
import com.melvatec.app.activity.Model.Model;

import java.util.ArrayList;
import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    /**
     * Used only to look up the layout inflater; image loads go through the separate context field
     * instead.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private List<Model> modelItems;

    private CustomListAdapterListener listener;
    private ButtonClickListener buttonClickListener;
    private Context context;

    /**
     * Both listeners must be non-null before any row is tapped, since the click handlers below
     * call them directly.
     */
    public CustomListAdapter(Activity activity, List<Model> modelItems, CustomListAdapterListener listener,ButtonClickListener buttonClickListener,Context context) {
        this.activity = activity;
        this.modelItems = modelItems;
        this.listener = listener;
        this.buttonClickListener = buttonClickListener;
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
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular flight.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on the first bind and cached for every later
        // row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row keeps its old contents, so every view below must be overwritten for the
        // new position.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.user_row_search_item, null);

        ImageView airlineImage1 = convertView.findViewById(R.id.imageView1);
        ImageView airlineImage2 = convertView.findViewById(R.id.imageView2);
        TextView airlineName = convertView.findViewById(R.id.textViewAirline);
        TextView departureTime = convertView.findViewById(R.id.textViewDepartureTime);
        TextView arrivalTime = convertView.findViewById(R.id.textViewArrivalTime);
        TextView totalHours = convertView.findViewById(R.id.textViewTotalHours);
        TextView stops = convertView.findViewById(R.id.textViewStop);
        TextView price = convertView.findViewById(R.id.textViewPrice);



        Button  bookFlight = convertView.findViewById(R.id.button_book);

        // Handlers are replaced on every bind because a recycled row would otherwise report the
        // flight it showed before; the final position is captured for that purpose.
        bookFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickListener.buttonClicked(modelItems.get(position));
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFlightSelected(modelItems.get(position));

            }
        });

        // Putting the two views in a list lets the loop fill logo 1 from airline code 0 and logo 2
        // from airline code 1.
        List<ImageView> imageViewList  = new ArrayList<>();
        imageViewList.add(airlineImage1);
        imageViewList.add(airlineImage2);

        // Missing airline slots get an unloadable address so the image stays empty
        for (int i = 0; i < 2; i++) {
            Model object = modelItems.get(position);
            // Slot i counts as filled when the flight has at least i+1 airline codes; with codes
            // ["AI"], slot 0 gets the code-based address and slot 1 takes the else branch.
            String imageUrl = (object.getAirline().size() >= (i + 1) ? object.getAirline().get(i) : "null");
            String Address;

            if (object.getAirline().size() >= (i + 1)) {
                Address = "https://daisycon.io/images/airline/?width=300&height=150&color=ffffff&iata=" + imageUrl;
            } else {
                Address = "htt://pics.avs.io/200/200/" + imageUrl + ".png";
            }

            // Both slots are loaded on every bind, so a recycled row never keeps a logo from its
            // previous flight.
            Glide.with(context).load(Address).into(imageViewList.get(i));
        }


        int nOfAirlines = modelItems.get(position).getAirline().size();

        // Exactly one airline code shows that airline's name; zero, two or more codes show
        // "Multi-Airline".
        airlineName.setText(nOfAirlines == 1 ? modelItems.get(position).getAirline_name() : "Multi-Airline");
        departureTime.setText(String.valueOf(modelItems.get(position).getDeparture_time()));
        arrivalTime.setText(String.valueOf(modelItems.get(position).getArrival_time()));
        totalHours.setText(modelItems.get(position).getTotal_hours());

        // Appends each stop and ", " to "Via "; stops ["DEL", "BOM"] give "Via DEL, BOM, ", and
        // the last two characters are cut below.
        String haltsAtDifferentPlaces = "Via ";
        for(String i : modelItems.get(position).getStop()){
            haltsAtDifferentPlaces = haltsAtDifferentPlaces +i+ ", ";
        }

        if(modelItems.get(position).getStop().size()>0){
            // Only the first stop entry is compared, so a list starting with "Non-Stop" shows just
            // that word whatever follows it.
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

    public interface CustomListAdapterListener {
        void onFlightSelected(Model flight);
    }

    public interface ButtonClickListener {
        void buttonClicked(Model flight);
    }

}
