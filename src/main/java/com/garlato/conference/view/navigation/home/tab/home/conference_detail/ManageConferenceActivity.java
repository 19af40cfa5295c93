/*
 * Loads the participant list in two chained requests. getToken asks the provider's token endpoint
 * for a client-credentials token using the Basic credential. On success it calls getSubscribers,
 * which posts the session and conference ID with that token as bearer and rebuilds the list from
 * the reply's "subscribers" array. One progress dialog spans both steps: getToken opens it, and it
 * closes on getToken's failure paths or in either getSubscribers listener. The receiver registered
 * in onCreate is paired with the unregister in onDestroy.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_detail;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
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
import com.garlato.conference.model.pojo.Subscribers;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.InviteConferenceActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live conference: its participants as the provider lists them, and the way to invite one.
 * The list reloads on the "refreshAct" broadcast that InviteConferenceActivity sends.
 */
public class ManageConferenceActivity extends AppCompatActivity {

    /**
     * Read once from the launching intent. All three are passed unchanged to the invite screen;
     * session and confid also go into the request body and into each Subscribers built from the
     * reply.
     */
    private String confid, confpas, session;
    private ProgressDialog loading;
    /**
     * The adapter's own backing list, so it is changed in place and the adapter is then told to
     * redraw.
     */
    private ArrayList<Subscribers> valueList = new ArrayList<>();
    private ArrayAdapter<Subscribers> adapter;
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_conference);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_manage_conference);

        confid = getIntent().getStringExtra("confid");
        confpas = getIntent().getStringExtra("confpas");
        session = getIntent().getStringExtra("session");

        // Reuses the stock one-line row and replaces its text, e.g. subscriber "A1" with mute true
        // shows "A1 (muted)".
        adapter = new ArrayAdapter<Subscribers>(this, android.R.layout.simple_list_item_1, valueList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Subscribers s = getItem(position);
                view.setText(s.getSubscribersID() + (s.isMute() ? " (muted)" : ""));
                return view;
            }
        };
        ((ListView) findViewById(R.id.listViewSubscribers)).setAdapter(adapter);

        findViewById(R.id.buttonManageInvite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageConferenceActivity.this, InviteConferenceActivity.class);
                intent.putExtra("confid", confid);
                intent.putExtra("confpas", confpas);
                intent.putExtra("session", session);
                startActivity(intent);
            }
        });

        // Each refresh restarts the whole chain, fetching a fresh token before the list.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getToken();
            }
        };
        // Matches only broadcasts whose action is exactly "refreshAct".
        registerReceiver(broadcastReceiver, new IntentFilter("refreshAct"));
        getToken();
    }

    /**
     * Step one of the chain; the token is not stored but handed straight to getSubscribers.
     */
    private void getToken() {
        loading = ProgressDialog.show(this, "Please wait", "Processing...", false, false);
        StringRequest request = new StringRequest(Request.Method.POST, APIConfig.API_GET_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply without "access_token" ends in the catch, which must close
                            // the dialog itself because getSubscribers will not run.
                            String token = new JSONObject(response).getString("access_token");
                            // Built by concatenation, e.g. session "s1" and confid "c9" give
                            // {"session": "s1","conferenceKey": { "conferenceID": "c9" }}; values
                            // containing quotes would change that text.
                            getSubscribers("{\"session\": \"" + session + "\",\"conferenceKey\": { \"conferenceID\": \"" + confid + "\" }}", token);
                        } catch (JSONException e) {
                            Toast.makeText(ManageConferenceActivity.this, "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ManageConferenceActivity.this, "Can't connect to Server", Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as the form body, since this request does not override getBody.
                params.put("grant_type", "client_credentials");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Accept", "*/*");
                // The configured credential is placed after "Basic" unchanged, so the setting must
                // already hold the form the provider expects.
                headers.put("Authorization", "Basic " + APIConfig.API_TOKEN_PROD);
                return headers;
            }
        };
        // 20000 ms with the default single retry, so the retry waits 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Step two: posts the built body with the token from step one and replaces the list with the
     * reply's entries.
     */
    private void getSubscribers(final String body, final String token) {
        StringRequest request = new StringRequest(Request.Method.POST, APIConfig.API_MANAGE_SUBSCRIBERS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closes the dialog opened in getToken, before parsing, so it also closes
                        // when parsing fails.
                        loading.dismiss();
                        try {
                            JSONArray subscribers = new JSONObject(response).getJSONArray("subscribers");
                            // Cleared before refilling so a refresh replaces the list instead of
                            // appending to it.
                            valueList.clear();
                            for (int i = 0; i < subscribers.length(); i++) {
                                JSONObject s = subscribers.getJSONObject(i);
                                // The subscriber ID fills both of the first two constructor slots;
                                // each entry needs subscriberID, callID, mute and silent, or the
                                // whole loop stops in the catch.
                                valueList.add(new Subscribers(s.getString("subscriberID"), s.getString("subscriberID"),
                                        s.getString("callID"), session, s.getBoolean("mute"), s.getBoolean("silent"), confid));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Toast.makeText(ManageConferenceActivity.this, "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(ManageConferenceActivity.this, "Failed, please try again!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Accept", "*/*");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Replaces the params path entirely: the body text is followed by one extra
                    // form field encoded with UTF-8, and the whole string is converted to bytes
                    // with the platform's default charset.
                    return (body + "&randomFieldFilledWithAwkwardCharacters=" + URLEncoder.encode("{{%stuffToBe Escaped/", "UTF-8")).getBytes();
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // reached in practice; returning null would send no body.
                    return null;
                }
            }
        };
        // 30000 ms with the default single retry, so the retry waits 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity, which also leads to onDestroy and the unregister below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate registers the receiver on every path, so this call always has a matching
        // registration; without it Android reports a leaked receiver.
        unregisterReceiver(broadcastReceiver);
    }
}
