/*
 * A sign-in form that posts the name and password through JSONParser on an AsyncTask and acts on
 * the "message" field of the JSON reply. Its fields come prefilled from MyPrefs and from the
 * intent a sign-up starts. On success it stores the user's details in the shared MyPrefs file for
 * the booking screens, then replaces itself with the home screen.
 */
package com.melvatec.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvatec.app.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in form, prefilled with the name saved by a sign-up and the password it hands on; a successful sign-in
 * saves the user's id, e-mail and phone number for the booking screen.
 */
public class LoginActivity extends AppCompatActivity {
    EditText editName, editPassword;
    Button btnLogin;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * The address every sign-in is posted to.
     */
    String URL = "https://api.booking-service.example/test_android/";
    JSONParser jsonParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editName = findViewById(R.id.editName);
        editPassword = findViewById(R.id.editPassword);
        // Read from MyPrefs, where a sign-up leaves the name; empty if none was saved.
        editName.setText(sharedPreferences.getString("reg_username", ""));
        // The extra is only present when a sign-up started this screen; otherwise the field stays
        // empty.
        editPassword.setText(getIntent().getStringExtra("reg_password"));
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The texts are read on the main thread and passed in as args[0] (name) and
                // args[1] (password).
                new AttemptLogin().execute(editName.getText().toString(), editPassword.getText().toString());
            }
        });
    }

    private class AttemptLogin extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... args) {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("username", args[0]));
            params.add(new BasicNameValuePair("password", args[1]));
            // Runs off the main thread; a null result means no usable reply.
            return jsonParser.makeHttpRequest(URL, "POST", params);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            try {
                // A null reply is reported with the same toast that a reply without the expected
                // keys produces in the catch below.
                if (jsonObject == null) {
                    Toast.makeText(getApplicationContext(), "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
                } else if (jsonObject.getString("message").equals("Successfully logged in")) {
                    editor.putString("id", jsonObject.getString("id"));
                    editor.putString("save_email", jsonObject.getString("email"));
                    editor.putString("save_phone_number", jsonObject.getString("phone_number"));
                    // commit saves id, e-mail and phone number synchronously, so they are stored
                    // before the home screen starts.
                    editor.commit();
                    startActivity(new Intent(getApplicationContext(), NavActivity.class));
                    // Finishing removes the sign-in screen, so pressing back from home does not
                    // return here.
                    finish();
                } else {
                    // The server's own text is shown, for example "Invalid username or password".
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
            }
        }
    }
}
