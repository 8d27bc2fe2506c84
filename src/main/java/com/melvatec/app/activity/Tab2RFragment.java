/*
 * Shows a price-sorted list of return-flight options for the round-trip search kept in "MyPrefs",
 * and saves the chosen option to "MyPrefsReturn". On view creation it sets booking_type to
 * "return_trip", reads the onward price saved by the onward tab, and starts the same currency and
 * flight calls as that tab, but asks for return flights and also passes the stored doa and count
 * values. setModelData expands each onward result into one Model per attached return flight,
 * prices it with conversion_rate and appends it to flightList, which the adapter shares.
 * sortByPriceAsc then orders the list before the redraw.
 */
package com.melvatec.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatec.app.R;
import com.melvatec.app.activity.CustomAdapter.CustomListRAdapter;
import com.melvatec.app.activity.Model.Model;
import com.melvatec.app.activity.pojo.Commission;
import com.melvatec.app.activity.pojo.CurrencyConverter;
import com.melvatec.app.activity.pojo.Data;
import com.melvatec.app.activity.pojo.Onwardflight;
import com.melvatec.app.activity.pojo.Onwardflight_;
import com.melvatec.app.activity.pojo.Result;
import com.melvatec.app.activity.pojo.Returnfl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tab2RFragment extends Fragment implements CustomListRAdapter.CustomListRAdapterListener{

    View view;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Set from "MyPrefsOnward" in onCreateView; in this class it is only logged.
     */
    public String price;
    SharedPreferences sharedPreferences_onward;
    SharedPreferences.Editor editor_onward;

    /**
     * The adapter holds this same list, so in-place appends and sorts followed by
     * notifyDataSetChanged are what update the screen.
     */
    private List<Model> flightList = new ArrayList<>();
    /**
     * Replaced when the currency reply arrives; rows that were priced before then keep the
     * fixed-rate price.
     */
    private Double conversion_rate = 7.85;
    TextView responseText;
    APIInterface apiInterface;
    private CustomListRAdapter adapter;
    SharedPreferences sharedPreferences_return;
    SharedPreferences.Editor editor_return;
    private AlertDialog.Builder builder;
    public Tab2RFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // booking_type is committed each time the view is created, before any of the calls below
        // start.
        editor.putString("booking_type", "return_trip");
        editor.commit();
        sharedPreferences_onward = getActivity().getSharedPreferences("MyPrefsOnward", Context.MODE_PRIVATE);
        editor_onward = sharedPreferences_onward.edit();
        // Reads the onward price that the onward tab saved as a string, defaulting to "0".
        price = sharedPreferences_onward.getString("price", "0");
        Log.d("price_shared",price);
        // Selections go to a separate "MyPrefsReturn" file under the same key names that the
        // onward tab uses in "MyPrefsOnward", so the file read is the only thing that tells onward
        // from return.
        sharedPreferences_return = getActivity().getSharedPreferences("MyPrefsReturn", Context.MODE_PRIVATE);
        editor_return = sharedPreferences_return.edit();

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_mainsearch, container, false);

        Button button = view.findViewById(R.id.rbook1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder = new AlertDialog.Builder(getContext(),R.style.Theme_AppCompat_Dialog_Alert);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(R.string.app_name);
                builder.setMessage(getString(R.string.alert_dialog_message_update));
                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(getContext(), NavActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                    }
                });
                builder.show();
            }
        });
        responseText= view.findViewById(R.id.responseText);
        final ProgressBar progressBar= view.findViewById(R.id.progressBarr);
        // Only the flight callbacks hide the spinner, on either success or failure.
        progressBar.setVisibility(View.VISIBLE);
        final ListView listView = view.findViewById(R.id.listOnwardr);
        adapter = new CustomListRAdapter(getActivity(), flightList,this,getActivity());
        listView.setAdapter(adapter);
        // As in the onward tab, flights are priced at the fixed rate of 7.85 until this reply lands,
        // a currency failure is shown, and toasts use the view's context.
        apiInterface = APIClient.getClientForCurrency().create(APIInterface.class);
        Call<CurrencyConverter> currencyconverter = apiInterface.getConvertedCurrency("INR_XOF","ultra");
        currencyconverter.enqueue(new Callback<CurrencyConverter>() {
            @Override
            public void onResponse(Call<CurrencyConverter> call, Response<CurrencyConverter> response) {
                conversion_rate=response.body().getINRXOF();
            }

            @Override
            public void onFailure(Call<CurrencyConverter> call, Throwable t) {
                Toast.makeText(view.getContext(), "Currency Converter Error",Toast.LENGTH_SHORT).show();
            }
        });
        apiInterface = APIClient.getClient().create(APIInterface.class);
        String source = sharedPreferences.getString("source", null);
        Log.d("sourcer", source);
        String dest = sharedPreferences.getString("dest", null);
        Log.d("destr", dest);
        String dod = sharedPreferences.getString("dod",null);
        Log.d("dodr", dod);
        String doa = sharedPreferences.getString("doa",null);
        Log.d("doar", doa);
        String sc = sharedPreferences.getString("sc", null);
        Log.d("scr", sc);
        String adul = sharedPreferences.getString("adul", null);
        Log.d("adulr", adul);
        String child = sharedPreferences.getString("child", null);
        Log.d("childr", child);
        String inf = sharedPreferences.getString("inf", null);
        Log.d("infr", inf);
        // Unlike the other search keys, count falls back to "0" when it is absent.
        String count = sharedPreferences.getString("count","0");
        Log.d("countr", count);
        // the return leg flies from the destination back to the source
        Call<Result> call = apiInterface.getReturnFlights(dest, source, doa, dod, sc,adul, child, inf, count);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Build, then sort, then notify, so the first redraw already shows the list in
                // price order.
                setModelData(response);
                sortByPriceAsc();
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                call.cancel();
                Toast.makeText(view.getContext(), "Try Again",Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onFlightSelected(Model model) {
        // Numbers keys from 1, as in the onward tab: names [A, B] give airline1=A, airline2=B and
        // airline_index=2. Keys left from a longer earlier choice stay in the file, so readers
        // should stop at the stored index.
        int count=0;
        for(String ele:model.getAirline_names()){
            count=count+1;
            editor_return.putString("airline"+count,ele);
        }
        editor_return.putInt("airline_index",count);
        editor_return.putString("getTotal_hours_round_trip_onward", model.getTotal_hours());
        editor_return.putString("arrival_time", model.getArrival_time());
        editor_return.putString("getDeptime", model.getDeparture_time());
        // The counter restarts so stop keys also begin at stop1, and stop_index holds how many
        // were written.
        count=0;
        for(String ele:model.getStop()){
            count=count+1;
            editor_return.putString("stop"+count,ele);
        }
        editor_return.putInt("stop_index",count);
        editor_return.putString("price", String.valueOf(model.getPrice()));
        editor_return.putString("Departure_date", model.getDeparture_date());
        editor_return.putString("Arrival_date", model.getArrival_date());
        // commit writes synchronously, so the return choice is stored before this method returns.
        editor_return.commit();
    }
    /**
     * Appends one Model for every pairing of an onward flight with one of its return flights; an
     * empty reply only shows a toast and changes nothing.
     */
    public void setModelData(Response<Result> response){
        Data data_resp = response.body().getData();

        if(data_resp.getOnwardflights().size()==0){
            Toast.makeText(view.getContext(), "NO FLIGHTS AVAILABLE",Toast.LENGTH_SHORT).show();
            Log.d("no_flights","NO FLIGHTS AVAILABLE");
        } else if(data_resp.getOnwardflights().size() > 0){

            Log.d("flightResult",data_resp.getOnwardflights().get(0).getAirline());
            List<Onwardflight> onwardflights = data_resp.getOnwardflights();
            if(onwardflights.size()>0) {
                for (Onwardflight onwardflight : onwardflights) {
                    // Rows multiply: 3 onward flights that each carry 2 return flights give 6
                    // Models, and an onward flight with no return flights adds none.
                    for (Returnfl return_flight : onwardflight.getReturnfl()) {
                        Model model = new Model();
                        ArrayList<String> airlinecodes=new ArrayList<String>();
                        String airline_name=onwardflight.getAirline();
                        // Carrier codes begin with the onward flight's operating carrier and then
                        // add each return leg's carrier if it is not already present, keeping
                        // first-seen order.
                        airlinecodes.add(onwardflight.getOperatingcarrier());
                        for(Onwardflight_ onwardflight_:return_flight.getOnwardflights())
                        {
                            if(airlinecodes.contains(onwardflight_.getOperatingcarrier())){continue;};
                            airlinecodes.add(onwardflight_.getOperatingcarrier());
                        }
                        model.setAirline_name(airline_name);
                        model.setAirline(airlinecodes);
                        // Airline names are deduplicated the same way; this list is what
                        // onFlightSelected saves as the numbered airline keys.
                        ArrayList<String> a_name=new ArrayList<String>();
                        a_name.add(onwardflight.getAirline());
                        for(Onwardflight_ onwardflight_:return_flight.getOnwardflights())
                        {
                            if(a_name.contains(onwardflight_.getAirline())){continue;}
                            a_name.add(onwardflight_.getAirline());
                        }
                        model.setAirline_names(a_name);

                        // Departure time and duration come from the onward flight, while the
                        // arrival time comes from the last return leg, or from the onward flight
                        // if the return flight has no legs.
                        model.setDeparture_time(onwardflight.getDeptime());
                        // the arrival time is that of the last leg
                        String a_time=onwardflight.getArrtime();
                        for(Onwardflight_ onwardflight_:return_flight.getOnwardflights())
                        {
                            a_time=onwardflight_.getArrtime();
                        }
                        model.setArrival_time(a_time);
                        model.setTotal_hours(onwardflight.getDuration());
                        ArrayList<String> stops=new ArrayList<String>();
                        // The empty-or-not test is made on the onward flight's stops string, but
                        // when there are stops the entries listed are the origins of the return
                        // flight's legs, one per leg.
                        if(onwardflight.getStops().equals("")){
                            stops.add("Non-Stop");
                            Log.d("tagNonStop","In non stop");
                        }
                        else{
                            for(Onwardflight_ onwardflight_:return_flight.getOnwardflights())
                            {
                                stops.add(onwardflight_.getOrigin());
                            }
                        }
                        model.setStop(stops);
                        Commission comm = new Commission();
                        // The fare is taken from the onward flight and truncated before
                        // conversion: 1000.9 at 7.85 gives 1000 × 7.85 = 7850.0, cast to 7850, and
                        // the commission for these carrier codes is then added.
                        model.setPrice((int)(onwardflight.getFare().getTotalfare().intValue()*conversion_rate)+ comm.getCommissionableFare(airlinecodes));
                        // Dates come from the return flight, unlike the departure time set above.
                        model.setDeparture_date(return_flight.getDepdate());
                        model.setArrival_date(return_flight.getArrdate());
                        flightList.add(model);
                    }
                }
            }
        }
    }

    /**
     * Ascending price, stable for ties.
     */
    public void sortByPriceAsc(){
        Comparator comparator = new Comparator<Model>(){
            @Override
            public int compare(Model m, Model m2) {
                // Both branches give the same ordering; Integer.compare requires API 19, so older
                // devices box the price and call compareTo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return Integer.compare(m.getPrice(), m2.getPrice());
                } else {
                    return Integer.valueOf(m.getPrice()).compareTo(m2.getPrice());
                }
            }
        };
        Collections.sort(flightList, comparator);
    }

}
