/*
 * Shows a price-sorted list of one-way flights for the search stored in the "MyPrefs" preferences,
 * and saves the flight the user taps. onCreateView inflates the layout, wires the book button to a
 * dialog that leads back to NavActivity, and starts two Retrofit calls: one for an INR to XOF rate
 * and one for onward flights. When flights arrive, setModelData turns each result into a Model
 * priced with the current conversion_rate, sortByPriceAsc orders flightList in place, and the
 * adapter, which holds that same list, is told to redraw. Tapping a row calls back
 * onFlightSelected, which copies that row's details into "MyPrefsOnward".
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
import com.melvatec.app.activity.pojo.Onwardflight__;
import com.melvatec.app.activity.pojo.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tab1RFragment extends Fragment implements CustomListRAdapter.CustomListRAdapterListener{

    View view;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    SharedPreferences sharedPreferences_onward;
    SharedPreferences.Editor editor_onward;

    /**
     * The adapter is built over this same list object, so rows reach the screen only by appending
     * or sorting here in place and then calling notifyDataSetChanged.
     */
    private List<Model> flightList = new ArrayList<>();
    /**
     * Overwritten by the currency reply; each price is computed when its Model is built, so rows
     * built before the rate arrives keep the price from the rate in effect then.
     */
    private Double conversion_rate = 7.85;
    TextView responseText;
    APIInterface apiInterface;
    private CustomListRAdapter adapter;
    private AlertDialog.Builder builder;

    public Tab1RFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // "MyPrefs" holds the search inputs read below; "MyPrefsOnward" only receives the
        // selection written in onFlightSelected.
        sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        sharedPreferences_onward = getActivity().getSharedPreferences("MyPrefsOnward", Context.MODE_PRIVATE);
        editor_onward = sharedPreferences_onward.edit();
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_mainsearch, container, false);

        Button button = view.findViewById(R.id.rbook1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new builder is made on each tap, so the dialog always uses the current
                // fragment's context.
                builder = new AlertDialog.Builder(getContext(),R.style.Theme_AppCompat_Dialog_Alert);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(R.string.app_name);
                builder.setMessage(getString(R.string.alert_dialog_message_update));
                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // CLEAR_TOP finishes any activities above an existing NavActivity in the
                        // task, and NO_HISTORY keeps NavActivity off the back stack once the user
                        // leaves it.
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
        // The spinner is hidden only by the flight callbacks, on success or failure; the currency
        // callbacks leave it alone.
        progressBar.setVisibility(View.VISIBLE);
        final ListView listView = view.findViewById(R.id.listOnwardr);
        adapter = new CustomListRAdapter(getActivity(), flightList, this,getActivity());
        listView.setAdapter(adapter);

        // The currency call and the flight call run independently; until the currency reply
        // arrives, flights are priced at the fixed rate of 7.85, as on the results screens.
        // Replies may come after the user has left, so toasts use the view's context.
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
        // Missing search keys come back as empty strings and are sent to the service as they are.
        String source = sharedPreferences.getString("source", "");
        String dest = sharedPreferences.getString("dest", "");
        String dod = sharedPreferences.getString("dod","");
        String sc = sharedPreferences.getString("sc", "");
        String adul = sharedPreferences.getString("adul", "");
        String child = sharedPreferences.getString("child", "");
        String inf = sharedPreferences.getString("inf", "");
        Log.d("sourcer", source);
        Call<Result> call = apiInterface.getOnwardFlights(source,dest, dod,sc,adul, child, inf,"0");

        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Sorting comes before notifyDataSetChanged so the list is drawn once, already in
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
        // Unlike the return tab, a selection here also gives a short toast with the airline name.
        Toast.makeText(getContext(), model.getAirline_name(), Toast.LENGTH_SHORT).show();
        // Writes one numbered key per airline name, starting at 1: names [A, B] give airline1=A,
        // airline2=B and airline_index=2. Keys from an earlier, longer selection are not removed,
        // so readers should stop at airline_index.
        int count=0;
        for(String ele:model.getAirline_names()){
            count=count+1;
            editor_onward.putString("airline"+count,ele);
        }
        editor_onward.putInt("airline_index",count);
        editor_onward.putString("getTotal_hours_round_trip_onward", model.getTotal_hours());
        editor_onward.putString("arrival_time", model.getArrival_time());
        editor_onward.putString("getDeptime", model.getDeparture_time());
        // The counter is reset so stop keys are numbered from 1 as well, with stop_index holding
        // how many were written.
        count=0;
        for(String ele:model.getStop()){
            count=count+1;
            editor_onward.putString("stop"+count,ele);
        }
        editor_onward.putInt("stop_index",count);
        // The price is stored as a string; the return tab reads it back with getString and a
        // default of "0".
        editor_onward.putString("price", String.valueOf(model.getPrice()));
        editor_onward.putString("Departure_date", model.getDeparture_date());
        editor_onward.putString("Arrival_date", model.getArrival_date());
        // commit writes synchronously, so the values are on disk before this method returns.
        editor_onward.commit();
    }

    /**
     * Builds one Model per onward flight in the reply and appends it to flightList. An empty
     * flight list only shows a toast and leaves the list as it was.
     */
    public void setModelData(Response<Result> response){
        Data data_resp = response.body().getData();

        if(data_resp.getOnwardflights().size()==0){
            Toast.makeText(view.getContext(), "NO FLIGHTS AVAILABLE",Toast.LENGTH_SHORT).show();
            Log.d("no_flights","NO FLIGHTS AVAILABLE");
        } else if(data_resp.getOnwardflights().size() > 0){
            for(Onwardflight onwardflight:data_resp.getOnwardflights())
            {
                Model model=new Model();
                // Carrier codes start with the flight's own operating carrier and add each leg's
                // carrier once, in first-seen order: main 6E with legs 6E, AI gives [6E, AI].
                ArrayList<String> airlinecodes=new ArrayList<String>();
                String airline_name=onwardflight.getAirline();
                airlinecodes.add(onwardflight.getOperatingcarrier());
                for(Onwardflight__ onwardflight_:onwardflight.getOnwardflights())
                {
                    if(airlinecodes.contains(onwardflight_.getOperatingcarrier())){continue;};
                    airlinecodes.add(onwardflight_.getOperatingcarrier());
                }
                model.setAirline_name(airline_name);
                model.setAirline(airlinecodes);

                // The same first-seen deduplication, applied to airline names; these names are
                // what onFlightSelected saves as airline1, airline2 and so on.
                ArrayList<String> a_name=new ArrayList<String>();
                a_name.add(onwardflight.getAirline());
                for(Onwardflight__ onwardflight_:onwardflight.getOnwardflights())
                {
                    if(a_name.contains(onwardflight_.getAirline())){continue;}
                    a_name.add(onwardflight_.getAirline());
                }
                model.setAirline_names(a_name);

                model.setDeparture_time(onwardflight.getDeptime());
                // the arrival time is that of the last leg
                String a_time=onwardflight.getArrtime();
                // If the flight has no legs, the loop never runs and the flight's own arrival time
                // is kept.
                for(Onwardflight__ onwardflight_:onwardflight.getOnwardflights())
                {
                    a_time=onwardflight_.getArrtime();
                }
                model.setArrival_time(a_time);
                model.setTotal_hours(onwardflight.getDuration());
                ArrayList<String> stops=new ArrayList<String>();
                // An empty stops string means one "Non-Stop" entry; otherwise there is one entry
                // per leg, holding that leg's origin, in leg order.
                if(onwardflight.getStops().equals("")){
                    stops.add("Non-Stop");
                    Log.d("tagNonStop","In non stop");
                }
                else{
                    for(Onwardflight__ onwardflight_:onwardflight.getOnwardflights())
                    {
                        stops.add(onwardflight_.getOrigin());
                    }
                }
                model.setStop(stops);
                Commission comm = new Commission();
                // intValue() drops the fraction before the multiply, and the cast truncates the
                // product: a total fare of 1000.9 at 7.85 gives 1000 × 7.85 = 7850.0, cast to
                // 7850, and the commission returned for these carrier codes is added to that.
                model.setPrice((int)(onwardflight.getFare().getTotalfare().intValue()*conversion_rate)+ comm.getCommissionableFare(airlinecodes));
                model.setDeparture_date(onwardflight.getDepdate());
                model.setArrival_date(onwardflight.getArrdate());
                flightList.add(model);
            }
        }
    }
    /**
     * Sorts flightList in place by price, lowest first; Collections.sort is stable, so flights
     * with equal prices keep the order the service sent them in.
     */
    public void sortByPriceAsc(){
        Comparator comparator = new Comparator<Model>(){
            @Override
            public int compare(Model m, Model m2) {
                // Both branches give the same ordering; Integer.compare is only available from API
                // 19, so older devices box the first price and use compareTo instead.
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
