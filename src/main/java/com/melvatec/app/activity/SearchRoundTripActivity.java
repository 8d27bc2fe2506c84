/*
 * Searches round-trip flights and lists them by price. onCreate reads the route, dates, cabin and
 * passenger counts from the launching Intent, starts a currency-rate request and a return-flight
 * search side by side, and keeps a blocking progress dialog up until the search callback ends.
 * setModelData turns each onward result and its first return option into a ModelRoundTrip. Its
 * price is the fare times the live rate, or a fallback rate if none has arrived, plus a carrier
 * commission. sortByPriceAsc orders flightList before the adapter is refreshed, and buttonClicked
 * writes both legs of the chosen trip into two SharedPreferences files and opens BookingDetails.
 */
package com.melvatec.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatec.app.R;
import com.melvatec.app.activity.CustomAdapter.CustomListRoundTripAdapter;
import com.melvatec.app.activity.Model.ModelRoundTrip;
import com.melvatec.app.activity.pojo.Commission;
import com.melvatec.app.activity.pojo.CurrencyConverter;
import com.melvatec.app.activity.pojo.Data;
import com.melvatec.app.activity.pojo.Onwardflight;
import com.melvatec.app.activity.pojo.Onwardflight_;
import com.melvatec.app.activity.pojo.Onwardflight__;
import com.melvatec.app.activity.pojo.Result;
import com.melvatec.app.activity.pojo.Returnfl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchRoundTripActivity extends AppCompatActivity implements CustomListRoundTripAdapter.CustomListRoundTripAdapterListener, CustomListRoundTripAdapter.ButtonClickListener {
    TextView responseText;
    APIInterface apiInterface;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * MyPrefsReturn holds the per-leg itinerary, while MyPrefs holds the booking type and the
     * price.
     */
    SharedPreferences sharedPreferencesReturn;
    SharedPreferences.Editor editorReturn;
    /**
     * Filled only by setModelData and never cleared in this class, so it starts empty for each
     * activity instance.
     */
    private List<ModelRoundTrip> flightList = new ArrayList<>();
    private CustomListRoundTripAdapter adapter;
    /**
     * Stays 0.0 until the currency call succeeds, and a failed currency call leaves it at 0.0;
     * setModelData reads 0.0 as no rate yet.
     */
    private Double conversion_rate = 0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_search);

        responseText = findViewById(R.id.responseText);

        sharedPreferences = getSharedPreferences("MyPrefs",MODE_PRIVATE);
        editor = sharedPreferences.edit();

        sharedPreferencesReturn = getSharedPreferences("MyPrefsReturn",MODE_PRIVATE);
        editorReturn = sharedPreferencesReturn.edit();
        ListView listView = findViewById(R.id.listOnward);
        // Rows come from flightList, which is empty at this point; setModelData fills it later and
        // notifyDataSetChanged tells the list to redraw.
        adapter = new CustomListRoundTripAdapter(this, flightList, this,
                this, this);

        listView.setAdapter(adapter);

        // Not cancelable, so the screen stays blocked until one of the search callbacks dismisses
        // it; the currency callbacks never touch the dialog.
        final ProgressDialog pDialog = new ProgressDialog(SearchRoundTripActivity.this);
        pDialog.setTitle("Bluewing Journeys");
        pDialog.setMessage(getString(R.string.getting_your_flight));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();

        // Currency rates use their own client. apiInterface is switched to the flight client only
        // after the currency call has been created, so the enqueued call is unaffected.
        apiInterface = APIClient.getClientForCurrency().create(APIInterface.class);

        // Nothing orders this request against the flight search; if the search answers first, its
        // prices are built with the fallback rate.
        Call<CurrencyConverter> currencyCall = apiInterface.getConvertedCurrency("INR_XOF", "ultra");
        currencyCall.enqueue(new Callback<CurrencyConverter>() {
            @Override
            public void onResponse(Call<CurrencyConverter> call, Response<CurrencyConverter> response) {
                // Retrofit on Android delivers callbacks on the main thread, the same thread on
                // which setModelData later reads this field.
                conversion_rate = response.body().getINRXOF();
            }

            @Override
            public void onFailure(Call<CurrencyConverter> call, Throwable t) {

            }
        });

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // The first five extras are cast to String, while the passenger counts and count go
        // through toString, so they may arrive as numbers; a missing count extra throws on
        // toString.
        String source = (String) getIntent().getExtras().get("source");
        String dest = (String) getIntent().getExtras().get("dest");
        String dod = (String) getIntent().getExtras().get("dod");
        String doa = (String) getIntent().getExtras().get("doa");
        String sc = (String) getIntent().getExtras().get("sc");
        String adul = getIntent().getExtras().get("adul").toString();
        String child = getIntent().getExtras().get("child").toString();
        String inf = getIntent().getExtras().get("inf").toString();
        String count = getIntent().getExtras().get("count").toString();
        // doa carries the departure date and dod the return date (see Tab2Fragment's date rows).
        Call<Result> returnFlights = apiInterface.getReturnFlights(source, dest, doa, dod, sc, adul, child, inf, count);
        Log.d("dest", dest);
        Log.d("dod", dod);
        Log.d("doa",doa);
        Log.d("sc", sc);
        Log.d("adul", adul);
        Log.d("child", child);
        Log.d("inf",inf);
        Log.d("count",count);
        returnFlights.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call,
                                   Response<Result> response) {
                try {
                    // Waits 2500 ms inside the callback before the list is built, while the dialog
                    // is still showing.
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                setModelData(response);
                Log.d("", "");
                // Sorting must come after setModelData and before notifyDataSetChanged, so the
                // first list drawn is already in price order.
                sortByPriceAsc();
                adapter.notifyDataSetChanged();
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // On failure flightList stays empty; the user sees a toast and the dialog closes.
                call.cancel();
                Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Builds one ModelRoundTrip for each onward flight in the response body and appends those with
     * a non-zero raw fare to flightList. Each onward flight is paired only with its first return
     * option, and the fields for the two legs are filled side by side.
     */
    public void setModelData(Response<Result> response) {

        Data data = response.body().getData();


        // An empty result list shows a toast and adds nothing.
        if (data.getOnwardflights().size() == 0) {
            Toast.makeText(getApplicationContext(), "NO FLIGHTS AVAILABLE", Toast.LENGTH_SHORT).show();
            Log.d("no_flights", "NO FLIGHTS AVAILABLE");
        } else if (data.getOnwardflights().size() > 0) {

            for (Onwardflight onFlight : data.getOnwardflights()) {
                ModelRoundTrip flight = new ModelRoundTrip();


                // Onward flights
                List<Returnfl> returnfl = onFlight.getReturnfl();
                // Collects the onward leg's carrier ids, deduplicated in first-seen order: the
                // flight's own carrier first, then each segment's carrier not already present. For
                // example, X followed by segments X, Y, X gives [X, Y].
                ArrayList<String> unique_list_onward = new ArrayList<String>();
                String onward_airlinename = onFlight.getAirline();
                unique_list_onward.add(onFlight.getCarrierid());
                for (Onwardflight__ f : onFlight.getOnwardflights())
                    if (!unique_list_onward.contains(f.getCarrierid()))
                        unique_list_onward.add(f.getCarrierid());

                flight.setAirline_name_round_trip_onward(onward_airlinename);
                flight.setAirline_round_trip_onward(unique_list_onward);

                ArrayList<String> unique_list_return = new ArrayList<String>();
                // index stays 0, so every return field below reads the first entry of returnfl.
                int index = 0;
                Log.d("index",""+index);
                String return_airlinename = returnfl.get(index).getAirline();
                unique_list_return.add(returnfl.get(index).getCarrierid());

                    for (Onwardflight_ f : returnfl.get(index).getOnwardflights())
                        if (!unique_list_return.contains(f.getCarrierid()))
                            unique_list_return.add(f.getCarrierid());

                flight.setAirline_name_round_trip_return(return_airlinename);
                flight.setAirline_round_trip_return(unique_list_return);


                // Uses the same first-seen deduplication, but on airline names instead of carrier
                // ids; these names are what buttonClicked stores.
                ArrayList<String> unique_list = new ArrayList<String>();
                unique_list.add(onFlight.getAirline());
                for (Onwardflight__ f : onFlight.getOnwardflights())
                    if (!unique_list.contains(f.getAirline()))
                        unique_list.add(f.getAirline());

                flight.setAirline_names_round_trip_onward(unique_list);

                // unique_list is reused for the return leg's names.
                unique_list = new ArrayList<String>();
                unique_list.add(returnfl.get(index).getAirline());
                for (Onwardflight_ f : returnfl.get(index).getOnwardflights())
                    if (!unique_list.contains(f.getAirline()))
                        unique_list.add(f.getAirline());

                flight.setAirline_names_round_trip_return(unique_list);
                flight.setDeparture_time_round_trip_onward(onFlight.getDeptime());
                flight.setDeparture_time_round_trip_return(returnfl.get(index).getDeptime());

                // The arrival time shown is that of the last segment, or the flight's own arrtime
                // when there are no segments. For example, segments arriving at 10:05 and then
                // 14:40 give 14:40.
                String arrival_time = onFlight.getArrtime();
                for (Onwardflight__ f : onFlight.getOnwardflights()) {
                    arrival_time = f.getArrtime();
                }
                flight.setArrival_time_round_trip_onward(arrival_time);


                arrival_time = returnfl.get(index).getArrtime();
                for (Onwardflight_ f : returnfl.get(index).getOnwardflights()) {
                    arrival_time = f.getArrtime();
                }
                flight.setArrival_time_round_trip_return(arrival_time);

                flight.setTotal_hours_round_trip_onward(onFlight.getDuration());
                flight.setTotal_hours_round_trip_return(returnfl.get(index).getDuration());

                // When getStops() equals the empty string the list holds only Non-Stop. Otherwise
                // it holds each segment's origin in order, one per segment, with duplicates kept.
                ArrayList<String> unique_origin_list_m = new ArrayList<String>();
                if (onFlight.getStops().equals(""))
                {
                    unique_origin_list_m.add("Non-Stop");
                    Log.d("tagNonStop","In non stop");
                } else {
                    for (Onwardflight__ f : onFlight.getOnwardflights())
                        unique_origin_list_m.add(f.getOrigin());
                }
                flight.setStop_round_trip_onward(unique_origin_list_m);

                unique_origin_list_m = new ArrayList<String>();
                if (returnfl.get(index).getStops().equals(""))
                {
                    unique_origin_list_m.add("Non-Stop");
                    Log.d("tagNonStop","In non stop");
                } else {
                    for (Onwardflight_ f : returnfl.get(index).getOnwardflights())
                        unique_origin_list_m.add(f.getOrigin());
                }
                flight.setStop_round_trip_return(unique_origin_list_m);

                // The commission is computed from the onward carrier ids only, whatever carriers
                // fly the return leg.
                Commission commission = new Commission();
                double totalFare = onFlight.getFare().getTotalfare();
                // Fixed fallback rate while the live rate is not yet known
                double conversionRate = 0.0;
                if (conversion_rate == 0.0) {
                    conversionRate = 7.85;
                } else {
                    conversionRate = conversion_rate;
                }
                // Example with a live rate of 8.5, a fare of 1000 and a commission of 40: 1000 *
                // 8.5 + 40 = 8540.0.
                totalFare = totalFare * conversionRate + commission.getCommissionableFare(unique_list_onward);

                // The cast drops the fraction, so 8540.9 becomes 8540; both the sort and the
                // stored price use this int.
                flight.setPrice_round_trip((int)totalFare);

                flight.setDeparture_date_round_trip_onward(onFlight.getDepdate());
                flight.setDeparture_date_round_trip_return(returnfl.get(index).getDepdate());


                flight.setArrival_date_round_trip_onward(onFlight.getArrdate());
                flight.setArrival_date_round_trip_return(returnfl.get(index).getArrdate());

                // The filter checks the raw fare, not the converted price, so a zero-fare result
                // is skipped even when a commission would be added.
                if((onFlight.getFare().getTotalfare()) != 0 )
                    flightList.add(flight);
            }
            // Since flightList starts empty in each instance, an empty list here means every
            // result had a zero fare.
            if (flightList.size() == 0) {
                Toast.makeText(getApplicationContext(), "It seems you have weak internet connection, Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves the chosen round trip for BookingDetails. The booking type and price go to MyPrefs,
     * and each leg's airline names, stops, times and dates go to MyPrefsReturn under numbered
     * keys.
     */
    @Override
    public void buttonClicked(ModelRoundTrip m) {
        // commit writes synchronously, so the booking type is saved before the next screen starts.
        editor.putString("booking_type","return_trip");
        editor.commit();
        int index = 0;

        // Keys are numbered from 1, so two names give airline1 and airline2 with airline_index 2.
        // Keys above the count left by an earlier, longer selection are not removed, so the count
        // alone marks which keys belong to this trip.
        for (String m1 : m.getAirline_names_round_trip_onward()) {
            index++;
            editorReturn.putString("airline" + index, m1);
        }
        editorReturn.putInt("airline_index", index);

        editorReturn.putString("getTotal_hours_round_trip_onward", m.getTotal_hours_round_trip_onward());
        editorReturn.putString("arrival_time", m.getArrival_time_round_trip_onward());
        editorReturn.putString("getDeptime", m.getDeparture_time_round_trip_onward());

        index = 0;
        for (String m1 : m.getStop_round_trip_onward()) {
            index++;
            editorReturn.putString("stop" + index, m1);
        }
        editorReturn.putInt("stop_index", index);

        // The price is stored as text in MyPrefs, not in MyPrefsReturn.
        editor.putString("price",String.valueOf(m.getPrice_round_trip()));
        editor.commit();

        editorReturn.putString("departure_date", m.getDeparture_date_round_trip_onward());
        editorReturn.putString("arrival_date", m.getArrival_date_round_trip_onward());

        //For Return Trip Now
        index = 0;

        // The return leg repeats the same numbering under the _return key names.
        for (String m1 : m.getAirline_names_round_trip_return()) {
            index++;
            editorReturn.putString("airline_return" + index, m1);
        }
        editorReturn.putInt("airline_index_return", index);

        editorReturn.putString("getTotal_hours_round_trip_return", m.getTotal_hours_round_trip_return());
        editorReturn.putString("arrival_time_return", m.getArrival_time_round_trip_return());
        editorReturn.putString("getDeptime_return", m.getDeparture_time_round_trip_return());

        index = 0;
        for (String m1 : m.getStop_round_trip_return()) {
            index++;
            editorReturn.putString("stop_return" + index, m1);
        }
        editorReturn.putInt("stop_index_return", index);

        editorReturn.putString("departure_date_return", m.getDeparture_date_round_trip_return());
        editorReturn.putString("arrival_date_return", m.getArrival_date_round_trip_return());
        // This commit must run before startActivity so the itinerary is saved when BookingDetails
        // opens.
        editorReturn.commit();

        startActivity(new Intent(getApplicationContext(), BookingDetails.class));

    }

    @Override
    public void onFlightSelected(ModelRoundTrip flight) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button behaves like the back button.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Sorts flightList in place by the int price, cheapest first, and both branches give the same
     * order. Collections.sort is stable, so equal prices keep the order of the response.
     */
    public void sortByPriceAsc(){

        Comparator comparator = new Comparator<ModelRoundTrip>(){
            @Override
            public int compare(ModelRoundTrip m1, ModelRoundTrip m2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return Integer.compare(m1.getPrice_round_trip(), m2.getPrice_round_trip());
                } else {
                    return Integer.valueOf(m1.getPrice_round_trip()).compareTo(m2.getPrice_round_trip());
                }
            }
        };
        Collections.sort(flightList,comparator);
    }
}
