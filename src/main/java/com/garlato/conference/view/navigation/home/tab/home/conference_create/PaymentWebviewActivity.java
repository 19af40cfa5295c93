/*
 * Renders the gateway's HTML carried in the "respon" extra, using API_CREDITCARD as base so
 * relative links resolve against the gateway. A WebViewClient watches each navigation the page
 * starts. On the success address, updateData reads the bearer token from the stored profiles. It
 * then posts every package extra to the backend's conference-add endpoint. Only a reply whose
 * "error" is false restarts MainActivity as a fresh task. The failed address closes this screen,
 * and any other address loads inside the WebView as usual.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_create;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garlato.conference.R;
import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.model.pojo.Profil;
import com.garlato.conference.view.navigation.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the card gateway's page ("respon"). When it goes on to URL_SUCCESS the conference is
 * recorded with the backend as InvoiceATMActivity records it; URL_FAILED closes the screen.
 */
public class PaymentWebviewActivity extends AppCompatActivity {

    private ProgressDialog loading;
    /**
     * Kept after onCreate because getParams runs later, when Volley builds the request body.
     */
    private Intent data;
    /**
     * Set by updateData before the request is queued and read by getHeaders when the request is
     * sent.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.activity_payment);
        data = getIntent();

        WebView webView = (WebView) findViewById(R.id.webViewPayment);
        // Lets the gateway's page run its scripts inside the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so success or failure addresses carrying query strings still
                // match; returning true stops the WebView from loading them itself.
                if (url.startsWith(APIConfig.URL_SUCCESS)) {
                    updateData();
                    return true;
                } else if (url.startsWith(APIConfig.URL_FAILED)) {
                    Toast.makeText(PaymentWebviewActivity.this, "Payment failed!", Toast.LENGTH_LONG).show();
                    finish();
                    return true;
                }
                return false;
            }
        });
        // A null history URL and the "respon" string as content; a missing extra gives an empty
        // page.
        webView.loadDataWithBaseURL(APIConfig.API_CREDITCARD, data.getStringExtra("respon"), "text/html", "UTF-8", null);
    }

    private void updateData() {
        // Leaves the token of the last profile returned; with no stored profile the token stays
        // null and the header reads "Bearer null".
        for (Profil profil : new DatabaseHandler(this).getAllProfils()) {
            token = profil.getToken();
        }
        loading = ProgressDialog.show(this, "Please wait", "Processing...", false, false);

        StringRequest request = new StringRequest(Request.Method.POST, APIConfig.API_LOCAL_ADD_CONFERENCE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            // When "error" is true the dialog is already gone and nothing else
                            // happens, so the user stays on the gateway page.
                            if (!new JSONObject(response).getBoolean("error")) {
                                Intent intent = new Intent(PaymentWebviewActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(PaymentWebviewActivity.this, "Json Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PaymentWebviewActivity.this, "Can't connect to Server, try again!", Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The conference id, payment code and room password are sent as the fixed value
                // "0", and payment_type is always "prepaid" on this path.
                params.put("id_conference", "0");
                params.put("id_invoice", data.getStringExtra("packageInvoice"));
                params.put("name", data.getStringExtra("packageSubject"));
                params.put("admin_name", data.getStringExtra("packageRoomName"));
                params.put("admin_phone", data.getStringExtra("packageTelepon"));
                params.put("admin_email", data.getStringExtra("packageEmail"));
                // Date and time are joined with a single space; a missing one appears as "null" in
                // the text.
                params.put("schedule", data.getStringExtra("packageTanggal") + " " + data.getStringExtra("packageWaktu"));
                // Int extras default to 0 when absent and are turned into decimal text, e.g. 90
                // becomes "90".
                params.put("duration", "" + data.getIntExtra("packageDurationTime", 0));
                params.put("timestamp", data.getStringExtra("packageStartTime"));
                params.put("person", data.getStringExtra("packagePerson"));
                params.put("pay", "" + data.getIntExtra("packagePay", 0));
                params.put("tax", "" + data.getIntExtra("packageTax", 0));
                params.put("price", data.getStringExtra("packagePrice"));
                params.put("json", data.getStringExtra("packageJSON"));
                params.put("body", data.getStringExtra("packageBody"));
                params.put("respon", data.getStringExtra("respon"));
                params.put("payment_code", "0");
                params.put("type", data.getStringExtra("packageInvoiceType"));
                params.put("payment_type", "prepaid");
                params.put("room_password", "0");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        // 60000 ms with Volley's default single retry and multiplier 1.0, so the retry waits
        // 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses a queue built for this call, not the shared AppController queue.
        Volley.newRequestQueue(this).add(request);
    }
}
