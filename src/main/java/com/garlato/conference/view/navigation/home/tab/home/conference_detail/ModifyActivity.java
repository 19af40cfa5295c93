/*
 * Lets the user move an existing conference to a new date and time, then sends the change out
 * through three chained network calls. Conference details arrive as intent extras. The date picker
 * fills Year, Month and Day, and the time picker combines them with the picked hour and minute
 * into the timestamp and timestamp2 fields. The modify button starts getToken, whose reply builds
 * the JSON body and calls modifyConference, whose "Success" reply calls updateData, which posts to
 * a second endpoint, broadcasts "refreshAct" and closes the screen. One progress dialog, opened in
 * getToken, stays up across the chain and is dismissed on the failure branches and on the final
 * reply.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garlato.conference.R;
import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.composer.singleton.AppController;
import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.model.pojo.Profil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for both pickers, so the library calls onDateSet and
 * onTimeSet on it with the picked values.
 */
public class ModifyActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Read only in onCreate, to load the stored profiles whose token authorizes the local update.
     */
    private DatabaseHandler dataSource;

    //DateTime
    private Calendar calendar;
    /**
     * Both pickers are kept as fields so that onDateSet can pass timePickerDialog back into
     * onTimeSet; onTimeSet does not read that argument.
     */
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * These carry the last picked values between the two callbacks. Month is zero-based like
     * Calendar.MONTH, and Hour and Minute start at 0, so the first time picker opens at 00:00.
     */
    private int Year, Month, Day, Hour, Minute;
    private SimpleDateFormat sdfDate, sdfTime;
    /**
     * Hold the picked date as dd-MM-yyyy, the picked time as HH:mm:00 for parsing, and the same
     * time as HH:mm for display.
     */
    private String outputTanggalSekarang, outputWaktuSekarang, outputWaktuSekarangTampil;

    private EditText etTanggal, etJam;
    private Button btModify;
    // Progress dialog
    private ProgressDialog loading;

    /**
     * Most of these come from intent extras in onCreate. timestamp and timestamp2 are set in
     * onTimeSet, schedule is overwritten on each button press, and token is set in updateData.
     */
    private String confid, confpas, confpasguest, subConferenceID, subject, size, startTime, timeZone,
            accessNumber, autoProlongTime, timestamp, timestamp2, session, body, length, token, email,
            nama, telepon, invoice, tipe, schedule, jam, tanggal, invoicetel, conference, id;

    private ArrayList<Profil> valuesProfil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_maodify_conference);

        dataSource = new DatabaseHandler(this);
        valuesProfil = (ArrayList<Profil>) dataSource.getAllProfils();

        // A missing extra comes back as null. tipe has toLowerCase called on it in the token
        // reply, so the flow needs that extra to go further.
        Intent getIHome = getIntent();
        confid          = getIHome.getStringExtra("confid");
        confpas         = getIHome.getStringExtra("confpas");
        confpasguest    = getIHome.getStringExtra("confpasguest");
        session         = getIHome.getStringExtra("session");
        subConferenceID = getIHome.getStringExtra("subConferenceID");
        accessNumber    = getIHome.getStringExtra("accessNumber");
        autoProlongTime = getIHome.getStringExtra("autoProlongTime");
        subject         = getIHome.getStringExtra("subject");
        size            = getIHome.getStringExtra("size");
        length          = getIHome.getStringExtra("length");
        startTime       = getIHome.getStringExtra("startTime");
        timeZone        = getIHome.getStringExtra("timeZone");
        invoice         = getIHome.getStringExtra("invoice");
        schedule        = getIHome.getStringExtra("schedule");
        tipe        = getIHome.getStringExtra("tipe");

        // The row id for the local update comes from the "idData" extra.
        id        = getIHome.getStringExtra("idData");

        etTanggal = (EditText) findViewById(R.id.editTextCreateConferenceDate);
        etJam = (EditText) findViewById(R.id.editTextCreateConferenceTime);

        btModify = (Button) findViewById(R.id.buttonModify);

        // Because this calendar uses GMT+7, the date picker first opens on the current date in
        // that zone. onDateSet later reuses the same calendar to format the picked date.
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
        sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        sdfTime = new SimpleDateFormat("HH:mm");
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);


        etTanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the last accepted date, or on today before any date has been picked.
                datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                        ModifyActivity.this,
                        Year, // Initial year selection
                        Month, // Initial month selection
                        Day // Inital day selection
                );
                datePickerDialog.setThemeDark(false);
                datePickerDialog.showYearPickerFirst(false);
                datePickerDialog.setAccentColor(Color.parseColor("#DA322A"));
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });

        etJam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The date is required first because onTimeSet parses the date text together with
                // the time, and it only fills the time field if that parse succeeds. With an empty
                // date, text such as " 09:30:00" fails to parse, and the time field would stay
                // blank.
                if (etTanggal.getText().toString().length() == 0) {
                    Toast.makeText(ModifyActivity.this, "Please select date first!", Toast.LENGTH_SHORT).show();
                } else {
                    timePickerDialog = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(
                            ModifyActivity.this,
                            Hour, // Initial Hour selection
                            Minute, // Initial Minute selection
                            true // 24 hours
                    );
                    timePickerDialog.setThemeDark(false);
                    timePickerDialog.setAccentColor(Color.parseColor("#DA322A"));
                    timePickerDialog.show(getFragmentManager(), "DatePickerDialog");
                }

            }
        });

        btModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tanggal   = etTanggal.getText().toString();
                String jam       = etJam.getText().toString();

                // Both fields must be non-empty. The single bar evaluates both sides, which gives
                // the same result as || for these two booleans.
                if (jam.isEmpty() | tanggal.isEmpty()) {
                    Toast.makeText(ModifyActivity.this, "Fill correctly!", Toast.LENGTH_SHORT).show();
                } else {
                    // Joins the two field texts. For example, a date in dd-MM-yyyy form followed
                    // by "09:30 WIB" gives that date, a space, and "09:30 WIB".
                    schedule = tanggal + " " + jam;

                    Log.d("HASIL", session+"\n"+confid+"\n"+timestamp+"\n"+schedule+"\n"+invoice);

                    // The timestamp passed on is whatever the most recent onTimeSet computed, in
                    // milliseconds as a string.
                    getToken(session, confid, timestamp, schedule, invoice);
                }
            }
        });

    }

    /**
     * First step of the chain: gets an access token by client credentials. On success it builds
     * the conference JSON and calls modifyConference. On failure it shows a toast and closes the
     * dialog.
     */
    private void getToken(final String session, final String confid, final String timestamp, final String schedule, final String invoice) {

        // The dialog cannot be cancelled, so the user cannot dismiss it while the chained requests
        // are still running.
        loading = ProgressDialog.show(this, "Please wait", "Processing...", false, false);

        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, APIConfig.API_GET_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Get token
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getString throws a JSONException when "access_token" is absent, and
                            // the catch below turns that into a toast plus a closed dialog.
                            String token = obj.getString("access_token");

                            // The comparison ignores case. The postpaid body differs from the
                            // other one only by the top-level "payment": "postpaid" entry.
                            if (tipe.toLowerCase().equals("postpaid")) {
                                // subject and both passwords go through JSONObject.quote, which
                                // adds the quotes and escapes special characters. The other values
                                // are spliced raw between literal quotes. conferenceID names the
                                // activity field explicitly because the parameter confid shadows
                                // it; both hold the same value here.
                                body = "{" +
                                        "\"payment\": \"postpaid\"," +
                                        "\"scheduleConferenceInfo\": {" +
                                        "\"startTime\": \""+timestamp+"\"," +
                                        "\"timeZone\": \""+timeZone+"\"," +
                                        "\"length\": \""+length+"\"," +
                                        "\"size\": \""+size+"\"," +
                                        "\"subject\": "+JSONObject.quote(subject)+"," +
                                        "\"mediaTypes\": \"Voice\"," +
                                        "\"isAllowVideoControl\": \"false\"," +
                                        "\"chargeMode\": \"scheduler\"," +
                                        "\"conferenceMode\": \"common\"," +
                                        "\"scheduserName\": \"soaadmin\"," +
                                        "\"passwords\": [{" +
                                        "\"conferenceRole\": \"chair\"," +
                                        "\"password\": "+JSONObject.quote(confpas)+"," +
                                        "\"autoMake\": \"false\"" +
                                        "},{" +
                                        "\"conferenceRole\": \"general\"," +
                                        "\"password\": "+JSONObject.quote(confpasguest)+"," +
                                        "\"autoMake\": \"false\"" +
                                        "}]," +
                                        "\"conferenceState\": \"Schedule\"," +
                                        "\"conferenceKey\": {" +
                                        "\"conferenceID\": \""+ModifyActivity.this.confid+"\"," +
                                        "\"subConferenceID\": \"0\"" +
                                        "}," +
                                        "\"calleeNeedPassword\": \"true\"," +
                                        "\"needParticipatorLimit\": \"false\"," +
                                        "\"isAllowRecord\": \"false\"," +
                                        "\"recordState\": \"false\"," +
                                        "\"isAllowKinescope\": \"false\"," +
                                        "\"KinescopeState\": \"false\"," +
                                        "\"lockState\": \"false\"," +
                                        "\"language\": \"en-US\"," +
                                        "\"summerTime\": \"0\"," +
                                        "\"isAllowInvite\": \"true\"," +
                                        "\"isAutoInvite\": \"false\"," +
                                        "\"isCycleType\": \"false\"," +
                                        "\"voiceTopicState\": \"UnRecord\"," +
                                        "\"voiceRecordState\": \"UnRecord\"," +
                                        "\"accessNumber\": \""+accessNumber+"\"," +
                                        "\"autoProlong\": \"true\"," +
                                        "\"autoProlongTime\": \""+autoProlongTime+"\"," +
                                        "\"convergent\": \"false\"" +
                                        "}" +
                                        "}";
                            } else {
                                // Same scheduleConferenceInfo object as the postpaid branch,
                                // without the payment field.
                                body = "{" +
                                        "\"scheduleConferenceInfo\": {" +
                                        "\"startTime\": \""+timestamp+"\"," +
                                        "\"timeZone\": \""+timeZone+"\"," +
                                        "\"length\": \""+length+"\"," +
                                        "\"size\": \""+size+"\"," +
                                        "\"subject\": "+JSONObject.quote(subject)+"," +
                                        "\"mediaTypes\": \"Voice\"," +
                                        "\"isAllowVideoControl\": \"false\"," +
                                        "\"chargeMode\": \"scheduler\"," +
                                        "\"conferenceMode\": \"common\"," +
                                        "\"scheduserName\": \"soaadmin\"," +
                                        "\"passwords\": [{" +
                                        "\"conferenceRole\": \"chair\"," +
                                        "\"password\": "+JSONObject.quote(confpas)+"," +
                                        "\"autoMake\": \"false\"" +
                                        "},{" +
                                        "\"conferenceRole\": \"general\"," +
                                        "\"password\": "+JSONObject.quote(confpasguest)+"," +
                                        "\"autoMake\": \"false\"" +
                                        "}]," +
                                        "\"conferenceState\": \"Schedule\"," +
                                        "\"conferenceKey\": {" +
                                        "\"conferenceID\": \""+ModifyActivity.this.confid+"\"," +
                                        "\"subConferenceID\": \"0\"" +
                                        "}," +
                                        "\"calleeNeedPassword\": \"true\"," +
                                        "\"needParticipatorLimit\": \"false\"," +
                                        "\"isAllowRecord\": \"false\"," +
                                        "\"recordState\": \"false\"," +
                                        "\"isAllowKinescope\": \"false\"," +
                                        "\"KinescopeState\": \"false\"," +
                                        "\"lockState\": \"false\"," +
                                        "\"language\": \"en-US\"," +
                                        "\"summerTime\": \"0\"," +
                                        "\"isAllowInvite\": \"true\"," +
                                        "\"isAutoInvite\": \"false\"," +
                                        "\"isCycleType\": \"false\"," +
                                        "\"voiceTopicState\": \"UnRecord\"," +
                                        "\"voiceRecordState\": \"UnRecord\"," +
                                        "\"accessNumber\": \""+accessNumber+"\"," +
                                        "\"autoProlong\": \"true\"," +
                                        "\"autoProlongTime\": \""+autoProlongTime+"\"," +
                                        "\"convergent\": \"false\"" +
                                        "}" +
                                        "}";
                            }

                            // Passes the fresh access token on. The dialog stays open, and the
                            // next call is responsible for closing it.
                            modifyConference(body, token, session, timestamp, schedule, invoice);
                        } catch (JSONException e) {
                            Toast.makeText(ModifyActivity.this, "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                            hideDialog();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error or timeout ends the chain here, and the screen stays
                        // open so the user can try again.
                        Toast.makeText(ModifyActivity.this, "Can't connect to Server", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }
                })
        {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as the form body because Volley uses getParams when getBody is not
                // overridden.
                params.put("grant_type", "client_credentials");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Accept", "*/*");

                // Basic authorization built from the configured credential; the bearer token is
                // returned in the reply.
                params.put("Authorization", "Basic "+APIConfig.API_TOKEN_PROD);
                return params;
            }
        };
        // 20-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Second step: posts the prepared JSON body with the bearer token. A "Success" description
     * hands over to updateData. Any other outcome closes the dialog and shows a message.
     */
    public void modifyConference(final String body, final String token, final String session, final String timestamp, final String schedule, final String invoice) {

        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, APIConfig.API_MANAGE_MODIFY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", "Hasil get modify " + response);
                        try {
                            JSONObject obj = new JSONObject(response);

                            // Only the exact text "Success" moves on to the local update. Any
                            // other description closes the dialog and is shown to the user. A
                            // reply without a "description" key closes it as a failure.
                            if (obj.has("description")) {
                                String description = obj.getString("description");

                                if (description.equals("Success")) {
                                    // Prefixing with "" turns a null value into the text "null"
                                    // rather than passing null on.
                                    updateData("" + invoice, "" + schedule, ""+timestamp);
                                } else {
                                    hideDialog();
                                    Toast.makeText(ModifyActivity.this, "" + description, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                hideDialog();
                                Toast.makeText(ModifyActivity.this, "Failed change schedule!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // The catch takes every exception, not only JSON errors, so a non-JSON
                            // reply also lands here as a failure.
                            Log.d("ERROR 1", "" + e);
                            Toast.makeText(ModifyActivity.this, "Failed change schedule!", Toast.LENGTH_SHORT).show();
                            hideDialog();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are logged with the Volley error text before the dialog
                        // closes.
                        Log.d("ERROR", "Hasil error => " + error.toString());
                        hideDialog();
                        Toast.makeText(ModifyActivity.this, "Failed, please try again!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Uses the token from the getToken reply, not the token field filled later in
                // updateData.
                String tokens = "Bearer " + token;

                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Accept", "*/*");
                params.put("Authorization", tokens);
                return params;
            }

            // This override sends the JSON text alone, even though the header says
            // form-urlencoded. Because getBody is overridden, getParams is never consulted for
            // this request.
            @Override
            public byte[] getBody() throws AuthFailureError {
                return body.getBytes();
            }
        };

        // The timeout is 30 seconds, longer than the 20 used by the other two calls.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Final step: records the new schedule on the app's own endpoint, using a stored profile
     * token. On a parsed reply it closes the screen. On a network error it keeps the screen open.
     */
    private void updateData(final String invoice, final String schedule, final String timestamp) {

        Log.d("TIMEStAMP", timestamp+" "+schedule);
        // The last stored profile's token is used
        for (Profil profil : valuesProfil) {
            // With no stored profiles the loop body never runs, and token keeps its previous
            // value, which is null unless an earlier call set it.
            token = profil.getToken();
        }

        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, APIConfig.API_LOCAL_MODIFY_CONFERENCE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so every branch below, including
                        // the JSON error path, leaves no dialog showing.
                        hideDialog();

                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.d("RESPON", ""+response);
                            // getBoolean throws when "error" is missing, which falls to the catch
                            // and closes the screen with a toast.
                            if (!obj.getBoolean("error")) {
                                Toast.makeText(ModifyActivity.this, "Success!", Toast.LENGTH_SHORT).show();

                                // Refresh
                                Intent intent = new Intent("refreshAct");
                                // The implicit broadcast with action "refreshAct" lets a
                                // registered receiver reload its data before this screen closes.
                                sendBroadcast(intent);
                                finish();
                            } else {
                                // The screen closes even when the local update reports an error,
                                // because the remote schedule change has already succeeded by this
                                // point.
                                finish();
                                Toast.makeText(ModifyActivity.this, "Schedule changed but not optimally, please try again!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(ModifyActivity.this, "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                            finish();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ModifyActivity.this, "Can't connect to Server", Toast.LENGTH_LONG).show();
                        // Pressing modify again reruns the whole chain, starting from a new token
                        // request and repeating the remote modify.
                        hideDialog();
                    }
                })
        {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the row id from the "idData" extra, the schedule text, and timestamp2 in
                // seconds. The millisecond timestamp parameter is only logged.
                params.put("id", id);
                params.put("schedule", schedule);
                params.put("timestamp", ""+timestamp2);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String authorization = "Bearer " + token;

                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", authorization);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Stores the picked day, accepts it when it is today or later, and then recomputes the start
     * time if a time is already shown.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // This set changes only year, month and day, so the time of day left by getInstance stays
        // unchanged.
        calendar.set(year, monthOfYear, dayOfMonth);
        Year = year;
        Month = monthOfYear;
        Day = dayOfMonth;
        Log.d("Tanggal", Year+" "+Month+" "+Day);
        outputTanggalSekarang = sdfDate.format(calendar.getTime());

        try {
            Date date = new Date();
            // Formatting today as dd-MM-yyyy and parsing it back gives midnight in the device
            // zone, so the comparison below is by day only.
            String tanggalSekarang = new SimpleDateFormat("dd-MM-yyyy").format(date);
            Date dateSekarang = new SimpleDateFormat("dd-MM-yyyy").parse(tanggalSekarang);

            // Waktu yang di pilih
            Date dateSelected = new SimpleDateFormat("dd-MM-yyyy").parse(outputTanggalSekarang);

            Log.d("Tanggal", dateSekarang+", "+dateSelected);

            // A later day or the same day is shown. An earlier day clears the field and shows a
            // toast.
            if (dateSelected.compareTo(dateSekarang) > 0) {
                System.out.println("Date1 is after Date2");
                etTanggal.setText("" + outputTanggalSekarang);
            } else if(dateSelected.compareTo(dateSekarang) < 0){
                System.out.println("Date1 is before Date2");
                etTanggal.setText("");

                Toast.makeText(ModifyActivity.this, "The date has already passed!", Toast.LENGTH_SHORT).show();
            }else if(dateSelected.compareTo(dateSekarang) == 0){
                System.out.println("Date1 is equal to Date2");

                etTanggal.setText(""+outputTanggalSekarang);
            }

        } catch (Exception e) {
        }
        // A time picked before goes with the new date, so the start is made again.
        if (etJam.getText().length() > 0) {
            // Rebuilds timestamp and timestamp2 from the new Year, Month and Day with the last
            // picked Hour and Minute, passing 0 seconds.
            onTimeSet(timePickerDialog, Hour, Minute, 0);
        }

    }

    /**
     * Formats the picked time, converts the stored date plus this time to a UTC epoch value, and
     * shows the time with a " WIB" suffix.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String outputMinute, outputHour;

        // Pads to two digits. For example, 9 and 5 give "09" and "05", so outputWaktuSekarang is
        // "09:05:00" and the display text is "09:05".
        if (hourOfDay < 10) {
            outputHour = "0" + hourOfDay;
        } else {
            outputHour = "" + hourOfDay;
        }

        if (minute < 10) {
            outputMinute = "0" + minute;
        } else {
            outputMinute = "" + minute;
        }

        outputWaktuSekarang = outputHour + ":" + outputMinute + ":00";
        outputWaktuSekarangTampil = outputHour + ":" + outputMinute;
        Hour = hourOfDay;
        Minute = minute;

        // Konvert Tanggal dan waktu ke timestamp
        try {

            // A fresh UTC calendar of its own, so the date picker's GMT+7 calendar stays as it
            // is. getInstance fills in the current milliseconds, and the division by 1000 below
            // drops them.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

            // Month is zero-based here, the same as the value the date picker delivered, so no
            // offset is needed.
            calendar.set(Year, Month, Day,
                    hourOfDay, minute, second);
            // Treats the picked wall-clock time as GMT+7 by moving seven hours back on a lenient
            // calendar. For 15:00, HOUR is 3 PM and becomes -4 PM, which resolves to 08:00 UTC.
            // For 03:00, it resolves to 20:00 UTC on the previous day.
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR)-7);

            // Whole seconds since the epoch; the division drops the milliseconds copied in by
            // getInstance.
            long t = calendar.getTimeInMillis() / 1000;

            Log.d("WAKTU", "Hasil "+calendar.getTime());
            Log.d("WAKTU", "Timestamp "+t);



            // Appending "000" gives milliseconds without multiplying. For example, t of 123 gives
            // "123000" here and "123" for timestamp2.
            timestamp = t+"000";
            timestamp2 = t+"";

            // Handle pilih jam dan tanggal
            Date ntpDate = new Date(System.currentTimeMillis() + 90*60000);

            // Waktu sekarang
            Date date = new Date ();
            String tanggalSekarang = new SimpleDateFormat("dd-MM-yyyy").format(date);
            String jamSekarang = new SimpleDateFormat("HH:mm:ss").format(ntpDate);

            String outputSekarang = tanggalSekarang + " "+ jamSekarang;

            // Waktu yang di pilih
            String outputSelected = etTanggal.getText().toString()+" "+outputWaktuSekarang;

            Log.d("WAKTU", "Pilih " + outputSelected +", Sekarang "+ outputSekarang+", Server "+etTanggal.getText().toString());

            Date timeNow = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(outputSekarang);
            Date timeSelect = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(outputSelected);

            Log.d("WAKTU", "timeNow : "+timeNow+", timeSelect : "+timeSelect);

            // Reached only after both parses above succeed, so the shown text always comes from a
            // time that parsed together with the date field.
            etJam.setText(outputWaktuSekarangTampil+" WIB");

        } catch (Exception e) {
            Log.e("EXCEPTION WAKTU", ""+e);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Hide loading dialog
    private void hideDialog() {
        // loading is assigned in getToken before any request is queued, and this method is called
        // only from those requests' callbacks, so loading is set by the time it runs.
        if (loading.isShowing())
            loading.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly rather than calling the superclass, with the same effect as
        // the toolbar up button.
        finish();
    }
}
