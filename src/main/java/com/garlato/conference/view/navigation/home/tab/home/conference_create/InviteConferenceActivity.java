/*
 * Lets the user invite one phone number into an existing conference, typed by hand or picked from
 * the device contacts. The conference id and session arrive as intent extras in onCreate. The
 * invite button checks the number and calls getToken, which fetches a client-credentials access
 * token and then hands a JSON body to getInvite, which posts the invite. A progress dialog shown
 * in getToken stays up across both requests and is dismissed by hideDialog on each success or
 * failure path. On success the activity sends a "refreshAct" broadcast and closes.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_create;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garlato.conference.R;
import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.composer.singleton.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import mx.com.quiin.contactpicker.Contact;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.interfaces.ContactSelectionListener;
import mx.com.quiin.contactpicker.ui.ContactPickerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteConferenceActivity extends AppCompatActivity implements ContactSelectionListener {

    /**
     * Request codes that tell the permission request and the contact picker result apart; only
     * CONTACT_PICKER_REQUEST is handled in onActivityResult.
     */
    private static final int READ_CONTACT_REQUEST = 1;
    private static final int CONTACT_PICKER_REQUEST = 2;

    // UI Element
    private EditText etPhoneNumber;
    private Button btSelect;
    private Button btInvite;

    /**
     * Filled in onActivityResult with the picked contacts whose number passed the character check;
     * each entry holds exactly one number.
     */
    private ArrayList<Contact> mContacts = new ArrayList<>();
    /**
     * Picked number with its leading "0" removed, kept until it is written back with the "+62"
     * prefix.
     */
    private String dummyNumber;

    // Variable Getter
    private String confid;
    private String confpas;
    private String session;

    // Loading
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_invite);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_invite);

        // session and confid are passed unchanged into getToken and end up in the invite JSON
        // body, so a null extra is written there as the JSON null literal.
        Intent intent = getIntent();
        // getter session & confid
        confid = intent.getStringExtra("confid");
        confpas = intent.getStringExtra("confpas");
        session = intent.getStringExtra("session");

        etPhoneNumber = (EditText) findViewById(R.id.editTextInvitePhone);
        btSelect = (Button) findViewById(R.id.buttonInviteSelect);
        btInvite = (Button) findViewById(R.id.buttonInvite);

        btSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only once READ_CONTACTS is granted; otherwise the permission is
                // requested and the user has to tap the button again.
                if (ContextCompat
                        .checkSelfPermission(
                                InviteConferenceActivity.this,
                                Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent pickerIntent = new Intent(InviteConferenceActivity.this, ContactPickerActivity.class);
                    startActivityForResult(pickerIntent, CONTACT_PICKER_REQUEST);
                } else {
                    ActivityCompat.requestPermissions(InviteConferenceActivity.this,
                            new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACT_REQUEST);
                }

            }
        });

        btInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only for text of 5 or more characters made solely of digits, '+' or '\';
                // for example "+6281" gives 5-1=4 and passes, while "+628" gives 3 and is
                // rejected.
                if (!(etPhoneNumber.getText().toString().length()-1 >= 4)
                        || !etPhoneNumber.getText().toString().matches("^[0-9\\\\+]*")
                        ) {
                    Toast.makeText(InviteConferenceActivity.this, "Fill correctly!", Toast.LENGTH_SHORT).show();
                } else {
                    // The length check above guarantees at least one character, so substring(0,1)
                    // cannot throw here.
                    String getPhoneNumber = etPhoneNumber.getText().toString().substring(0,1);

                    if (!getPhoneNumber.equals("+")) {
                        Toast.makeText(InviteConferenceActivity.this, "Phone number must be +62!", Toast.LENGTH_SHORT).show();
                    }else{
                        // Only numbers starting with '+' reach the network calls.
                        String dummyPhoneNumber = etPhoneNumber.getText().toString().trim();
                        getToken(session, confid, dummyPhoneNumber);
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other request codes are passed to the superclass; a picker result that is not RESULT_OK
        // is ignored.
        switch(requestCode){
            case CONTACT_PICKER_REQUEST:
                if(resultCode == RESULT_OK){
                    if( data != null ){
                        // Clearing first keeps earlier picks from being counted with this result.
                        mContacts.clear();
                        // The picker returns the selection as a serialized TreeSet under the
                        // "CP_SELECTED_CONTACTS" extra, hence the unchecked cast.
                        @SuppressWarnings("unchecked")
                        TreeSet<SimpleContact> result = (TreeSet<SimpleContact>) data.getSerializableExtra("CP_SELECTED_CONTACTS");
                        if( result != null ){
                            for(SimpleContact contact: result){
                                String dummyPhoneNumber = contact.getCommunication();

                                // A number containing spaces or dashes, such as "0812-345", fails
                                // this full-string match; that contact is skipped and a toast is
                                // shown for it.
                                if (dummyPhoneNumber.matches("^[0-9\\\\+]*")){
                                    ArrayList<String> numbers = new ArrayList<String>();
                                    numbers.add(contact.getCommunication());

                                    Contact c = new Contact(contact.getDisplayName(), numbers);
                                    mContacts.add(c);
                                }else {
                                    Toast.makeText(this, "Must +62 or phone number without \"-\"!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    // Exactly one accepted contact is expected; with two or more nothing is
                    // written into the field.
                    if (mContacts.size() > 1){
                        Toast.makeText(InviteConferenceActivity.this, "Only select 1 phone number!", Toast.LENGTH_LONG).show();
                    }else {
                        // If no contact was accepted, mContacts.get(0) throws and the catch below
                        // shows the same "correct number" toast; an empty number makes substring
                        // throw in the same way.
                        try {
                            if (mContacts.get(0).getSelectedCommunication().substring(0,1).equals("+")){
                                etPhoneNumber.setText(""+mContacts.get(0).getSelectedCommunication());
                            }else if(mContacts.get(0).getSelectedCommunication().substring(0,1).equals("0")){
                                // A local number is turned into the '+' form, for example
                                // "08123456789" becomes "+628123456789".
                                dummyNumber = mContacts.get(0).getSelectedCommunication().substring(1);
                                etPhoneNumber.setText("+62"+dummyNumber);
                            }else {
                                Toast.makeText(InviteConferenceActivity.this, "Please insert correct number!", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            Toast.makeText(InviteConferenceActivity.this, "Please insert correct number!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both selection callbacks do nothing; the chosen contacts are read from the picker result in
     * onActivityResult instead.
     */
    @Override
    public void onContactSelected(Contact contact, String contactInfo) {

    }

    @Override
    public void onContactDeselected(Contact contact, String contactInfo) {

    }

    /**
     * First step of the invite chain; numberInvite is expected to be the validated "+..." number
     * from the invite button.
     */
    private void getToken(final String session, final String confid, final String numberInvite){

        // The dialog is neither cancelable nor dismissed here; it stays until a callback of this
        // request or of getInvite calls hideDialog.
        loading = ProgressDialog.show(InviteConferenceActivity.this,"Please wait","Now calling...",false,false);

        RequestQueue queue = AppController.getmInstance().getRequestQueue();

        // Sends grant_type=client_credentials as a form body with Basic authentication, and reads
        // "access_token" from the JSON reply.
        StringRequest strRequest = new StringRequest(Request.Method.POST, APIConfig.API_GET_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String accessToken;
                        String body;

                        try {
                            JSONObject json = new JSONObject(response);
                            accessToken = json.getString("access_token");

                            // The JSON body is built by string concatenation, with session, confid
                            // and number quoted as JSON strings.
                            body = "{\"session\": "+JSONObject.quote(session)+"," +
                                    "\"subscriber\": " +
                                    "{\"conferenceKey\": { \"conferenceID\": "+JSONObject.quote(confid)+" }," +
                                    "\"subscriberID\": "+JSONObject.quote(numberInvite)+"}}";
                            Log.d("HASIL BODY","INVITE");

                            // The dialog is left showing, because getInvite dismisses it when the
                            // second request ends.
                            getInvite(body, accessToken, session);


                        } catch (JSONException e) {
                            // A reply without "access_token" or that is not JSON lands here, so
                            // the chain stops and the dialog is closed.
                            Toast.makeText(InviteConferenceActivity.this, "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                            hideDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(InviteConferenceActivity.this, "Can't connect to Server", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }
                })

        {
            // Volley form-encodes these params as the request body because getBody is not
            // overridden in this request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grant_type", "client_credentials");

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String strToken = "Basic "+ APIConfig.API_TOKEN_PROD;
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Accept", "*/*");
                headers.put("Authorization",strToken);

                return headers;
            }
        };

        // With DefaultRetryPolicy the timeout applies to each attempt, and later retries stretch
        // it by the default backoff multiplier.
        int socketTimeout = 120000; // 2 minutes - change to what you want
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(policy);

        queue.add(strRequest);
    }


    /**
     * Second step of the chain, called only from getToken's success listener; the session argument
     * is not read here because it is already inside body.
     */
    public void getInvite(final String body, final String token, final String session){

        RequestQueue queue2 = AppController.getmInstance().getRequestQueue();
        StringRequest strRequest2 = new StringRequest(Request.Method.POST, APIConfig.API_MANAGE_INVITE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", "Hasil "+response);

                        // Any successful HTTP reply counts as a successful invite; the response
                        // text is only logged.
                        hideDialog();
                        // The refresh is sent as an implicit broadcast with the action
                        // "refreshAct", so any receiver registered for that action can reload its
                        // data.
                        Intent main = new Intent("refreshAct");
                        sendBroadcast(main);

                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("ERROR", "Hasil error => " + error.toString());

                        hideDialog();
                        Toast.makeText(InviteConferenceActivity.this, "Failed, please try again!", Toast.LENGTH_SHORT).show();
                    }
                })
        {
            // The token from getToken is sent as a Bearer credential; the Content-Type given here
            // is still form-urlencoded.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String strToken = "Bearer "+token;
                Map<String,String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Accept", "*/*");
                params.put("Authorization", strToken);
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON text from getToken, sent under a form-urlencoded content
                // type.

                // getBytes() uses the platform default charset.
                return body.getBytes();
            }
        };

        // Shorter than the token request's 120000 ms, with the same default retry count and
        // backoff.
        int socketTimeout = 30000; // 30 seconds - change to what you want
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest2.setRetryPolicy(policy);

        queue2.add(strRequest2);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow, enabled in onCreate, closes the activity the same way as back.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * loading is assigned only in getToken, and this method is called only from that request's
     * callbacks or getInvite's, so it is not null here.
     */
    private void hideDialog() {
        if (loading.isShowing())
            loading.dismiss();
    }

    /**
     * Closes directly with finish() instead of calling the superclass, so a pending request may
     * still report back after the activity is gone.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
