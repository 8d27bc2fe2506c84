/*
 * Searches one-way flights and lists them cheapest first. onCreate reads the route, date, cabin
 * and passenger counts from the Intent, fires a currency-rate request and the flight search at the
 * same time, and holds a non-cancelable progress dialog until the search callback ends.
 * setModelData turns each result into a Model priced as the fare times the live rate, or a
 * fallback when none has arrived, plus a commission on the operating carriers. The list is then
 * sorted and the adapter refreshed. buttonClicked writes the chosen flight into MyPrefs under
 * numbered keys and opens BookingDetails.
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
import com.melvatec.app.activity.CustomAdapter.CustomListAdapter;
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

public class SearchToActivity extends AppCompatActivity implements CustomListAdapter.CustomListAdapterListener, CustomListAdapter.ButtonClickListener {
    TextView responseText;
    APIInterface apiInterface;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Filled only by setModelData and never cleared in this class, so it is empty when the search
     * response arrives.
     */
    private List<Model> flightList = new ArrayList<>();
    private CustomListAdapter adapter;
    /**
     * Stays 0.0 until the currency response arrives; setModelData reads 0.0 as no rate yet.
     */
    private Double conversion_rate = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_search);

        responseText = findViewById(R.id.responseText);

        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        ListView listView = findViewById(R.id.listOnward);
        adapter = new CustomListAdapter(this, flightList, this,
                this, this);

        listView.setAdapter(adapter);

        final ProgressDialog pDialog = new ProgressDialog(SearchToActivity.this);
        pDialog.setTitle("Bluewing Journeys");
        pDialog.setMessage(getString(R.string.getting_your_flight));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();

        // The currency call is created on its own client before apiInterface is switched to the
        // flight client.
        apiInterface = APIClient.getClientForCurrency().create(APIInterface.class);

        // Not ordered against the flight search; a search that answers first is priced with the
        // fallback rate.
        Call<CurrencyConverter> currencyCall = apiInterface.getConvertedCurrency("INR_XOF", "ultra");
        currencyCall.enqueue(new Callback<CurrencyConverter>() {
            @Override
            public void onResponse(Call<CurrencyConverter> call, Response<CurrencyConverter> response) {
                conversion_rate = response.body().getINRXOF();
                Log.d("conversionrate",String.valueOf(conversion_rate));
            }

            @Override
            public void onFailure(Call<CurrencyConverter> call, Throwable t) {

            }
        });

        apiInterface = APIClient.getClient().create(APIInterface.class);

        String source = (String) getIntent().getExtras().get("source");
        String dest = (String) getIntent().getExtras().get("dest");
        String dod = (String) getIntent().getExtras().get("dod");
        String sc = (String) getIntent().getExtras().get("sc");
        String adul = getIntent().getExtras().get("adul").toString();
        String child = getIntent().getExtras().get("child").toString();
        String inf = getIntent().getExtras().get("inf").toString();
        String count = getIntent().getExtras().get("count").toString();
        // Only the departure date dod is sent, since a one-way search carries no return date.
        Call<Result> onwardFlights = apiInterface.getOnwardFlights(source, dest, dod, sc, adul, child, inf, count);
        Log.d("dest", dest);
        Log.d("dod", dod);
        Log.d("sc", sc);
        Log.d("adul", adul);
        Log.d("child", child);
        Log.d("inf",inf);
        Log.d("count",count);
        onwardFlights.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call,
                                   Response<Result> response) {
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Building, sorting and refreshing run in this order, so the first list drawn is
                // already sorted.
                setModelData(response);

                sortByPriceAsc();
                adapter.notifyDataSetChanged();
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Builds one Model for each result in the response body and leaves out results whose converted
     * price truncates to 0.
     */
    public void setModelData(Response<Result> response) {

        Data data = response.body().getData();


        if (data.getOnwardflights().size() == 0) {
            Toast.makeText(getApplicationContext(), "NO FLIGHTS AVAILABLE", Toast.LENGTH_SHORT).show();
            Log.d("no_flights", "NO FLIGHTS AVAILABLE");
        } else if (data.getOnwardflights().size() > 0) {

            for (Onwardflight onFlight : data.getOnwardflights()) {
                Model flight = new Model();

                ArrayList<String> unique_list_onward = new ArrayList<String>();
                String onward_airlinename = onFlight.getAirline();
                // Uses operating carrier codes rather than the carrier ids the round-trip screen
                // uses, deduplicated in first-seen order. For example, X followed by segments X
                // and Y gives [X, Y].
                unique_list_onward.add(onFlight.getOperatingcarrier());
                for (Onwardflight__ f : onFlight.getOnwardflights())
                    if (!unique_list_onward.contains(f.getOperatingcarrier()))
                        unique_list_onward.add(f.getOperatingcarrier());

                flight.setAirline_name(onward_airlinename);
                flight.setAirline(unique_list_onward);

                // Collects airline names with the same deduplication; these names are what
                // buttonClicked stores.
                ArrayList<String> unique_list = new ArrayList<String>();
                unique_list.add(onFlight.getAirline());
                for (Onwardflight__ f : onFlight.getOnwardflights())
                    if (!unique_list.contains(f.getAirline()))
                        unique_list.add(f.getAirline());

                flight.setAirline_names(unique_list);
                flight.setDeparture_time(onFlight.getDeptime());

                // Arrival is the last segment's time, or the flight's own time when it has no
                // segments.
                String arrival_time = onFlight.getArrtime();
                for (Onwardflight__ f : onFlight.getOnwardflights()) {
                    arrival_time = f.getArrtime();
                }
                flight.setArrival_time(arrival_time);


                flight.setTotal_hours(onFlight.getDuration());

                // When getStops() equals the empty string the list holds only Non-Stop; otherwise
                // it holds one origin per segment, in order.
                ArrayList<String> unique_origin_list_m = new ArrayList<String>();
                if (onFlight.getStops().equals(""))
                {
                    unique_origin_list_m.add("Non-Stop");
                    Log.d("tagNonStop","In non stop");
                } else {
                    for (Onwardflight__ f : onFlight.getOnwardflights())
                        unique_origin_list_m.add(f.getOrigin());
                }
                flight.setStop(unique_origin_list_m);

                Commission commission = new Commission();
                double totalFare = onFlight.getFare().getTotalfare();
                // Fixed fallback rate while the live rate is not yet known
                double conversionRate = 0.0;
                if (conversion_rate == 0.0) {
                    conversionRate = 7.85;
                } else {
                    conversionRate = conversion_rate;
                }
                // Example: a fare of 2000 at a live rate of 9.0 with a commission of 60 gives
                // 18060.0.
                totalFare = totalFare * conversionRate + commission.getCommissionableFare(unique_list_onward);

                // The int cast truncates, so 18060.7 becomes 18060.
                flight.setPrice((int) totalFare);

                flight.setDeparture_date(onFlight.getDepdate());

                flight.setArrival_date(onFlight.getArrdate());

                Log.d("getPrice_round_trip", ""+flight.getPrice());
                // Unlike the round-trip screen, this tests the converted, truncated price, so a
                // non-zero commission keeps a zero-fare result in the list.
                if(flight.getPrice() != 0 )
                    flightList.add(flight);
            }
            // Reached only when results existed but every price came out as 0.
            if (flightList.size() == 0) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the chosen flight in MyPrefs: the one_way booking type, airline names and stops under
     * numbered keys with their counts, then the times, price and dates. The single commit at the
     * end writes all of them before BookingDetails starts.
     */
    @Override
    public void buttonClicked(Model m) {
        editor.putString("booking_type","one_way");
        int index = 0;
        // Keys are numbered from 1, so two names give airline1 and airline2 with airline_index 2.
        // Keys left by a longer earlier selection are not removed, so the count alone marks which
        // keys belong to this flight.
        for (String m1 : m.getAirline_names()) {
            index++;
            editor.putString("airline" + index, m1);
        }
        editor.putInt("airline_index", index);
        editor.putString("getTotal_hours", m.getTotal_hours());
        editor.putString("arrival_time", m.getArrival_time());
        editor.putString("getDeptime", m.getDeparture_time());
        index = 0;
        for (String m1 : m.getStop()) {
            index++;
            editor.putString("stop" + index, m1);
        }
        editor.putInt("stop_index", index);

        editor.putString("price",String.valueOf(m.getPrice()));
        editor.putString("departure_date", m.getDeparture_date());
        Log.d("m.getDepDate",""+m.getDeparture_date());
        editor.putString("arrival_date", m.getArrival_date());
        editor.commit();

        startActivity(new Intent(getApplicationContext(), BookingDetails.class));

    }

    @Override
    public void onFlightSelected(Model flight) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Sorts flightList in place, cheapest first; Collections.sort is stable, so equal prices keep
     * the order of the response.
     */
    public void sortByPriceAsc(){

        Comparator comparator = new Comparator<Model>(){
            @Override
            public int compare(Model m1, Model m2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return Integer.compare(m1.getPrice(), m2.getPrice());
                } else {
                    return Integer.valueOf(m1.getPrice()).compareTo(m2.getPrice());
                }
            }
        };
        Collections.sort(flightList,comparator);
    }
}
