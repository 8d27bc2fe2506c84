/*
 * Collects a traveller's name, email and phone, then reserves a flight held in SharedPreferences
 * and emails a summary of it. onCreate prefills the contact fields and the price from the MyPrefs
 * file. The reservation button reads booking_type, loads the flight fields through setData for
 * one_way or setDataReturn for return_trip, and composes the mail text from them. A one-way
 * booking posts its fields through AttemptBooking, and both kinds post the text through
 * AsyncTaskforEmail; each is a background POST via JSONParser to the same URL. The loaders, the
 * click handler and both tasks share the flight fields, the lists and the sharedPreferences field,
 * so a loader must run before those values are read.
 */
package com.melvatec.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatec.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingDetails extends AppCompatActivity {
    /**
     * Raised on every reservation click, before any request is made.
     */
    public boolean bookingPending = false;
    JSONParser jsonParser = new JSONParser();
    /**
     * Shared endpoint for both the booking POST and the email POST.
     */
    String URL = "https://api.travel-agency.example/test_android/";
    EditText edtfullname, txtmob, txtemail;
    String arrival_time, departure_time, duration, arrival_date, departure_date, total_hours;
    String destination;
    String source;
    TextView textView_price;
    public String price = "";
    /**
     * Onward-leg airline and stop names, filled by setData or setDataReturn; each load appends to
     * what the lists already hold.
     */
    ArrayList<String> arrayList_airline = new ArrayList<>();
    ArrayList<String> arrayList_stop = new ArrayList<>();
    /**
     * Return-leg airlines and stops, filled only by setDataReturn.
     */
    ArrayList<String> arrayList_airline_return = new ArrayList<>();
    ArrayList<String> arrayList_stop_return = new ArrayList<>();
    Button button;
    /**
     * Sent as is_direct. It starts at 2 and becomes 1 only in the return-trip branch when the
     * onward stop list is empty; the paired string turns to YES at the same time.
     */
    int isDirect = 2;
    String isDirect_email = "NO";
    /**
     * The same pair for the return leg, driven by arrayList_stop_return.
     */
    int isDirect_return = 2;
    String isDirect_email_return = "NO";
    EditText editTextName, editTextEmail, editTextPhoneNumber;
    String id;
    String str_full_name, str_phone_number, str_email;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    AlertDialog.Builder builder;
    public String preference_type;
    public StringBuilder stringBuilder_airline;
    public StringBuilder stringBuilder_airline_return;
    public StringBuilder stringBuilder_stop_return;
    public StringBuilder stringBuilder_stop;

    String arrival_date_return, departure_date_return, total_hours_return, arrival_time_return, departure_time_return, duration_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travellerdetails);
        // MyPrefs holds the account id, the saved contacts, booking_type and price; the loaders
        // later point this field at other files.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        // Created once and captured by the click listener, which both shows and dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(BookingDetails.this);
        edtfullname = findViewById(R.id.edtfullname);
        button = findViewById(R.id.make_reservation);
        txtemail = findViewById(R.id.txtemail);
        txtmob = findViewById(R.id.txtmobile);
        textView_price = findViewById(R.id.text_price);

        // Every key falls back to a literal when absent, so missing contacts appear in the fields
        // as the text not found rather than as empty input.
        id = sharedPreferences.getString("id", "not found");
        preference_type = sharedPreferences.getString("booking_type", "MyPrefs");
        final String save_email = sharedPreferences.getString("save_email", "not found");
        final String save_phone_number = sharedPreferences.getString("save_phone_number", "not found");

        txtemail.setText(save_email);
        txtmob.setText(save_phone_number);

        preference_type = sharedPreferences.getString("booking_type", "MyPrefs");
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Price stays a string here, and AttemptBooking later parses it as an int. The default "0"
        // therefore sends 0.
        price = sharedPreferences.getString("price", "0");

        //set the price
        textView_price.setText(price);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is read at click time, so edits made after onCreate are the ones used.
                editTextName = findViewById(R.id.edtfullname);
                editTextEmail = findViewById(R.id.txtemail);
                editTextPhoneNumber = findViewById(R.id.txtmobile);
                str_full_name = editTextName.getText().toString();
                str_email = editTextEmail.getText().toString();
                str_phone_number = editTextPhoneNumber.getText().toString();
                bookingPending = true;

                    //shared preference type
                    preference_type = sharedPreferences.getString("booking_type", "MyPrefs");
                    // One-way path. setData must run before AttemptBooking starts, because the
                    // task's background thread reads the fields and lists that setData fills.
                    if(preference_type.equals("one_way")) {

                        //display progress dialog
                        progressDialog.show();

                        //setData
                        setData("MyPrefs");

                        //attempt the booking
                        new AttemptBooking().execute("", "", "");

                        // New builders hold the joined names, each followed by a comma; for
                        // example, airlines A and B give "A,B,".
                        stringBuilder_airline = new StringBuilder();
                        stringBuilder_stop = new StringBuilder();

                        for (String str_airline : arrayList_airline) {
                            Log.d("str_airline", str_airline);
                            stringBuilder_airline.append(str_airline).append(",");
                        }
                        for (String str_stop : arrayList_stop) {
                            Log.d("str_stop", str_stop);
                            stringBuilder_stop.append(str_stop).append(",");
                        }

                        String main_text;
                        // The regex replaces the first letter followed by digits with a space, so
                        // "ABC1234 x" becomes "AB  x". An empty stop builder prints the Direct
                        // Flight line instead of Via.
                        main_text =
                                "Surname/Given Name: " + str_full_name
                                        + "\nPhone Number : " + str_phone_number
                                        + "\nEmail : " + str_email
                                        + "\nFrom : " + source
                                        + "\nTo : " + destination
                                        + "\nDeparture Date : " + departure_date.replaceFirst("([a-z]|[A-Z])([0-9])+", " ")
                                        + "\nDeparture time: " + departure_time
                                        + "\nArrival time: " + arrival_time
                                        + "\nArrival date: " + arrival_date.replaceFirst("([a-z]|[A-Z])([0-9])+", " ")
                                        + "\nTotal time: " + total_hours
                                        + "\nTotal price: XAF " + price
                                        + "\nAirline(s): "
                                        + stringBuilder_airline.toString()
                                        + (stringBuilder_stop.toString().equals("") ? "\nDirect Flight" : "\nVia : " + stringBuilder_stop.toString())
                                        + "\n\nReservation valid for 24 hours only"
                                        + "\nExample Tours contact no. 00000000/00000001"
                                        + "\nWebsite : www.travel-agency.example";


                        // The task reads only the first two arguments, the recipient address and
                        // the body.
                        new AsyncTaskforEmail().execute(editTextEmail.getText().toString(), main_text, "");
                    }

                    else if(preference_type.equals("return_trip")){

                        //get destination, source
                        destination = sharedPreferences.getString("destination", "not found").replace('"', ' ').trim();
                        // Source and destination are read from the file the field currently points
                        // to, before setDataReturn switches it to MyPrefsReturn. Quotes in
                        // destination become spaces and are trimmed, so "\"XYZ\"" gives XYZ.
                        source = sharedPreferences.getString("source", "not found");
                        // Loads both legs from MyPrefsReturn. Unlike the one-way path, this path
                        // starts no AttemptBooking, so only the email is posted.
                        setDataReturn("MyPrefsReturn");

                        // An empty stop list marks the leg as direct; otherwise the flag keeps its
                        // earlier values, 2 and NO on first use.
                        if(arrayList_stop.size() == 0){
                            isDirect = 1;
                            isDirect_email = "YES";
                        }
                        if(arrayList_stop_return.size() == 0){
                            isDirect_return = 1;
                            isDirect_email_return = "YES";
                        }

                        stringBuilder_airline = new StringBuilder();
                        stringBuilder_stop = new StringBuilder();

                        for (String str_airline : arrayList_airline) {
                            Log.d("str_airline", str_airline);
                            stringBuilder_airline.append(str_airline).append(",");
                        }
                        for (String str_stop : arrayList_stop) {
                            Log.d("str_stop", str_stop);
                            stringBuilder_stop.append(str_stop).append(",");
                        }

                        // Return-leg names are joined the same way, each followed by a comma.
                        stringBuilder_airline_return = new StringBuilder();
                        stringBuilder_stop_return = new StringBuilder();

                        for (String str_airline_return : arrayList_airline_return) {
                            stringBuilder_airline_return.append(str_airline_return).append(",");
                        }
                        for (String str_stop_return : arrayList_stop_return) {
                            Log.d("str_stop", str_stop_return);
                            stringBuilder_stop_return.append(str_stop_return).append(",");
                        }

                        String main_text;
                        // Same layout as the one-way text, but split into onward and return
                        // sections; the return section swaps From and To, and the single total
                        // price comes last.
                        main_text =
                                "Surname/Given Name: " + str_full_name
                                        + "\nPhone Number : " + str_phone_number
                                        + "\nEmail : " + str_email
                                        + "\n\n-----Onward Flight Reservation-----"
                                        + "\nFrom : " + source
                                        + "\nTo : " + destination
                                        + "\nDeparture Date : " + departure_date.replaceFirst("([a-z]|[A-Z])([0-9])+", " ")
                                        + "\nDeparture time: " + departure_time
                                        + "\narrival time: " + arrival_time
                                        + "\nArrival date: " + arrival_date.replaceFirst("([a-z]|[A-Z])([0-9])+", " ")
                                        + "\ntotal time: " + total_hours
                                        + "\nAirline(s) : "
                                        + stringBuilder_airline.toString()
                                        + (stringBuilder_stop.toString().equals("") ? "\nDirect Flight" : "\nVia : " + stringBuilder_stop.toString())
                                        + "\n\n-----Return Flight Reservation-----"
                                        + "\nFrom : " + destination
                                        + "\nTo : " + source
                                        + "\nDeparture Date : " + departure_date_return.replaceFirst("([a-z]|[A-Z])([0-9])+", " ")
                                        + "\nDeparture time: " + departure_time_return
                                        + "\narrival time: " + arrival_time_return
                                        + "\nArrival date: " + arrival_date_return.replaceFirst("([a-z]|[A-Z])([0-9])+", " ")
                                        + "\ntotal time: " + total_hours_return
                                        + "\nAirline(s) : "
                                        + stringBuilder_airline_return.toString()
                                        + (stringBuilder_stop_return.toString().equals("") ? "\nDirect Flight" : "\nVia : " + stringBuilder_stop_return.toString())
                                        + "\n\n-----Total Price-----"
                                        + "\nTotal price: XAF " + price
                                        + "\n\nReservation valid for 24 hours only"
                                        + "\nExample Tours contact no. 00000000/00000001"
                                        + "\nWebsite : www.travel-agency.example";

                        // As in the one-way branch, only the address and body arguments are used.
                        new AsyncTaskforEmail().execute(editTextEmail.getText().toString(),main_text, "");
                    }

                // Runs on the UI thread right after the tasks are started, so the progress dialog
                // closes without waiting for either server reply.
                progressDialog.dismiss();
                    //display alertDialogbox
                    builder = new AlertDialog.Builder(BookingDetails.this, R.style.Theme_AppCompat_Dialog_Alert);
                    builder.setIcon(R.mipmap.ic_launcher);
                    // Not cancelable, so the OK button is the only way to close the dialog.
                    builder.setCancelable(false);
                    builder.setTitle(R.string.app_name);
                    // The confirmation appears on every click, whatever the booking or email
                    // results turn out to be.
                    builder.setMessage(R.string.your_reservation);

                    // Set up the buttons
                    builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // CLEAR_TOP with SINGLE_TOP returns to an existing NavActivity in the
                            // task and finishes the activities above it, instead of stacking a new
                            // instance.
                            startActivity(new Intent(getApplicationContext(), NavActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    });

                    //Display the alert dialog on interface
                    builder.show();
            }
        });
    }

    //get the data of onward flight
    public void setData(String preference_name){
        //trying to process return trip
        if(preference_name.equals("return_trip0")) {
            // return_trip0 reads MyPrefsOnward and return_trip1 reads MyPrefsReturn. Any other
            // name, such as MyPrefs from the click handler, is opened as given.
            preference_name = "MyPrefsOnward";
        }
        else if(preference_name.equals("return_trip1")){
            preference_name = "MyPrefsReturn";
        }

        // Reassigns the shared field, so later booking_type reads in the click handler come from
        // this file.
        sharedPreferences = getSharedPreferences(preference_name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        arrival_time = sharedPreferences.getString("arrival_time", "not found");
        departure_time = sharedPreferences.getString("getDeptime", "not found");
        duration = sharedPreferences.getString("getDuration", "not found");
        arrival_date = sharedPreferences.getString("arrival_date", "not found");
        departure_date = sharedPreferences.getString("departure_date", "not found");
        total_hours = sharedPreferences.getString("getTotal_hours", "not found");

        //put all airlines in arraylist
        int i;
        // airline_index counts the numbered keys, so 2 reads airline1 and airline2, while 0 or a
        // missing count adds nothing. A missing numbered key adds the text not found.
        int indexAirline = sharedPreferences.getInt("airline_index", 0);
        Log.d("indexAirline", indexAirline + "");
        for (i = 1; i <= indexAirline; i++) {
            arrayList_airline.add(sharedPreferences.getString("airline".concat("" + i), "not found"));
        }

        //put all stops in arraylist
        int stop_index = sharedPreferences.getInt("stop_index", 0);
        // Stops use the same one-based numbering, counted by stop_index.
        for (i = 1; i <= stop_index; i++) {
            arrayList_stop.add(sharedPreferences.getString("stop".concat("" + i), "not found"));
        }

        //get destination, source
        destination = sharedPreferences.getString("destination", "not found").replace('"', ' ').trim();
        // source is kept as stored, without the quote stripping applied to destination.
        source = sharedPreferences.getString("source", "not found");
    }

    /**
     * Loads both legs of a round trip from one file. The onward leg uses the plain keys, and the
     * return leg uses keys with a _return suffix; each leg has its own airline and stop counts.
     */
    public void setDataReturn(String preference_name){
        sharedPreferences = getSharedPreferences(preference_name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //set data for onward flight
        arrival_time = sharedPreferences.getString("arrival_time", "not found");
        departure_time = sharedPreferences.getString("getDeptime", "not found");
        duration = sharedPreferences.getString("getDuration", "not found");
        arrival_date = sharedPreferences.getString("arrival_date", "not found");
        departure_date = sharedPreferences.getString("departure_date", "not found");
        // Uses the round-trip onward total key rather than the getTotal_hours key that setData
        // reads.
        total_hours = sharedPreferences.getString("getTotal_hours_round_trip_onward", "not found");

        //put all airlines in arraylist
        int  j;
        int indexAirline = sharedPreferences.getInt("airline_index", 0);
        for (j = 1; j <= indexAirline; j++) {
            arrayList_airline.add(sharedPreferences.getString("airline".concat("" + j), "not found"));
        }

        //put all stops in arraylist
        int stop_index = sharedPreferences.getInt("stop_index", 0);
        for (j = 1; j <= stop_index; j++) {
            arrayList_stop.add(sharedPreferences.getString("stop".concat("" + j), "not found"));
        }


        // Return-leg times and dates go into separate fields, which only the return-trip mail text
        // reads.
        arrival_time_return = sharedPreferences.getString("arrival_time_return", "not found");
        departure_time_return = sharedPreferences.getString("getDeptime_return", "not found");
        duration_return = sharedPreferences.getString("getDuration_return", "not found");
        arrival_date_return = sharedPreferences.getString("arrival_date_return", "not found");
        departure_date_return = sharedPreferences.getString("departure_date_return", "not found");
        total_hours_return = sharedPreferences.getString("getTotal_hours_round_trip_return", "not found");

        //put all airlines in arraylist_return
        int indexAirline_return = sharedPreferences.getInt("airline_index_return", 0);
        // Keys run airline_return1, airline_return2 and so on, up to the count stored in
        // airline_index_return.
        for (j = 1; j <= indexAirline_return; j++) {
            arrayList_airline_return.add(sharedPreferences.getString("airline_return".concat("" + j), "not found"));
        }

        //put all stops in arraylist
        int stop_index_return = sharedPreferences.getInt("stop_index_return", 0);
        for (j = 1; j <= stop_index_return; j++) {
            arrayList_stop_return.add(sharedPreferences.getString("stop_return".concat("" + j), "not found"));
        }
    }

    /**
     * Posts user_email and mail_body to URL on a background thread. It shows Try again when there
     * is no reply, or when the reply's message is anything but the exact success text.
     */
    private class AsyncTaskforEmail extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Callers pass three strings, but only the first two, address and body, are read, so
            // at least two are required.
            Log.d("tagjson", args.length + "");
            String email = args[0];
            String mail_body = args[1];

            ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("user_email", email));
            params.add(new BasicNameValuePair("mail_body", mail_body));
            return jsonParser.makeHttpRequest(URL, "POST", params);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            try {
                if (jsonObject != null) {
                    // A reply without a message key throws JSONException, which is only printed,
                    // so no toast appears in that case.
                    if (!jsonObject.getString("message").equals("Email Sent Successfully")) {
                        Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the one-way reservation fields as form pairs. It reads the activity fields directly,
     * so they must be set before execute is called.
     */
    public class AttemptBooking extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            ArrayList<NameValuePair> params = new ArrayList<>();
            // Values are gathered in a HashMap first, so the posted pairs follow the map's
            // iteration order rather than the order of the put calls.
            Map<String, Object> data = new HashMap<>();
            data.put("user_id", id);
            data.put("email", str_email);
            data.put("phone_number", str_phone_number);
            data.put("full_name", str_full_name);
            data.put("departure_time", departure_time);
            data.put("arrival_time", arrival_time);
            data.put("total_time", total_hours);
            // parseInt accepts only an optionally signed run of digits within int range; "125000"
            // gives 125000, while "125,000" throws NumberFormatException.
            data.put("price", Integer.parseInt(price));
            data.put("is_direct", isDirect);
            // Keys ending in [] carry lists, and the loop below expands them into one pair per
            // element.
            data.put("airline[]", arrayList_airline);
            data.put("stop[]", arrayList_stop);
            data.put("source", source);
            data.put("destination", destination);
            // Dates get the same first letter-and-digits replacement as the mail text.
            data.put("arrival_date", arrival_date.replaceFirst("([a-z]|[A-Z])([0-9])+", " "));
            data.put("departure_date", departure_date.replaceFirst("([a-z]|[A-Z])([0-9])+", " "));

            // collections are sent as repeated parameters under the same key
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object obj = entry.getValue();
                // For example, stops X and Y add stop[]=X and stop[]=Y, and an empty list adds no
                // pair for its key. A null value becomes a pair whose value is null.
                if (obj instanceof Collection<?>) {
                    for (Object value : (Collection<?>) obj) {
                        params.add(new BasicNameValuePair(entry.getKey(), value == null ? null : String.valueOf(value)));
                    }
                } else {
                    params.add(new BasicNameValuePair(entry.getKey(), obj == null ? null : String.valueOf(obj)));
                }
            }
            return jsonParser.makeHttpRequest(URL, "POST", params);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            try {
                // A null reply skips the check. A reply lacking message throws JSONException,
                // which is only printed.
                if (jsonObject != null) {
                    // Only this exact reply clears bookingPending; other replies leave it true.
                    if (jsonObject.getString("message").equals("Successfully inserted the stop")) {

                        bookingPending = false;

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow arrives as android.R.id.home and acts as a back press; all other items go
        // to the superclass.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
