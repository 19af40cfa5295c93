/*
 * Shows one booked conference passed in by intent, loads its live settings and passwords from the
 * server, and allows the edit and modify screens only inside or before a start/end time window.
 * onCreate opens a blocking progress dialog and chains three requests: a client-credentials token
 * request, a display-conference POST using that token, then a GET to a local endpoint authorized
 * by the token in the stored profile. The dialog closes when the last request answers or when an
 * earlier step fails. Responses fill shared fields (passwords, startTime, size and the rest) that
 * the modify button and the share menu read later, so those reflect the server only after the
 * chain completes. A broadcast receiver for "refreshAct" recreates the activity while it is
 * resumed.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_detail;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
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
import com.garlato.conference.R;
import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.composer.singleton.AppController;
import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.model.pojo.Profil;
import com.garlato.conference.view.account.LoginActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.InviteConferenceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds intent values and server results in fields because the click listeners and the Volley
 * callbacks created in onCreate read them later on the main thread.
 */
public class ConferenceActivity extends AppCompatActivity {
    /**
     * dataSource is the local database; valuesProfil is the profile list read once in onCreate,
     * and getData takes its bearer token from it.
     */
    private DatabaseHandler dataSource;
    private ArrayList<Profil> valuesProfil;
    /**
     * Intent values are kept as strings. durasi is a length in milliseconds and the "timestamp"
     * extra is parsed as a start time in seconds, because both are compared with
     * System.currentTimeMillis()/1000. The token field is set only in getData, from the stored
     * profile.
     */
    private String name, date, confid, confpas, session, tanggal, invoice, token, durasi, time, id;
    private TextView tvName, tvDate, tvTelepon, tvConfid, tvConpas, tvGuesPass, tvSchedule;
    private Button btEdit, btInvite, btModify;

    private ProgressDialog loading;
    /**
     * All four are whole seconds. The current time is taken once in onCreate and is not refreshed
     * while the activity stays open, so the button checks use the moment the screen was built.
     */
    private long waktuSekarang, waktuMulai, waktuDurasi, waktuAkhir;
    /**
     * These are filled only by a successful getConferenceData response and stay null until then.
     * The modify button forwards them unchanged.
     */
    private String startTime, timeZone, length, size, subject, autoProlongTime, subConferenceID,
            accessNumber, guestpas;

    /**
     * The field is non-null only while registered. Every unregister is followed by nulling or
     * replacing it, so the same receiver is never unregistered twice.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_conference);

        // Every value comes from the launching screen. durasi, timestamp and date are dereferenced
        // below without a null check, so the caller must supply them.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        date = intent.getStringExtra("date");
        confid = intent.getStringExtra("confid");
        confpas = intent.getStringExtra("confpas");
        session = intent.getStringExtra("session");
        tanggal = intent.getStringExtra("tanggal");
        durasi = intent.getStringExtra("durasi");
        time = intent.getStringExtra("timestamp");
        id = intent.getStringExtra("idData");
        invoice = intent.getStringExtra("invoice");

        // The chain starts before the views are bound. This order works because Volley delivers
        // responses on the main thread only after onCreate returns, and by then the TextViews are
        // assigned.
        getToken(session, confid);

        dataSource = new DatabaseHandler(ConferenceActivity.this);
        // The cast succeeds only when the returned list is really an ArrayList at runtime.
        valuesProfil = (ArrayList<Profil>) dataSource.getAllProfils();

        tvName = (TextView) findViewById(R.id.textViewConferenceName2);
        tvDate = (TextView) findViewById(R.id.textViewConferenceDate2);
        tvConfid = (TextView) findViewById(R.id.textViewConfId);
        tvConpas = (TextView) findViewById(R.id.textViewConfPass);
        tvGuesPass = (TextView) findViewById(R.id.textViewGuestPass);
        btEdit = (Button) findViewById(R.id.buttonConferenceEdit);
        btInvite = (Button) findViewById(R.id.buttonAddParticipant);
        tvSchedule = (TextView) findViewById(R.id.textViewSchedule);
        btModify = (Button) findViewById(R.id.buttonConferenceCancel);
        tvTelepon = (TextView) findViewById(R.id.textViewNomorTelepon);

        tvName.setText(name);
        // durasi is in milliseconds, so integer division by 60000 gives whole minutes: "5400000"
        // shows 90 Minutes and "90000" shows 1. A non-numeric value throws NumberFormatException.
        // getData later replaces the date part with the server schedule.
        tvSchedule.setText(tanggal + " " + (Integer.parseInt(durasi)/60000) + " Minutes");
        Log.d("HASIL", "DATE " + date);
        tvConfid.setText(confid);
        tvConpas.setText(confpas);

        // date carries the payment type. Only the exact string "postpaid" selects the postpaid
        // labels; every other value, including a different letter case, is shown as prepaid with
        // the "inv" extra.
        if (date.equals("postpaid")) {
            tvDate.setText("Postpaid");
            tvTelepon.setText("0800 555 0100 (Outside Jakarta)\n0215550100 (Jakarta)");
        }else {
            tvTelepon.setText("0800555010");
            tvDate.setText("Prepaid\n" + getIntent().getStringExtra("inv"));
        }

        // Take timestamp "1000" and durasi "3600000": waktuDurasi is 3600 and waktuAkhir is 4600,
        // so the conference counts as running for current seconds 1001 through 4599.
        waktuSekarang = (System.currentTimeMillis() / 1000);
        waktuMulai = Long.parseLong(time);
        waktuDurasi = Long.parseLong(durasi)/1000;
        waktuAkhir = waktuMulai+waktuDurasi;

        Log.d("WAKTU", "Durasi " + waktuDurasi +" waktu mulai " + waktuMulai +" waktu akhir "+ waktuAkhir + " waktu sekarang " + waktuSekarang);

        btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Managing is allowed only strictly inside the window. At exactly the start or end
                // second neither toast branch matches either, so the tap does nothing.
                if ((waktuMulai < waktuSekarang) && (waktuSekarang < waktuAkhir)) {
                    Intent intent = new Intent(ConferenceActivity.this, ManageConferenceActivity.class);
                    intent.putExtra("confid", confid);
                    intent.putExtra("confpas", confpas);
                    intent.putExtra("session", session);
                    // waktuAkhir is put as a long extra, so the receiving screen has to read it
                    // with getLongExtra.
                    intent.putExtra("waktuAkhir", waktuAkhir);
                    intent.putExtra("date",date);
                    startActivity(intent);
                } else {
                    if (waktuMulai > waktuSekarang) {
                        Toast.makeText(ConferenceActivity.this, "Conference isn't active!", Toast.LENGTH_SHORT).show();
                    } else if (waktuAkhir < waktuSekarang) {
                        Toast.makeText(ConferenceActivity.this, "Conference is end!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConferenceActivity.this, InviteConferenceActivity.class);
                intent.putExtra("confid", confid);
                intent.putExtra("confpas", confpas);
                intent.putExtra("session", session);
                startActivity(intent);
            }
        });
        btInvite.setVisibility(View.GONE);

        btModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both comparisons are strict, so modify opens when the current second is at or
                // before the start, or exactly equal to the end.
                if ((waktuSekarang > waktuMulai) && (waktuSekarang < waktuAkhir)) {
                    Toast.makeText(ConferenceActivity.this, "Conference is active!", Toast.LENGTH_SHORT).show();
                } else if (waktuSekarang > waktuAkhir) {
                    Toast.makeText(ConferenceActivity.this, "Conference is end!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ConferenceActivity.this, ModifyActivity.class);
                    intent.putExtra("confid", confid);
                    intent.putExtra("confpas", confpas);
                    // guestpas and the later server fields are the raw, unpadded values from
                    // getConferenceData. If those requests failed, they stay null.
                    intent.putExtra("confpasguest", guestpas);
                    intent.putExtra("session", session);
                    intent.putExtra("subConferenceID", subConferenceID);
                    intent.putExtra("accessNumber", accessNumber);
                    intent.putExtra("autoProlongTime", autoProlongTime);
                    intent.putExtra("subject", subject);
                    intent.putExtra("size", size);
                    intent.putExtra("length", length);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("timeZone", timeZone);
                    // This key receives the date value, the payment-type string, which also
                    // decides "tipe" below.
                    intent.putExtra("invoice", date);
                    intent.putExtra("schedule", tanggal);
                    intent.putExtra("idData", id);
                    if (date.equals("postpaid")) {
                        intent.putExtra("tipe", "postpaid");
                    } else {
                        intent.putExtra("tipe", "prepaid");
                    }
                    startActivity(intent);
                }
            }
        });
        //Mendaftarkan receiver yang me-recreate activity saat menerima broadcast "refreshAct"
        registerRefreshReceiver();
    }

    //Fungsi untuk mendapatkan Token berupa access_token dan session untuk memenuhi param di dalam Manage Conference
    private void getToken(final String session, final String confid) {
        // The dialog is not cancelable, so the user cannot interact with the screen until
        // hideDialog runs. It is stored in a field because later callbacks close it.
        loading = ProgressDialog.show(this, "Please wait", "Processing...", false, false);
        RequestQueue queue = AppController.getmInstance().getRequestQueue();
        // This is a form POST carrying grant_type=client_credentials and a Basic header built from
        // the configured credential. Volley form-encodes getParams because getBody is not
        // overridden here.
        StringRequest getRequest = new StringRequest(Request.Method.POST, APIConfig.API_GET_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This local token hides the field of the same name. It goes only to
                            // getConferenceData, while getData uses the profile token.
                            String token = jsonObject.getString("access_token");
                            // Builds the JSON body the display endpoint reads, with the session
                            // and the conference ID as string values. The progress dialog stays
                            // open across this hand-off.
                            String body = "{\"session\": \"" + session + "\",\"conferenceKey\": { \"conferenceID\": \"" + confid + "\" }}";
                            getConferenceData(body, token, session);
                        } catch (JSONException e) {
                            // A response without access_token ends the chain here and leaves the
                            // server fields null.
                            Toast.makeText(ConferenceActivity.this, "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                            hideDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ConferenceActivity.this, "Can't connect to Server", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grant_type", "client_credentials");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Accept", "*/*");
                String basic_token = "Basic " + APIConfig.API_TOKEN_PROD;
                headers.put("Authorization", basic_token);

                return headers;
            }
        };
        // Sets a 20-second timeout per attempt, with Volley's default retry count and backoff.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getRequest);
    }

    //Fungsi untuk mengambil data conference dan menampilkan password chair dan guest
    public void getConferenceData(final String body, final String token, final String session) {
        // Sends a POST whose raw body is the JSON string from getToken, encoded by getBytes with
        // the platform default charset, and authorized with the bearer token.
        RequestQueue queue = AppController.getmInstance().getRequestQueue();
        StringRequest getRequest = new StringRequest(Request.Method.POST, APIConfig.API_MANAGE_DISPLAY_CONFERENCE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", "Hasil diterima, panjang " + response.length());
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // getJSONObject and getString throw when a key is missing. The fields
                            // below are therefore assigned only up to the first absent key before
                            // the catch runs.
                            JSONObject conferenceInfo = jObj.getJSONObject("conferenceInfo");

                            //Mendapatkan Data Conference: startTime, timeZone, length, size, subject, autoProlongTime, accessNumber, password
                            startTime = conferenceInfo.getString("startTime");
                            timeZone = conferenceInfo.getString("timeZone");
                            length = conferenceInfo.getString("length");
                            size = conferenceInfo.getString("size");
                            subject = conferenceInfo.getString("subject");
                            autoProlongTime = conferenceInfo.getString("autoProlongTime");
                            accessNumber = conferenceInfo.getString("accessNumber");

                            JSONArray passwords = conferenceInfo.getJSONArray("passwords");
                            Log.d("JSON OUT", "" + passwords.length());

                            // Roles other than general and chair are skipped. If a role appears
                            // twice, the last entry wins for both the field and the display.
                            for (int j=0; j<passwords.length(); j++) {
                                JSONObject password = passwords.getJSONObject(j);
                                //Mengambil password guest (general) dan chair, dilengkapi nol di depan hingga 4 digit
                                if (password.getString("conferenceRole").equals("general")){
                                    Log.d("conferenceRole"," "+j);
                                    guestpas = password.getString("password");
                                    // "7" shows as 0007, "42" as 0042 and "123" as 0123, while an
                                    // empty string or four or more characters is shown unchanged.
                                    // Only the TextView is padded; guestpas keeps the raw value
                                    // used by sharing and ModifyActivity.
                                    if (guestpas.length() == 3){
                                        tvGuesPass.setText("0" + guestpas);
                                    } else if (guestpas.length() == 2) {
                                        tvGuesPass.setText("00" + guestpas);
                                    } else if (guestpas.length() == 1) {
                                        tvGuesPass.setText("000" + guestpas);
                                    } else {
                                        tvGuesPass.setText("" + guestpas);
                                    }
                                }
                                if (password.getString("conferenceRole").equals("chair")) {
                                    // This overwrites the confpas received by intent, so the
                                    // manage and modify screens get the server's chair password
                                    // after this point.
                                    confpas = password.getString("password");
                                    if (confpas.length() == 3){
                                        tvConpas.setText("0" + confpas);
                                    } else if (confpas.length() == 2) {
                                        tvConpas.setText("00" + confpas);
                                    } else if (confpas.length() == 1) {
                                        tvConpas.setText("000" + confpas);
                                    } else {
                                        tvConpas.setText("" + confpas);
                                    }
                                    Log.d("conferenceRole", " " + j);
                                }
                            }

                            // The local lookup starts only after the conference info has parsed.
                            // An exception during parsing closes the dialog and is shown.
                            getData();
                            Log.d("HASIL", "Size " + size + " " + timeZone);
                        } catch (Exception e) {
                            Log.d("ERROR", ""+e);
                            Toast.makeText(ConferenceActivity.this, "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                            hideDialog();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("ERROR", "Hasil error => " + error.toString());
                        // A failure at this step closes the screen: the dialog is dismissed first,
                        // then finish is called. The toast still appears because finish only
                        // schedules destruction.
                        hideDialog();
                        finish();
                        Toast.makeText(ConferenceActivity.this, "Failed, please try again!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Accept", "*/*");
                String bearerToken = "Bearer " + token;
                headers.put("Authorization", bearerToken);

                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body.getBytes();
            }
        };
        // Uses a 30-second timeout per attempt, longer than the other two requests.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getRequest);
    }

    private void getData() {
        // The loop keeps the token of the last profile in the list. With no profile, the field
        // keeps its previous value, null on first use, and the header becomes "Bearer null".
        for (Profil profil : valuesProfil) {
            token = profil.getToken();
        }

        RequestQueue queue = AppController.getmInstance().getRequestQueue();
        // Sends a GET whose URL is the configured base with the invoice extra appended as is. A
        // null invoice appends the text null.
        StringRequest getRequest = new StringRequest(Request.Method.GET, APIConfig.API_LOCAL_GET_CONFERENCE + invoice,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before parsing, so it goes away on every answer
                        // from this last step, including one that cannot be parsed.
                        hideDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("RESPON", "HASIL GETCONFERENCE" + response);

                            // getBoolean throws when error is absent; the catch then runs and the
                            // earlier schedule text stays in place.
                            Boolean error = jsonObject.getBoolean("error");
                            if (!error) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String schedule = data.getString("schedule");
                                Log.d("SCHEDULE", "" + schedule);
                                // Replaces the intent date with the server schedule and keeps the
                                // minutes computed from durasi.
                                tvSchedule.setText(schedule + " " + (Integer.parseInt(durasi) / 60000) + " Minutes");
                            } else {
                                // An error flag is treated as an ended login. Profiles are
                                // deleted, the session flag in the "DATA" preferences is set false
                                // with a synchronous commit, and LoginActivity starts in a fresh
                                // task with the old task cleared, so back cannot return here.
                                Toast.makeText(ConferenceActivity.this, "Failed getting user data, session end!", Toast.LENGTH_SHORT).show();
                                dataSource.hapusDbaseProfil();
                                SharedPreferences sharedPreferences = getSharedPreferences("DATA", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putBoolean("session", false);
                                edit.commit();
                                dataSource.hapusDbaseProfil();
                                Intent intent = new Intent(ConferenceActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(ConferenceActivity.this, "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ConferenceActivity.this, "Can't connect to Server", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends only an Authorization header. Volley calls this when it sends the request,
                // after the loop above has assigned the token field.
                String bearerToken = "Bearer " + token;
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", bearerToken);
                return headers;
            }
        };
        getRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getRequest);
    }

    /**
     * loading is assigned in getToken, which onCreate calls before any callback can fire, so it is
     * non-null here. Dismissing only when showing makes a second call do nothing.
     */
    private void hideDialog() {
        if (loading.isShowing())
            loading.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.conference, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id hides the idData field of the same name inside this method.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_share) {
            // The two branches build the same message except for the dial-in numbers, chosen by
            // the same postpaid test as onCreate.
            if (date.equals("postpaid")) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                // The text uses the schedule currently displayed, which is the server one once
                // getData succeeded, and the raw unpadded guest password, which is null if the
                // conference data never arrived.
                String text = "You're invite to \"" + name + "\" Conference\n" + "Please call 0800 555 0100 (Outside Jakarta) or 0215550100 (Jakarta) at " + tvSchedule.getText() + "\nConference ID " + confid + " and Password " + guestpas;
                String subject = "Diamond - Digital Audio Meeting On Demand";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                // createChooser shows the share picker every time instead of going straight to a
                // saved default app.
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            } else{
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String text = "You're invite to \"" + name + "\" Conference\n" + "Please call 0800555010 at " + tvSchedule.getText() + "\nConference ID " + confid + " and Password " + guestpas;
                String subject = "Diamond - Digital Audio Meeting On Demand";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from onCreate, onResume and onRestart. Removing any current receiver first keeps at
     * most one registered, and on a normal start the receiver from onCreate is replaced in
     * onResume.
     */
    public void registerRefreshReceiver(){
        // Receiver lama dilepas dulu agar tidak terdaftar dua kali
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter admits only refreshAct, so this check matches each delivered
                // broadcast. recreate runs onCreate again, which repeats the whole request chain.
                if (action.equals("refreshAct")) {
                    recreate();
                }
            }
        };
        registerReceiver(broadcastReceiver, new IntentFilter("refreshAct"));
    }

    @Override
    public void recreate(){
        // Below API 11 the platform method is unavailable, so the same intent is started again and
        // this instance finished, giving a fresh onCreate with the original extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.recreate();
        } else {
            Intent intent = getIntent();
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Registers again after onPause removed the receiver, so refresh broadcasts are handled
        // only while the screen is resumed.
        registerRefreshReceiver();
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // onResume follows onRestart, so this registration is replaced moments later by the one
        // made in onResume.
        registerRefreshReceiver();
    }
    @Override
    public void onPause(){
        super.onPause();
        // Unregistering here keeps a refresh broadcast from recreating the activity while it is in
        // the background.
        if(broadcastReceiver!=null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The null check matters because onPause runs before onDestroy and has normally cleared
        // the field already.
        if(broadcastReceiver!=null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Ends this screen directly, the same way the toolbar up button does in
        // onOptionsItemSelected.
        finish();
    }
}
