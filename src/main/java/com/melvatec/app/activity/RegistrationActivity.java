package com.melvatec.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melvatec.app.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
    EditText reg_editEmail,reg_editName,reg_editPassword,reg_edit_text_phone_number;
    Button reg_btnRegister;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String reg_username,reg_password;
    TextInputLayout reg_layout_name,reg_layout_email,reg_layout_password,reg_layout_phone;
    String URL = "https://api.booking-service.example/test_android/";
    JSONParser jsonParser = new JSONParser();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        LocaleHelper.setLocale(this,sharedPreferences.getString("commit_lang","en"));
        setContentView(R.layout.activity_registration);
        ImageView reg_imageViewlr = findViewById(R.id.reg_imageViewlr);
        reg_layout_name = findViewById(R.id.reg_input_layout_name);
        reg_layout_email = findViewById(R.id.reg_input_layout_email);
        reg_layout_password = findViewById(R.id.reg_input_layout_password);
        reg_layout_phone = findViewById(R.id.reg_input_layout_phone);
        Glide.with(this).load(R.drawable.profilepic_dribbble).into(reg_imageViewlr);
        reg_editEmail =  findViewById(R.id.reg_editEmail);
        reg_editName =  findViewById(R.id.reg_editName);
        reg_editPassword = findViewById(R.id.reg_editPassword);
        reg_edit_text_phone_number = findViewById(R.id.reg_edit_phone_number);

        reg_editEmail.setVisibility(View.VISIBLE);
        reg_edit_text_phone_number.setVisibility(View.VISIBLE);
        reg_btnRegister = findViewById(R.id.reg_btnRegister);
        reg_btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reg_username = reg_editName.getText().toString();
                reg_password = reg_editPassword.getText().toString();
                String reg_email = reg_editEmail.getText().toString();
                String reg_phone = reg_edit_text_phone_number.getText().toString();

                if(reg_username.equals("")){
                    reg_editName.setError(getString(R.string.provide_username));
                }
                if(reg_password.equals("")){
                    reg_editPassword.setError(getString(R.string.provide_password));
                }
                if(reg_email.equals("")){
                    reg_editEmail.setError(getString(R.string.provide_email_address));
                }
                if(reg_phone.equals("")){
                    reg_edit_text_phone_number.setError(getString(R.string.provide_phone));
                }

                if(reg_username.equals("") && reg_password.equals("") && reg_email.equals("") && reg_phone.equals("")){
                    reg_editName.setError(getString(R.string.provide_username));
                    reg_editPassword.setError(getString(R.string.provide_password));
                    reg_editEmail.setError(getString(R.string.provide_email_address));
                    reg_edit_text_phone_number.setError(getString(R.string.provide_phone));
                }
                if(!reg_username.equals("") && !reg_password.equals("") && !reg_email.equals("") && !reg_phone.equals("")){
                    new AttemptRegistration().execute(reg_editName.getText().toString(),
                            reg_editPassword.getText().toString(),
                            reg_editEmail.getText().toString(),
                            reg_edit_text_phone_number.getText().toString());
                }

            }
        });
    }

    public void tv_gotologin(View view){
        startActivity(new Intent(getApplicationContext(),LoginActivity.class));
        finish();
    }

    private class AttemptRegistration extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            Log.d("tagjson",""+args.length);

            String email = args[2];
            String password = args[1];

            String username = args[0];
            String phone = args[3];
            // Building Parameters
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("password", password));
            if (email.length() > 0) {
                params.add(new BasicNameValuePair("email", email));
            }
            params.add(new BasicNameValuePair("phone_number", phone));
            // getting JSON Object
            return jsonParser.makeHttpRequest(URL, "POST", params);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        if (jsonObject.getString("message").equals("Successfully registered the user")) {
                            editor.putString("reg_username", reg_username);
                            editor.commit();
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // The password goes to the sign-in form alone; it is never stored.
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class).putExtra("reg_password", reg_password));
                            finish();
                        }
                        else {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
                }

        }
    }

}
