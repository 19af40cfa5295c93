/*
 * Shows a conference-call booking invoice for card payment and starts that payment. onCreate reads
 * the booking from the launching intent, fills the invoice views, builds the attendee JSON array
 * and the form body once, and wires the purchase button to a confirmation dialog. Confirming calls
 * getToken, which fetches an access token and passes it with the body to
 * HttpPOSTRequestWithArbitaryStringBody. That request posts the body and, on success, opens
 * PaymentWebviewActivity with the server response and the booking data. The progress dialog opened
 * by getToken is shared state; hideDialog closes it when a request fails or when the payment
 * request succeeds.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garlato.conference.R;
import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.model.database.DatabaseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mx.com.quiin.contactpicker.Contact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceCCActivity extends AppCompatActivity {

    private TextView tvInvoiceNumber, tvName, tvAmmount, tvTotal, tvMail, tvPhone, tvInvoice, tvRoom, tvTax, tvPay, tvMember;
    private Button btPurchase;
    /**
     * Booking values copied from the intent extras in onCreate and reused later, both in the
     * request body and in the extras passed to the payment screen. tele holds only the last member
     * number that was normalized.
     */
    private String durasiPilih, person, nama, email, telepon, tanggal, jam, timestamp, invoice, subject, price, tele, body, type;
    /**
     * Int extras that default to 0 when absent. totalPay goes into the amount field, and pay and
     * tax go into the item price and ppn fields.
     */
    private int durasiTime, pay, tax, totalPay;
    /**
     * Entry for the booker, appended to jsonArray after all member entries.
     */
    private JSONObject jsonObj = new JSONObject();
    /**
     * Attendee list forwarded as a string under packageJSON, with members first and the booker
     * last.
     */
    private JSONArray jsonArray = new JSONArray();
    private DatabaseHandler dataSource;
    private ArrayList<Contact> mContacts = new ArrayList<>();
    /**
     * Member display names, each preceded by a newline, so every name sits on its own line below
     * the label.
     */
    private StringBuffer member;
    /**
     * Created in getToken; hideDialog dereferences it, so hideDialog may only run after getToken.
     */
    private ProgressDialog loading;
    private NumberFormat rupiahFormat;
    private String telepon2, telepon3;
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
        btPurchase =(Button) findViewById(R.id.buttonInvoicePurchase);
        tvMember = (TextView) findViewById(R.id.textViewInvoiceMember);

        dataSource = new DatabaseHandler(this);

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
        durasiTime = intent.getIntExtra("packageDurationTime", 0);
        subject = intent.getStringExtra("packageSubject");
        type = intent.getStringExtra("packageInvoiceType");
        // Cast of a serializable extra; the size loop below reads it directly, so the launching
        // screen has to supply this list.
        mContacts = (ArrayList<Contact>) intent.getSerializableExtra("packageMember");

        // The copy is taken before telepon changes, so the phone view below shows the number
        // exactly as received.
        telepon3 = telepon;

        // German grouping uses dots for thousands, so 150000 formats as 150.000 and appears on
        // screen as Rp. 150.000,-.
        rupiahFormat = NumberFormat.getInstance(Locale.GERMANY);
        String formatTax = rupiahFormat.format(Double.parseDouble(String.valueOf(tax)));
        String formatPay = rupiahFormat.format(Double.parseDouble(String.valueOf(pay)));

        member = new StringBuffer();
        for (int l=0; l<mContacts.size(); l++){
            String MemberName = mContacts.get(l).getDisplayName();
            member.append("\n"+MemberName);
        }

        tvInvoice.setText("Duration : "+ durasiPilih + "\nSchedule : "+ tanggal +" "+jam);
        tvMember.setText("Member :"+member);
        tvName.setText(": "+ nama);
        tvMail.setText(": "+ email);
        tvPhone.setText(": "+ telepon3);
        tvRoom.setText(": "+subject);
        tvInvoiceNumber.setText(invoice);
        tvAmmount.setText(person + " person");
        tvPay.setText("Rp. "+formatPay+",-");
        tvTax.setText("Rp. "+formatTax+",-");
        // The total view shows the price string as received, while pay and tax are reformatted
        // above.
        tvTotal.setText(price);

        // Strips a leading plus for the form's mobile_phone and for the next screen, so +628123
        // becomes 628123; a number without a plus is kept as it is. Reads the first character, so
        // telepon has to be non-empty here.
        if (telepon.substring(0,1).equals("+")){
            telepon3 = telepon.substring(1);
        }

        // Any exception stops the loop; entries added before it stay in jsonArray and onCreate
        // carries on.
        try {
            int k = 0;
            while(k < mContacts.size()) {
                //Create blank object of json.
                JSONObject jo = new JSONObject();
                // A number without a leading plus gets +62 prepended, so 08123 becomes +6208123,
                // while +628123 is kept.
                if (!mContacts.get(k).getSelectedCommunication().substring(0,1).equals("+")){
                    tele = "+62"+mContacts.get(k).getSelectedCommunication();
                } else {
                    tele = mContacts.get(k).getSelectedCommunication();
                }
                //Put attendees name in json object
                jo.put("attendee_name", mContacts.get(k).getDisplayName());
                // Every member entry carries the booker's email, not a member address.
                jo.put("email",  email);
                jo.put("phone", tele);
                jo.put("sms", tele);
                //Add all json objects in jsonarray
                jsonArray.put(jo);
                Log.d("JSON", "JSON output "+ jsonArray);
                k++;
            }
        } catch (Exception e){

        }

        try {
            // Only telepon gets the +62 prefix, and only for the booker's JSON entry. telepon3 was
            // settled above, so the two can differ: 08123 becomes +6208123 here but stays 08123 in
            // the form.
            if (!telepon.substring(0,1).equals("+")){
                telepon = "+62"+telepon;
            }
            //Put nama in json object which is admin
            jsonObj.put("attendee_name", nama);
            jsonObj.put("email", email);
            jsonObj.put("phone", telepon);
            jsonObj.put("sms", telepon);
            jsonArray.put(jsonObj);
            Log.d("JSON", "JSON output 2"+ jsonArray);
        } catch (Exception e){

        }

        // Form body built once here and reused unchanged on every purchase attempt. The items
        // field holds a hand-written one-item JSON object in which ppn is an unquoted number and
        // the other item values are quoted strings. The shared key and the callback addresses come
        // from APIConfig.
        body = "invoice=" + invoice
                + "&shared_key=" + APIConfig.SECRET_PROD
                + "&channel_source=NPP_EBIS"
                + "&url_success=" + APIConfig.URL_SUCCESS
                + "&url_failed=" + APIConfig.URL_FAILED
                + "&amount="+totalPay
                + "&email="+email
                + "&name="+nama
                + "&mobile_phone=" +telepon3
                + "&items={\"item\": " +
                "[{\"itemid\": 1," +
                "\"type\": \"CONFCALL\"," +
                "\"start_time\": \""+timestamp+"\"," +
                "\"length\": \""+durasiTime+"\"," +
                "\"size\": \""+person+"\"," +
                "\"subject\": \""+subject+"\"," +
                "\"sched_user\": \"EBIS\"," +
                "\"price\": \""+pay+"\"," +
                "\"ppn\": "+tax+"}]}";

        // One builder serves every click; each click resets its title, message and buttons before
        // showing a new dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        btPurchase.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                builder.setTitle("Warning!");
                builder.setMessage("Can't cancel payment. Purchase now?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Yes starts the network calls; No just closes the dialog.
                        getToken(body);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * First payment step: requests a client-credentials token with a Basic authorization header.
     * If the response holds access_token, it hands the token and the body to the payment request.
     * The progress dialog cannot be cancelled and stays open until hideDialog runs.
     */
    private void getToken(final String body) {
        loading = ProgressDialog.show(this, "Please wait", "Processing...", false, false);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, APIConfig.API_GET_TOKEN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String token = jObj.getString("access_token");
                    HttpPOSTRequestWithArbitaryStringBody(body, token); //Proses Pembayaran akan berlanjut sambil membawa token
                } catch (JSONException e) {
                    // A response that is not JSON or lacks access_token ends here with a toast,
                    // and the payment request is never sent.
                    Toast.makeText(getApplicationContext(),
                            "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),
                        "Can't connect to Server", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params = new HashMap<>();
                params.put("grant_type","client_credentials");
                return params;
            }
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                headers.put("Content-Type","application/x-www-form-urlencoded");
                headers.put("Accept","*/*");
                headers.put("Authorization", "Basic "+APIConfig.API_TOKEN_PROD);
                return headers;
            }
        };
        // Each attempt waits up to 20 seconds, using Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the prepared body to the card payment endpoint with the token in a Bearer header.
     * Success opens the web view screen and failure shows a try-again toast; both outcomes close
     * the progress dialog first.
     */
    public void HttpPOSTRequestWithArbitaryStringBody(final String requestBody, final String token) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, APIConfig.API_CREDITCARD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", "Hasil "+response);

                hideDialog();
                Intent intent = new Intent(InvoiceCCActivity.this, PaymentWebviewActivity.class);
                // The raw server response is passed on for the next screen to use.
                intent.putExtra("respon", response);
                //kirim parameter=parameter yang akan digunakan nanti.
                intent.putExtra("durasiPilih", durasiPilih);
                intent.putExtra("person", person);
                intent.putExtra("packageDuration", durasiPilih);
                intent.putExtra("packagePerson", person);
                intent.putExtra("packagePay", pay);
                intent.putExtra("packageTotalPay", totalPay);
                intent.putExtra("packageTax", tax);
                intent.putExtra("packagePrice", ""+price);
                // The booker name is sent under packageRoomName, and the plus-stripped telepon3 is
                // sent under packageTelepon.
                intent.putExtra("packageRoomName", nama);
                intent.putExtra("packageEmail", email);
                intent.putExtra("packageTelepon", telepon3);
                intent.putExtra("packageTanggal", tanggal);
                intent.putExtra("packageWaktu", jam);
                intent.putExtra("packageStartTime", timestamp);
                intent.putExtra("packageMember", mContacts);
                intent.putExtra("packageInvoice", invoice);
                intent.putExtra("packageDurationTime", durasiTime);
                intent.putExtra("packageSubject", subject);
                // Passes the attendee array as a string and the exact form body, so the next
                // screen receives what was sent.
                intent.putExtra("packageJSON", ""+String.valueOf(jsonArray));
                intent.putExtra("packageBody", requestBody);
                intent.putExtra("packageInvoiceType", type); // menentukan ini invoice untuk tipe pembayaran apa
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", "Hasil error => " + error.toString());
                hideDialog();
                Toast.makeText(InvoiceCCActivity.this, "Gagal memproses, silahkan coba lagi!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String auth = "Bearer "+token;
                headers.put("Content-Type","application/x-www-form-urlencoded");
                headers.put("Accept","*/*");
                headers.put("Authorization", auth);
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String httpPostBody=requestBody;
                try {
                    httpPostBody += "&randomFieldFilledWithAwkwardCharacters="+ URLEncoder.encode("{{%stuffToBe Escaped/", "UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    Log.e("ERROR", "exception", uee);
                    return null;
                }
                return httpPostBody.getBytes();
            }
        };
        // Allows 60 seconds per attempt. A negative retry count leaves no retry, so a timeout goes
        // straight to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(60),
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * The toolbar Up arrow closes this screen and returns to the previous one in the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses only while the dialog is showing, so a second call does nothing. loading is null
     * until getToken has run.
     */
    private void hideDialog() {
        if (loading.isShowing())
            loading.dismiss();
    }

    /**
     * Back closes the screen the same way as the Up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
