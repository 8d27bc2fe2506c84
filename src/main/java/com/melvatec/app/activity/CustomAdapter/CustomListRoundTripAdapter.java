/*
 * Binds a list of round-trip results to rows that show an onward leg and a return leg, one
 * ModelRoundTrip per row. Each bind reads the route's source and destination codes from shared
 * preferences, shows them in order for the onward leg and swapped for the return leg, and fills
 * each leg with up to two airline logos loaded by Glide, an airline label, times, duration and a
 * stop summary. One combined price is shown per row. A tap on the book control goes to
 * ButtonClickListener and a tap elsewhere on the row goes to CustomListRoundTripAdapterListener,
 * each with the row's model. The caller's list is held by reference and read afresh on every call.
 */
package com.melvatec.app.activity.CustomAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvatec.app.R;
import com.melvatec.app.activity.Model.ModelRoundTrip;

import java.util.ArrayList;
import java.util.List;

public class CustomListRoundTripAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelRoundTrip> modelItems;
    private Context context;
    /**
     * Reassigned on every bind; it only holds the latest lookup of the route preferences.
     */
    SharedPreferences sharedPreferences;

    private CustomListRoundTripAdapterListener listener;
    private ButtonClickListener buttonClickListener;


    /**
     * Both listeners must be non-null before any row is tapped, since the click handlers call them
     * directly.
     */
    public CustomListRoundTripAdapter(Activity activity, List<ModelRoundTrip> modelItems, CustomListRoundTripAdapterListener listener, ButtonClickListener buttonClickListener, Context context) {
        this.activity = activity;
        this.modelItems = modelItems;
        this.listener = listener;
        this.context = context;
        this.buttonClickListener = buttonClickListener;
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
        // The position is used as the id, so ids track list slots rather than particular trips.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is taken from the activity on the first bind and cached afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row keeps the previous trip's values, so every view below must be set again.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.round_trip_row_item, null);

        // The route codes come from the private "sourcedest" preferences on each bind, so every
        // row shows the same pair; a missing key shows "not Found".
        sharedPreferences = context.getSharedPreferences("sourcedest", Context.MODE_PRIVATE);
        String sourcereturnsharedviewphone = sharedPreferences.getString("sourcereturn", "not Found");
        String destreturnsharedviewphone = sharedPreferences.getString("destreturn", "not Found");
        ArrayList<ImageView> onwardImages = new ArrayList<>();
        ImageView airlineimageonward1 = convertView.findViewById(R.id.ailrlinephotoonward);
        ImageView airlineimageonward2 = convertView.findViewById(R.id.airlinephotoonwardtwo);
        TextView airlinenameonward = convertView.findViewById(R.id.airlinenameonward);
        TextView sourceiataonward = convertView.findViewById(R.id.sourceiataonward);
        TextView destinationiataonward = convertView.findViewById(R.id.destinationiataonward);
        TextView arrivaltimeonward = convertView.findViewById(R.id.arrivaltimeonward);
        TextView totaltimeonward = convertView.findViewById(R.id.totaltimeonward);
        TextView departuretimeonward = convertView.findViewById(R.id.departuretimeonward);
        TextView stoponward = convertView.findViewById(R.id.totalstopsonward);
        TextView priceroundtrip = convertView.findViewById(R.id.totalpriceonward);


        ArrayList<ImageView> returnImages = new ArrayList<>();
        ImageView airlineimagereturn1 = convertView.findViewById(R.id.ailrlinephotoreturn);
        ImageView airlineimagereturn2 = convertView.findViewById(R.id.airlinephotoreturntwo);
        TextView airlinenamereturn = convertView.findViewById(R.id.airlinenamereturn);
        TextView sourceiatareturn = convertView.findViewById(R.id.sourceiatareturn);
        TextView destinationiatareturn = convertView.findViewById(R.id.destinationiatareturn);
        TextView departuretimereturn = convertView.findViewById(R.id.departuretimereturn);
        TextView arrivaltimereturn = convertView.findViewById(R.id.arrivaltimereturn);
        TextView totaltimereturn = convertView.findViewById(R.id.totaltimereturn);
        TextView stopreturn = convertView.findViewById(R.id.totalstopsreturn);


        // The book control is a TextView used as a button; only its click handler matters here.
        TextView bookflightroundtrip = convertView.findViewById(R.id.bookroundtrip);

        // Handlers are replaced on every bind so a recycled row reports the trip now at this
        // position, not the one it showed before.
        bookflightroundtrip.setOnClickListener(new View.OnClickListener() {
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

        onwardImages.add(airlineimageonward1);
        onwardImages.add(airlineimageonward2);

        // Missing airline slots get an unloadable address so the image stays empty
        for (int i = 0; i < 2; i++) {
            ModelRoundTrip object = modelItems.get(position);
            // An onward slot i is filled when the onward leg has at least i+1 airline codes; with
            // onward codes ["AI"], slot 0 takes the code-based address and slot 1 the else branch.
            String imageUrl = (object.getAirline_round_trip_onward().size() >= (i + 1) ? object.getAirline_round_trip_onward().get(i) : "null");
            String Address;

            if (object.getAirline_round_trip_onward().size() >= (i + 1)) {
                Address = "https://daisycon.io/images/airline/?width=300&height=150&color=ffffff&iata=" + imageUrl;
            } else {
                Address = "htt://pics.avs.io/500/500/" + imageUrl + ".png";

            }

            // Both onward slots are loaded on each bind, so a recycled row never keeps an old
            // logo.
            Glide.with(context).load(Address).into(onwardImages.get(i));
        }


        int nOfAirlinesonward = modelItems.get(position).getAirline_round_trip_onward().size();

        // One onward airline code shows its name; zero or several codes show "Multi-Airline".
        airlinenameonward.setText(nOfAirlinesonward == 1 ? modelItems.get(position).getAirline_name_round_trip_onward() : "Multi-Airline");
        // Logs the same label that was just set, under a debug tag.
        Log.d("logAirlineLocho", nOfAirlinesonward == 1 ? modelItems.get(position).getAirline_name_round_trip_onward() : "Multi-Airline");

        departuretimeonward.setText(String.valueOf(modelItems.get(position).getDeparture_time_round_trip_onward()));
        arrivaltimeonward.setText(String.valueOf(modelItems.get(position).getArrival_time_round_trip_onward()));

        // With stored source "DEL" and destination "BOM", the onward leg reads DEL to BOM and the
        // return leg, with the two values swapped, reads BOM to DEL.
        sourceiataonward.setText(sourcereturnsharedviewphone);
        destinationiataonward.setText(destreturnsharedviewphone);
        sourceiatareturn.setText(destreturnsharedviewphone);
        destinationiatareturn.setText(sourcereturnsharedviewphone);

        totaltimeonward.setText(modelItems.get(position).getTotal_hours_round_trip_onward());
        // Onward stops ["DXB", "DOH"] build "Via DXB, DOH, "; the last two characters are cut
        // below when the list has entries.
        String haltsAtDifferentPlaces = "Via ";
        for (String i : modelItems.get(position).getStop_round_trip_onward()) {
            haltsAtDifferentPlaces = haltsAtDifferentPlaces + i + ", ";
        }

        if (modelItems.get(position).getStop_round_trip_onward().size() > 0) {
            // Only the first onward stop is compared, so a list starting with "Non-Stop" shows
            // just that word.
            if (modelItems.get(position).getStop_round_trip_onward().get(0).equals("Non-Stop")) {
                stoponward.setText("Non-Stop");
            } else {
                stoponward.setText(haltsAtDifferentPlaces.substring(0, haltsAtDifferentPlaces.length() - 2));
            }
        } else {
            stoponward.setText(haltsAtDifferentPlaces);

        }

        returnImages.add(airlineimagereturn1);
        returnImages.add(airlineimagereturn2);

        // The return leg uses its own airline list, so a row can show one return logo while the
        // onward leg shows two, or the other way round.
        for (int i = 0; i < 2; i++) {
            ModelRoundTrip object = modelItems.get(position);
            String imageUrl = (object.getAirline_round_trip_return().size() >= (i + 1) ? object.getAirline_round_trip_return().get(i) : "null");
            String Address;

            if (object.getAirline_round_trip_return().size() >= (i + 1)) {
                Address = "https://daisycon.io/images/airline/?width=300&height=150&color=ffffff&iata=" + imageUrl;
            } else {
                Address = "htt://pics.avs.io/500/500/" + imageUrl + ".png";

            }

            // Logs each return-leg logo address, including the ones for empty slots.
            Log.d("airlineLogoLocho", Address);

            Glide.with(context).load(Address).into(returnImages.get(i));
        }


        int nOfAirlinesreturn = modelItems.get(position).getAirline_round_trip_return().size();

        // The label rule for the return leg is the same as for the onward leg but counts only
        // return airline codes.
        airlinenamereturn.setText(nOfAirlinesreturn == 1 ? modelItems.get(position).getAirline_name_round_trip_return() : "Multi-Airline");


        departuretimereturn.setText(String.valueOf(modelItems.get(position).getDeparture_time_round_trip_return()));
        arrivaltimereturn.setText(String.valueOf(modelItems.get(position).getArrival_time_round_trip_return()));

        totaltimereturn.setText(modelItems.get(position).getTotal_hours_round_trip_return());

        // A separate builder is used so the onward and return stop texts never mix.
        String haltsAtDifferentPlacesreturn = "Via ";
        for (String i : modelItems.get(position).getStop_round_trip_return()) {
            haltsAtDifferentPlacesreturn = haltsAtDifferentPlacesreturn + i + ", ";
        }

        // As with the onward leg, only the first return stop decides "Non-Stop", and the trailing
        // ", " is cut only when stops exist.
        if (modelItems.get(position).getStop_round_trip_return().size() > 0) {
            if (modelItems.get(position).getStop_round_trip_return().get(0).equals("Non-Stop")) {
                stopreturn.setText("Non-Stop");
            } else {
                stopreturn.setText(haltsAtDifferentPlacesreturn.substring(0, haltsAtDifferentPlacesreturn.length() - 2));
            }
        } else {
            stopreturn.setText(haltsAtDifferentPlacesreturn);

        }

        // One combined round-trip price is written into the view in the onward section; the return
        // section has no price of its own.
        priceroundtrip.setText(String.valueOf(modelItems.get(position).getPrice_round_trip()));
        return convertView;
    }

    /**
     * Receives the trip whose book control was tapped.
     */
    public interface ButtonClickListener {
        void buttonClicked(ModelRoundTrip flight);
    }


    /**
     * Receives the trip whose row, outside the book control, was tapped.
     */
    public interface CustomListRoundTripAdapterListener {
        void onFlightSelected(ModelRoundTrip flight);
    }


}
