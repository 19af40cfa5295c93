/*
 * Shows a conference booking invoice from the values passed in the launching Intent, and on
 * confirmation sends the bank-transfer purchase through a chain of three Volley POSTs. onCreate
 * fills the views and builds the attendee JSON array and the form-encoded transfer body ahead of
 * time. The Purchase button asks for confirmation, then getToken fetches an access token,
 * HttpPOSTRequestWithArbitaryStringBody posts the transfer with it, and updateData stores the
 * booking on the app's own server before PaymentCodeActivity opens. The progress dialog stays up
 * across all three requests and is closed by hideDialog on an error or a final response.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_create;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garlato.conference.R;
import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.model.pojo.Profil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mx.com.quiin.contactpicker.Contact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceATMActivity extends AppCompatActivity {

    private TextView tvInvoice, tvInvoiceNumber, tvName, tvRoom, tvAmmount, tvTotal, tvTax, tvPay, tvMail, tvPhone, tvMember;
    private Button btPurchase;
    /**
     * token and user_id are filled by updateData from the stored profiles, not from the Intent.
     */
    private String durasiPilih, person, token, user_id;
    private int pay, totalPay, tax;
    /**
     * telepon starts as the admin phone from the Intent and is later changed in place to carry a
     * +62 prefix; telepon2 is the same number without its leading plus, used in the transfer body.
     */
    private String price, nama, email, telepon, telepon2, tanggal, jam, invoice, subject, tele, timestamp;
    private StringBuffer member;
    private int durasiTime;
    private ProgressDialog loading;
    private DatabaseHandler dataSource;
    private NumberFormat rupiahFormat;
    /**
     * telepon3 keeps the admin phone exactly as received, so the screen and the next activity see
     * the unprefixed number; body is the prepared transfer form body.
     */
    private String telepon3, body, type;
    private ArrayList<Profil> valuesProfil;
    private JSONObject jsonObj = new JSONObject();
    /**
     * Filled once in onCreate with one object per picked contact followed by the admin, then sent
     * to the server and forwarded as text.
     */
    private JSONArray jsonArray = new JSONArray();

    /**
     * Replaced in onCreate by the contact list carried in the Intent.
     */
    private ArrayList<Contact> mContacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_invoice);

        tvInvoice = (TextView) findViewById(R.id.textViewInvoiceDetails);
        tvInvoiceNumber = (TextView) findViewById(R.id.textViewInvoiceNumber);
        tvName = (TextView) findViewById(R.id.textViewInvoiceAdminName);
        tvRoom = (TextView) findViewById(R.id.textViewInvoiceRoomName);
        tvAmmount = (TextView) findViewById(R.id.textViewInvoicePerson);
        tvTotal = (TextView) findViewById(R.id.textViewInvoiceTotal);
        tvTax = (TextView) findViewById(R.id.textViewInvoiceTax);
        tvPay = (TextView) findViewById(R.id.textViewInvoiceCost);
        tvMail = (TextView) findViewById(R.id.textViewInvoiceAdminMail);
        tvPhone = (TextView) findViewById(R.id.textViewInvoiceAdminNumber);
        btPurchase = (Button) findViewById(R.id.buttonInvoicePurchase);
        tvMember = (TextView) findViewById(R.id.textViewInvoiceMember);

        dataSource = new DatabaseHandler(this);
        // Loaded once here; updateData later takes the token and user id from this list.
        valuesProfil = (ArrayList<Profil>) dataSource.getAllProfils();

        Intent intent = getIntent();
        durasiPilih = intent.getStringExtra("packageDuration");
        person = intent.getStringExtra("packagePerson");
        pay = intent.getIntExtra("packagePay", 0);
        totalPay = intent.getIntExtra("packageTotalPay", 0);
        tax = intent.getIntExtra("packageTax", 0);
        price = intent.getStringExtra("packagePrice");
        nama = intent.getStringExtra("packageName");
        email = intent.getStringExtra("packageEmail");
        telepon = intent.getStringExtra("packageTelepon");
        tanggal = intent.getStringExtra("packageTanggal");
        jam = intent.getStringExtra("packageWaktu");
        timestamp = intent.getStringExtra("packageStartTime");
        invoice = intent.getStringExtra("packageInvoice");
        durasiTime = intent.getIntExtra("packageDurationTime",0);
        subject = intent.getStringExtra("packageSubject");
        type = intent.getStringExtra("packageInvoiceType");
        mContacts = (ArrayList<Contact>)intent.getSerializableExtra("packageMember");

        Log.d("INVOICE", "INVOICE " + invoice+", "+nama);

        telepon3 = telepon;

        // German number format groups thousands with dots, which matches rupiah display; for
        // example pay 150000 shows as "Rp. 150.000,-".
        rupiahFormat = NumberFormat.getInstance(Locale.GERMANY);
        String formatTax = rupiahFormat.format(Double.parseDouble(String.valueOf(tax)));
        String formatPay = rupiahFormat.format(Double.parseDouble(String.valueOf(pay)));
        member = new StringBuffer();

        // Each display name goes on its own line, so two contacts give "Member :\nA\nB".
        for (int i=0; i < mContacts.size(); i++) {
            member.append("\n" + mContacts.get(i).getDisplayName());
        }

        tvInvoice.setText("Duration : " + durasiPilih + "\nSchedule : " + tanggal + " " + jam);
        tvMember.setText("Member :" + member);

        tvName.setText(": " + nama);
        tvMail.setText(": " + email);
        tvPhone.setText(": " + telepon3);
        tvRoom.setText(": " + subject);
        tvInvoiceNumber.setText(invoice);
        tvAmmount.setText(person + " person");
        tvPay.setText("Rp. " + formatPay + ",-");
        tvTax.setText("Rp. " + formatTax + ",-");
        tvTotal.setText(price);

        // Needs a non-empty number, because substring(0,1) throws on an empty string; "+62812"
        // gives telepon2 "62812".
        if (telepon.substring(0,1).equals("+")){
            telepon2 = telepon.substring(1);
        }

        try
        {
            // Contacts go into jsonArray first, so with two contacts the admin ends up at index 2;
            // any exception ends the loop and keeps the entries already added.
            for (int i=0; i < mContacts.size(); i++) {

                JSONObject item = new JSONObject();

                // A number without a leading plus is given the +62 prefix as it stands, so
                // "812345" becomes "+62812345"; all attendees share the admin's email.
                if (!mContacts.get(i).getSelectedCommunication().substring(0,1).equals("+")){
                    tele = "+62" + mContacts.get(i).getSelectedCommunication();
                } else {
                    tele = mContacts.get(i).getSelectedCommunication();
                }

                item.put("attendee_name", mContacts.get(i).getDisplayName());
                item.put("email",email);
                item.put("phone",tele);
                item.put("sms",tele);
                jsonArray.put(item);
                Log.d("JSON","JSON output "+jsonArray);
            }
        }
        catch(Exception e)
        {
        }

        try
        {
            // The +62 prefix is applied to the field itself, so the later getParams in updateData
            // sends the prefixed number as admin_phone.
            if(!telepon.substring(0,1).equals("+")){
                telepon = "+62" + telepon;
            }

            jsonObj.put("attendee_name", nama);
            jsonObj.put("email", email);
            jsonObj.put("phone", telepon);
            jsonObj.put("sms", telepon);
            // The admin object goes in last, after all contacts.
            jsonArray.put(jsonObj);
            Log.d("JSON","JSON output 2"+jsonArray);

        }
        catch(Exception e)
        {
        }

        // Produces text of the form {"item":[{...}]} holding one conference-call item; if JSON
        // building fails items becomes "" and the body carries an empty items field.
        String items;
        try {
            JSONObject itemObj = new JSONObject();
            itemObj.put("itemid", 1);
            itemObj.put("type", "CONFCALL");
            itemObj.put("start_time", String.valueOf(timestamp));
            itemObj.put("length", String.valueOf(durasiTime));
            itemObj.put("size", String.valueOf(person));
            itemObj.put("subject", String.valueOf(subject));
            itemObj.put("sched_user", "EBIS");
            itemObj.put("price", String.valueOf(pay));
            itemObj.put("ppn", tax);
            items = new JSONObject().put("item", new JSONArray().put(itemObj)).toString();
        } catch (JSONException e) {
            items = "";
        }

        // form body of the transfer request
        body = "invoice="+formValue(invoice)+
                "&channelsource=NPP_EBIS"+
                "&payment_type=T02"+
                "&paymentdesc=Pembelian New Permata"+
                "&sharedkey="+APIConfig.SECRET_PROD+
                "&timeout=60"+
                "&amount="+totalPay+
                "&email="+formValue(email)+
                "&name="+formValue(nama)+
                "&mobilephone="+formValue(telepon2)+
                "&items="+formValue(items);

        Log.d("JSON", "BODY output for invoice "+invoice);

        // One builder is reused for each click, so the dialog buttons are set again before every
        // show.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        btPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                builder.setTitle("Warning!");
                builder.setMessage("Purchase now?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the request chain with the body built above; nothing is sent if
                        // the user picks No.
                        getToken(body);

                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }
        });

    }

    /**
     * Asks the token endpoint for a client-credentials token using Basic authorization, then hands
     * the body and token to the transfer call; the progress dialog opened here is left showing on
     * success and closed only on a network error.
     */
    private void getToken(final String requestBody){
        loading = ProgressDialog.show(this, "Please wait", "Processing...", false, false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest myReq = new StringRequest(Request.Method.POST,
                APIConfig.API_GET_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This local token shadows the field, so the token for the transfer is
                        // never stored on the activity.
                        String token = null;

                        try {
                            JSONObject jsonOBJ = new JSONObject(response);

                            token = jsonOBJ.getString("access_token");

                            HttpPOSTRequestWithArbitaryStringBody(requestBody, token);

                        } catch (JSONException e) {
                            // A response without access_token lands here with the dialog still
                            // shown.
                            Toast.makeText(getApplicationContext(), "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Can't connect to Server", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }
                }) {

            // Volley form-encodes these params as the request body, giving
            // grant_type=client_credentials.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grant_type", "client_credentials");
                return params;
            }

            @Override
            public  Map<String, String> getHeaders() throws AuthFailureError{

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Accept", "*/*");
                headers.put("Authorization", "Basic " + APIConfig.API_TOKEN_PROD);
                return headers;

            }
        };

        // Waits up to 20 seconds per attempt with Volley's default retry count.
        myReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        requestQueue.add(myReq);
    }

    /**
     * Posts the prepared transfer body with the bearer token; when the reply's message equals the
     * expected success literal, its payment_code and the raw reply go to updateData, and otherwise
     * the dialog closes and the server's message is shown.
     */
    public void HttpPOSTRequestWithArbitaryStringBody(final String requestBody, final String token) {

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest myReq = new StringRequest(Request.Method.POST,
                APIConfig.API_TRANSFER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", "Hasil " + response);

                        try {
                            JSONObject jsonOBJ = new JSONObject(response);
                            String message = jsonOBJ.getString("message");

                            // payment_code is read only on this branch; a reply missing message or
                            // payment_code is swallowed by the catch below with the dialog left
                            // open.
                            if(message.equals("Sucess")) {
                                final String payment_code = jsonOBJ.getString("payment_code");

                                // The full reply and the body are passed along so updateData can
                                // store them with the booking.
                                updateData(""+String.valueOf(jsonArray), response, requestBody, payment_code);
                            } else {
                                hideDialog();
                                Toast.makeText(InvoiceATMActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("ERROR", "Hasil error => " + error.toString());
                        hideDialog();
                        Toast.makeText(InvoiceATMActivity.this, "Gagal memproses, silahkan coba lagi!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public  Map<String, String> getHeaders() throws AuthFailureError{
                final String bearer = "Bearer " + token;
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Accept", "*/*");
                headers.put("Authorization", bearer);
                return headers;
            }

            // Overrides the body so the prebuilt string is sent as is instead of Volley's params
            // encoding.
            @Override
            public byte[] getBody() throws AuthFailureError {
                String httpPostBody = requestBody;
                try {
                    // Appends one more field whose URL-encoded constant value is added to every
                    // transfer body; getBytes uses the platform default charset.
                    httpPostBody = requestBody + "&" + "randomFieldFilledWithAwkwardCharacters=" + URLEncoder.encode("{{%stuffToBe Escaped/", "UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    Log.e("ERROR", "exception", uee);
                    return null;
                }
                return httpPostBody.getBytes();
            }
        };

        // A negative retry count means Volley gives up after the first failure, so the transfer is
        // posted once, with a 60 second timeout.
        myReq.setRetryPolicy(new DefaultRetryPolicy(60000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(myReq);
    }

    /**
     * Records the booking on the app's own server, sending the attendee JSON, the transfer body
     * and reply, and the payment code, and on a reply with error false opens PaymentCodeActivity
     * with the booking data.
     */
    private void updateData(final String json1, final String respon, final String body, final String payment_code) {

        // The last profile in the list wins; with no stored profile token and user_id keep their
        // earlier values, null at first.
        for (Profil profil : valuesProfil){
            token = profil.getToken();
            user_id = profil.getUserID();
        }

        Log.d("PROFIL", user_id + " " + person);

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest myReq = new StringRequest(Request.Method.POST,
                APIConfig.API_LOCAL_ADD_CONFERENCE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog opened in getToken is closed here whatever the reply holds.
                        hideDialog();

                        try {

                            JSONObject jsonOBJ = new JSONObject(response);
                            Log.d("RESPON", "" + response);

                            // Only error equal to false moves on; error true leaves the user on
                            // this screen with no message.
                            boolean status = jsonOBJ.getBoolean("error");
                            if (!status){
                                Intent intent = new Intent(InvoiceATMActivity.this, PaymentCodeActivity.class);
                                intent.putExtra("respon", response);
                                intent.putExtra("durasiPilih", durasiPilih);
                                intent.putExtra("person", person);
                                intent.putExtra("packageDuration", durasiPilih);
                                intent.putExtra("packagePerson", person);
                                intent.putExtra("packagePay", pay);
                                intent.putExtra("packageTotalPay", totalPay);
                                intent.putExtra("packageTax", tax);
                                intent.putExtra("packagePrice", ""+price);
                                intent.putExtra("packageName", nama);
                                intent.putExtra("packageEmail", email);
                                // telepon3 forwards the number as received, not the +62-prefixed
                                // telepon.
                                intent.putExtra("packageTelepon", telepon3);
                                intent.putExtra("packageTanggal", tanggal);
                                intent.putExtra("packageWaktu", jam);
                                intent.putExtra("packageStartTime", timestamp);
                                intent.putExtra("packageMember", mContacts);
                                intent.putExtra("packageInvoice", invoice);
                                intent.putExtra("packageDurationTime", durasiTime);
                                intent.putExtra("packageSubject", subject);
                                intent.putExtra("packageJSON", ""+String.valueOf(jsonArray));
                                intent.putExtra("packageBody", body);
                                intent.putExtra("packagePaymentCode", payment_code);
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            Toast.makeText(InvoiceATMActivity.this, "Json Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(InvoiceATMActivity.this, "Can't connect to Server, try again!", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }
                }) {

            // The booking is stored as a prepaid transfer; id_conference and room_password are
            // sent as "0".
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("id_conference", "0");
                params.put("id_invoice", invoice);
                params.put("name", subject);
                params.put("admin_name", nama);
                // By now telepon carries the +62 prefix added in onCreate.
                params.put("admin_phone", telepon);
                params.put("admin_email", email);
                params.put("schedule", tanggal + " " + jam);
                params.put("duration", ""+ durasiTime);
                params.put("timestamp", timestamp);
                params.put("person", person);
                params.put("pay", pay+"");
                params.put("tax", tax+"");
                params.put("price", price);
                // json1 is the text form of jsonArray, contacts first and admin last.
                params.put("json", json1);
                params.put("body", body);
                params.put("respon", respon);
                params.put("payment_code", payment_code);
                params.put("type", "Transfer");
                params.put("payment_type", "prepaid");
                params.put("room_password", "0");

                return params;
            }

            // Uses the field token taken from the profile above, not the transfer token.
            @Override
            public  Map<String, String> getHeaders() throws AuthFailureError{
                final String bearers = "Bearer " + token;
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", bearers);
                return headers;
            }

        };

        // 60 second timeout with Volley's default retry count, so this booking request may be sent
        // again after a timeout.
        myReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        requestQueue.add(myReq);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen the same way the back key does.
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks isShowing first so a dialog already closed by an earlier callback is not dismissed
     * twice; it relies on getToken having created loading.
     */
    private void hideDialog() {
        if (loading.isShowing())
            loading.dismiss();
    }

    /**
     * Turns any value into text with String.valueOf and then URL-encodes it as UTF-8; for example
     * "a b@c" becomes "a+b%40c". UTF-8 is always supported, so the exception path only wraps a
     * case that does not occur.
     */
    private static String formValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the activity directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }
}
