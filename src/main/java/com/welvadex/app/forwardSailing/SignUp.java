/*
 * Registers a new user from a sign-up form. The register button validates the fields in a fixed
 * order and stops at the first failure with a message and focus on that field. When all pass and a
 * connection is present, it starts RegisterUser with name, email, password, mobile and address in
 * that order. RegisterUser posts them to AllUrls.insert_user in the background, then on the main
 * thread either marks the user logged in and opens HomePage, or reports a duplicate email or a
 * generic error.
 */
package com.welvadex.app.forwardSailing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.allURL.AllUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity {
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Preferences file where a successful registration records the "hasLoggedIn" flag.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_UserID = "id";
    JSONParser jsonParser = new JSONParser();
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private Button btnRegister;
    EditText edName, edEmail, edMobile, edPassword, edConfirm, edAddress;
    String strName, strEmail, strMobile, strPassword, strConfirmPassword, strAddress;
    String validEmail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        btnRegister = (Button) findViewById(R.id.btn_register);
        edName = (EditText) findViewById(R.id.etxt_sign_up_name);
        edEmail = (EditText) findViewById(R.id.etxt_sign_up_email);
        edMobile = (EditText) findViewById(R.id.etxt_sign_up_phone_no);
        edPassword = (EditText) findViewById(R.id.etxt_sign_up_password);
        edConfirm = (EditText) findViewById(R.id.etxt_sign_up_cpassword);
        edAddress = (EditText) findViewById(R.id.etxt_sign_up_address);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and only the first failing one reports, e.g. an empty
                // name plus a bad email shows only the name message. Address has no check and may
                // be empty.
                if (edName.getText().toString().equals("")) {
                    Toast.makeText(SignUp.this, "Please enter Name", Toast.LENGTH_SHORT).show();
                    edName.requestFocus();
                } else if (edMobile.getText().toString().equals("")) {
                    Toast.makeText(SignUp.this, "Please enter MobileNo", Toast.LENGTH_SHORT).show();
                    edMobile.requestFocus();
                } else if (edMobile.getText().toString().length() < 10) {
                    Toast.makeText(SignUp.this, "Please enter valid Mobile No", Toast.LENGTH_SHORT).show();
                    edMobile.requestFocus();
                } else if (edEmail.getText().toString().equals("")) {
                    Toast.makeText(SignUp.this, "Please enter Email ID", Toast.LENGTH_SHORT).show();
                    edEmail.requestFocus();
                }
                //checking validation for email
                else if (!isEmailValid(edEmail.getText().toString())) {
                    // An invalid email marks the field itself with an error instead of showing a
                    // toast; validEmail is cleared but this listener does not read it.
                    edEmail.setError("Invalid Email Address");
                    validEmail = null;
                } else if (edPassword.getText().toString().equals("")) {
                    Toast.makeText(SignUp.this, "Please enter Password", Toast.LENGTH_SHORT).show();
                    edPassword.requestFocus();
                } else if (edPassword.getText().toString().length() < 6) {
                    Toast.makeText(SignUp.this, "Minimum length of password should be 6", Toast.LENGTH_SHORT).show();
                    edPassword.requestFocus();
                } else if (edConfirm.getText().toString().equals("")) {
                    Toast.makeText(SignUp.this, "Please enter Confirm Password", Toast.LENGTH_SHORT).show();
                    edConfirm.requestFocus();
                } else if (edPassword.getText().toString().equals(edConfirm.getText().toString())) {
                    strName = edName.getText().toString();
                    strPassword = edPassword.getText().toString();
                    strMobile = edMobile.getText().toString();
                    strEmail = edEmail.getText().toString();
                    strAddress = edAddress.getText().toString();
                    // RegisterUser reads these by index, so this order (name, email, password,
                    // mobile, address) must match doInBackground.
                    String[] params = {strName, strEmail, strPassword, strMobile, strAddress};
                    // if internet is not available
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent == false) {
                        Toast.makeText(SignUp.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    } else {
                        new RegisterUser().execute(params);
                    }
                } else {
                    Toast.makeText(SignUp.this, "Password and Confirm password doesnot match", Toast.LENGTH_SHORT).show();
                    edConfirm.requestFocus();

                }

            }
        });
    }

    //check if email is in valid format
    public void Is_Valid_Email(EditText edt) {
        // Sets validEmail to the field's text when it matches the email pattern, otherwise clears
        // it and marks the field with an error.
        if (edt.getText().toString() == null) {
            edt.setError("Invalid Email Address");
            validEmail = null;
        } else if (isEmailValid(edt.getText().toString()) == false) {
            edt.setError("Invalid Email Address");
            validEmail = null;
        } else {
            validEmail = edt.getText().toString();
        }

    }
    // validating email id
    boolean isEmailValid(CharSequence email) {
        // matches() requires the whole string to fit Android's EMAIL_ADDRESS pattern, so leading
        // or trailing spaces make it fail.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows a progress dialog, sends the registration in the background and acts on the server's
     * success code on the main thread. success starts at 0, so if the response cannot be parsed
     * the error branch runs.
     */
    class RegisterUser extends AsyncTask<String, String, String> {

        int success;
        ProgressDialog pd;
        Long lngId;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(SignUp.this);
            pd.setMessage("loading");
            pd.show();
        }

        /**
         * registering the user at the server
         */
        protected String doInBackground(String... values) {
            // Building Parameters
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("username", values[0]));
                params.add(new BasicNameValuePair("emailid", values[1]));
                params.add(new BasicNameValuePair("password", values[2]));
                params.add(new BasicNameValuePair("mobile", values[3]));
                params.add(new BasicNameValuePair("address", values[4]));
                // getting JSON string from URL; POST keeps the password out of the URL
                JSONObject json = jsonParser.makeHttpRequest(AllUrls.insert_user, "POST", params);

                // Check your log cat for JSON reponse
                Log.d("Single Product Details", json.toString());

                // json success tag
                success = json.getInt(TAG_SUCCESS);
                // The id is read after success, so a response lacking it still keeps the success
                // code already read.
                lngId=json.getLong(TAG_UserID);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog
            pd.dismiss();
            // 1 means registered: hasLoggedIn is committed before HomePage starts, and finish
            // removes the sign-up screen so Back does not return to it. 2 means the email is
            // already registered; any other value, including 0 after a parse failure, gives the
            // generic error.
            if (success == 1) {
                settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                editor = settings.edit();
                editor.putBoolean("hasLoggedIn", true);
                editor.commit();
                Intent i = new Intent(SignUp.this, HomePage.class);
                startActivity(i);
                finish();    // Stop further processing
            }else if(success==2){
                Toast.makeText(SignUp.this,"Email ID already exists!!",Toast.LENGTH_SHORT).show();
                edEmail.requestFocus();
            }else{
                Toast.makeText(SignUp.this,"Error while registering.",Toast.LENGTH_SHORT).show();
            }

        }
    }
}
