/*
 * Collects a conference request (participant count and price tier, duration, subject, date and
 * time, and invited contacts), then either hands a prepaid order to PaymentMethodActivity or
 * creates a postpaid conference directly. onCreate reads the stored profile, starts the price
 * lookup in checkLogin and wires every listener. The date and time pickers feed Year, Month, Day
 * and timestamp, while the contact picker fills mContacts and the attendee JSON. A confirmed
 * postpaid order runs a chain of three requests: getToken fetches an access token,
 * HttpPOSTRequestWithArbitaryStringBody creates the conference, and updateData records it on the
 * backend before returning to MainActivity. Most state lives in fields shared by these callbacks,
 * so the order of user actions decides what each step sees.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_create;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.garlato.conference.model.pojo.Payment;
import com.garlato.conference.model.pojo.Profil;
import com.garlato.conference.view.account.LoginActivity;
import com.garlato.conference.view.navigation.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeSet;

import mx.com.quiin.contactpicker.Contact;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.adapters.ContactAdapter;
import mx.com.quiin.contactpicker.interfaces.ContactSelectionListener;
import mx.com.quiin.contactpicker.ui.ContactPickerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the date, time and contact-selection listener interfaces so the pickers call back
 * into this activity. onDateSet and onTimeSet do the work here. The two per-contact callbacks are
 * empty, and the final selection is read from the picker result in onActivityResult instead.
 */
public class CreateConferenceActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, ContactSelectionListener {
    private RadioGroup radioType;
    private DatabaseHandler dataSource;
    private ProgressDialog loading;
    /**
     * Spinner labels where index n stands for n half-hour blocks, so the index serves as both the
     * duration multiplier and the price multiplier. Index 0 is the prompt, and the purchase check
     * rejects it by comparing durasiPilih with its text.
     */
    private String[] bankDuration = { "Select Duration", "30 Minutes", "1 Hour (60 M)", "1 Hour 30 Minutes (90 M)", "2 Hour (120 M)", "2 Hour 30 Minutes (150 M)", "3 Hour (180 M)", "3 Hour 30 Minutes (210 M)", "4 Hour (240 M)", "4 Hour 30 Minutes (270 M)", "5 Hour (300 M)", "5 Hour 30 Minute (330 M)", "6 Hour (360 M)", "6 Hour 30 Minutes (390 M)", "7 Hour (420 M)", "7 Hour 3 Minutes (450 M)", "8 Hour (480 M)" };
    /**
     * Holds a value equal to each index and is read as bankPosition[position] in the spinner
     * listener. It must keep the same length as bankDuration, or a selection past its end throws.
     */
    private int[] bankPosition = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 , 12, 13, 14, 15, 16 };
    /**
     * Members returned by the contact picker after validation. The list is cleared and refilled on
     * each picker result, and it is passed on to PaymentMethodActivity for prepaid orders.
     */
    private ArrayList<Contact> mContacts = new ArrayList<>();
    private final Payment payment = new Payment();

    /**
     * CONTACT_PICKER_REQUEST is matched in onActivityResult; READ_CONTACT_REQUEST is only sent
     * along with the permission request.
     */
    private static final int CONTACT_PICKER_REQUEST = 2;
    private static final int READ_CONTACT_REQUEST = 1;

    private ArrayList<Profil> valuesProfil;

    private Spinner spinner;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private SimpleDateFormat sdfDate, sdfTime;
    private Calendar calendar;
    private Date date, time;
    private Button btPurchase, btAddMember;
    private AppCompatRadioButton radio1, radio2;
    private EditText etTotal, etTanggal, etJam, etNama, etPhone, etEmail, etConference;
    private RecyclerView recyclerView;
    private String outputWaktuSekarang, outputWaktuSekarangTampil, outputTanggalSekarang, person;
    private LinearLayout linLayPostpaid, linearLayoutCost, linLayRadio, linLayTime;
    private NumberFormat rupiahFormat;
    /**
     * Year, Month, Day, Hour and Minute hold the last picked date and time, with Month zero-based
     * as Calendar uses it, and they seed the pickers. harga is the unit price set by checkLogin,
     * and pay, tax and totalPay are derived from it in the spinner listener.
     */
    private int Year, Month, Day, Hour, Minute, tax, pay, harga, totalPay;
    /**
     * tipe is "postpaid" or "prepaid" from the intent. type tracks the schedule choice: "kosong"
     * for postpaid until a radio button is picked, "immediate" or "scheduled" after that, and
     * "tidakisi" for prepaid.
     */
    private String durasiPilih, tipe, type, total, invoice, jam, token, tanggal, email, user_id, telepon, conference;
    private int durasiTime;
    private String sNama, sMail, sPhone, sPhone2, invoice_baru, invoicetel, confpas;
    private TextView tvJumlah;
    /**
     * Organizer's attendee entry. The same object is refilled on every pick, so put overwrites its
     * keys instead of adding new ones before it is appended to jsonArray.
     */
    private JSONObject jsonObj = new JSONObject();
    /**
     * Attendee list built in onActivityResult, with one object per member and the organizer last.
     * It is sent as the "json" parameter in updateData.
     */
    private JSONArray jsonArray = new JSONArray();
    private JSONObject jsonObjdalam = new JSONObject();
    private JSONArray jsonArraydalam = new JSONArray();
    private int positionAPI;
    /**
     * timestamp holds the start time as a string of Unix seconds. It is null until set,
     * "0000000000" for immediate, "" for scheduled before a time is picked, and the computed value
     * after onTimeSet. After an immediate conference is created, it holds the server's start
     * second.
     */
    private String nama, conferenceID, hasil, timestamp, tele, timestampUnix;
    private int randomNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_conference);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_select_package_duration);
        spinner = findViewById(R.id.spinnerDurasi);
        etTotal = findViewById(R.id.editTextTotalBiaya);
        etTanggal = findViewById(R.id.editTextCreateConferenceDate);
        etJam = findViewById(R.id.editTextCreateConferenceTime);
        etEmail = findViewById(R.id.editTextCreateConferenceEmail);
        etPhone = findViewById(R.id.editTextCreateConferencePhone);
        etNama = findViewById(R.id.editTextCreateConferenceName);
        etConference = findViewById(R.id.editTextCreateConferenceSubject);
        btPurchase = findViewById(R.id.buttonPurchase);
        btAddMember = findViewById(R.id.buttonAddMember);
        recyclerView = findViewById(R.id.recyclerViewMember);
        tvJumlah = findViewById(R.id.textViewJumlah);
        linLayPostpaid = findViewById(R.id.linLayPrepaid);
        linearLayoutCost = findViewById(R.id.linearLayoutCost);
        linLayRadio = findViewById(R.id.linearLayoutSchedule);
        linLayTime = findViewById(R.id.linearLayoutTime);
        radioType = findViewById(R.id.radioGroupLayanan);
        radio1 = findViewById(R.id.radioButtonLayanan1);
        radio2 = findViewById(R.id.radioButtonLayanan2);
        dataSource = new DatabaseHandler(this);
        // Profile rows from local storage. The loop below keeps the values of the last row, so
        // with several rows the final one supplies name, email and phone.
        valuesProfil = (ArrayList<Profil>) dataSource.getAllProfils();

        for (Profil profil : valuesProfil){
            sNama = profil.getUsername();
            sMail = profil.getEmails();
            sPhone = profil.getTelepon();
            Log.d("Hasilnya", sNama+" "+sMail+" "+sPhone);
        }

        // sPhone2 keeps the number as stored, for the prepaid extras and the backend. sPhone gets
        // "+62" added when it lacks a leading "+" and is used in attendee address entries.
        // Example: "8123" stays as is in sPhone2 and becomes "+628123" in sPhone.
        sPhone2 = sPhone;

        if(!sPhone.substring(0,1).equals("+")){
            sPhone = "+62"+sPhone;
        }

        // person and tipe come from the launching intent and must both be present. person must
        // also be a number string, since the member limit and the price lookup parse it.
        Intent intent = getIntent();
        person = intent.getStringExtra("person");

        tipe = intent.getStringExtra("tipe");

        // Postpaid shows the immediate/scheduled radio group and hides the cost row. Prepaid shows
        // the cost row and leaves the time row as the layout sets it. The type values set here are
        // what the purchase check tests, so "kosong" blocks a postpaid purchase until a radio
        // button is chosen.
        if (tipe.equals("postpaid")) {
            linLayPostpaid.setVisibility(View.GONE);
            linearLayoutCost.setVisibility(View.GONE);
            linLayRadio.setVisibility(View.VISIBLE);
            linLayTime.setVisibility(View.GONE);
            type = "kosong";
        } else {
            linLayPostpaid.setVisibility(View.GONE);
            linearLayoutCost.setVisibility(View.VISIBLE);
            linLayRadio.setVisibility(View.GONE);
            type = "tidakisi";
        }

        radioType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Choosing immediate sets timestamp to ten zeros, which becomes "0000000000000"
                // once the request body appends "000", and it overwrites any time picked earlier.
                // Choosing scheduled clears timestamp, so a new time must be picked to fill it.
                if (checkedId == R.id.radioButtonLayanan2) {
                    //Immediate
                    timestamp = "0000000000";
                    linLayTime.setVisibility(View.GONE);
                    type = "immediate";
                } else if (checkedId == R.id.radioButtonLayanan1) {
                    //Scheduled
                    timestamp = "";
                    linLayTime.setVisibility(View.VISIBLE);
                    type = "scheduled";
                }
            }
        });


        if (person.equals("5")) {
            positionAPI = 1;
        } else if (person.equals("10")) {
            positionAPI = 2;
        } else if (person.equals("15")) {
            positionAPI = 3;
        } else if (person.equals("20")) {
            positionAPI = 4;
        } else if (person.equals("25")) {
            positionAPI = 5;
        } else if (person.equals("30")){
            positionAPI = 6;
        }

        // Starts the asynchronous price request. harga stays 0 until its response arrives, so a
        // duration picked before then is priced at 0.
        checkLogin();

        /** mengset tanggal dan waktu */
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
        sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        sdfTime = new SimpleDateFormat("HH:mm");
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        /**mengatur spinner */
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.adapter_spinner, bankDuration);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                durasiPilih = bankDuration[position];

                // Position 0 only clears the total field; durasiTime, pay, tax and totalPay keep
                // their previous values.
                if (position == 0) {
                    etTotal.setText("");
                } else {
                    // Each step is 1,800,000 ms, half an hour. Example: position 3 gives 5,400,000
                    // ms, the 90 minutes its label shows.
                    durasiTime = bankPosition[position] * 1800000;

                    // Tax is a tenth of pay using integer division, so it rounds down. Example
                    // with harga 50000 and position 2: pay is 100000, tax is 10000 and totalPay is
                    // 110000. The German locale groups digits with dots, so the field reads "Rp.
                    // 110.000,-".
                    pay = bankPosition[position] * harga;
                    tax = (pay / 10);
                    totalPay = pay + tax;

                    rupiahFormat = NumberFormat.getInstance(Locale.GERMANY);
                    total = rupiahFormat.format(Double.parseDouble(String.valueOf(totalPay)));
                    etTotal.setText("Rp. " + total + ",-");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker only when READ_CONTACTS is already granted. Otherwise this tap
                // only requests the permission and the picker does not open.
                if (ContextCompat.checkSelfPermission(CreateConferenceActivity.this, Manifest.permission.READ_CONTACTS)==
                        PackageManager.PERMISSION_GRANTED) {
                    Intent contactPickerIntent = new Intent(CreateConferenceActivity.this, ContactPickerActivity.class);
                    startActivityForResult(contactPickerIntent, CONTACT_PICKER_REQUEST);
                } else {
                    ActivityCompat.requestPermissions(CreateConferenceActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACT_REQUEST);
                }
            }
        });

        /**action ketika tombol purchase diklik */
        btPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects the order when no duration is picked, the subject is empty, or postpaid
                // has no radio choice. It also rejects a prepaid or scheduled order when both date
                // and time are empty. A half-filled date and time passes here and is caught by the
                // non-empty checks further down.
                if (durasiPilih.equals("Select Duration") || (tipe.equals("prepaid") && etJam.getText().toString().length() == 0 &&
                        etTanggal.getText().toString().length() == 0) || (type.equals("scheduled") &&
                        etJam.getText().toString().length() == 0 && etTanggal.getText().toString().length() == 0) ||
                        etConference.getText().toString().length() == 0 || type.equals("kosong")) {

                    Toast.makeText(CreateConferenceActivity.this, "Please fill corectly!", Toast.LENGTH_SHORT).show();

                } else if (tipe.equals("postpaid")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateConferenceActivity.this);
                    builder.setTitle("Warning!");
                    builder.setMessage("Create conference now?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Both branches send the same body and differ only in timestamp: Unix
                            // seconds from onTimeSet for scheduled, ten zeros for immediate.
                            // Appending "000" turns the seconds value into milliseconds, and
                            // durasiTime goes in as the length in milliseconds.
                            if (type.equals("scheduled") || type.equals("immediate")){

                            if (type.equals("scheduled")) {
                                tanggal = etTanggal.getText().toString().trim();
                                jam = etJam.getText().toString().trim();
                                email = sMail;
                                telepon = sPhone;
                                nama = sNama;
                                conference = etConference.getText().toString().trim();
                                invoice = "";

                                if (!tanggal.isEmpty() && !jam.isEmpty()) {

                                    try {
                                        if (telepon.length() == 3) {
                                            invoicetel = telepon;
                                        } else if (telepon.length() > 3) {
                                            invoicetel = telepon.substring(telepon.length() - 3);
                                        } else {
                                            throw new IllegalArgumentException(
                                                    "Word has less than 3 characters!");
                                        }
                                    }catch (Exception e){

                                    }

                                        // Seeds from the clock and draws 200 numbers. Only the
                                        // last draw is kept, a value from 100 to 999 that ends the
                                        // invoice string.
                                        Random rand = new Random(System.currentTimeMillis());

                                        for (int i = 0; i < 100; i++) {
                                            System.out.println(rand.nextInt(900)+100);
                                            randomNumber = rand.nextInt(900)+100;
                                        }

                                        Log.d("HASIL", "POSTPAID "+String.valueOf(jsonArray));

                                        // The invoice is "NPPR", then the timestamp string, then
                                        // the three-digit draw.
                                        invoice = "NPPR"+timestamp+randomNumber;

                                    // The subject goes through JSONObject.quote so quotes and
                                    // backslashes in user text are escaped inside the hand-built
                                    // JSON. The other values are fixed strings, and attendees is
                                    // sent as an empty array.
                                    String body = "{\"payment\": \"postpaid\",\"scheduleConferneceInfo\": {\"startTime\": "
                                            + "\"" + timestamp + "000\""
                                            + ",\"timeZone\": \"54\",\"length\": " + "\"" + durasiTime + "\""
                                            + ",\"size\": \"3\",\"subject\": " + JSONObject.quote(conference)
                                            + ",\"mediaTypes\": \"Voice\",\"isAllowVideoControl\": \"false\",\"chargeMode\": \"scheduler\",\"conferenceMode\": \"common\",\"scheduserName\": \"EBIS\",\"calleeNeedPassword\": \"true\",\"needParticipatorLimit\": \"true\",\"isAllowRecord\": \"false\",\"recordState\": \"false\",\"lockState\": \"false\",\"language\": \"en-US\",\"summerTime\": \"0\",\"isAllowInvite\": \"true\",\"isAutoInvite\": \"false\",\"isCycleType\": \"false\",\"voiceRecordState\": \"UnRecord\",\"accessNumber\": \"080010800\",\"autoProlong\": \"false\",\n" +
                                            "\"autoProlongTime\": \"900000\",\"convergent\": \"false\",\"attendees\": []}}";

                                    Log.d("JSON", "BODY output "+body);

                                    // Starts the three-request chain. The progress dialog shown
                                    // inside getToken stays up until a later callback hides it.
                                    getToken(body);

                                } else {
                                    Toast.makeText(CreateConferenceActivity.this, "Please fill Date and Time!", Toast.LENGTH_SHORT).show();
                                }
                            } else if (type.equals("immediate")){

                                // Immediate also reads the date and time fields, which may be
                                // empty here. Only the subject and profile values feed the body,
                                // and tanggal and jam are later used only for the scheduled text
                                // in hasil.
                                tanggal = etTanggal.getText().toString().trim();
                                jam = etJam.getText().toString().trim();
                                email = sMail;
                                telepon = sPhone;
                                nama = sNama;
                                conference = etConference.getText().toString().trim();
                                invoice = "";

                                    try {
                                        if (telepon.length() == 3) {
                                            invoicetel = telepon;
                                        } else if (telepon.length() > 3) {
                                            invoicetel = telepon.substring(telepon.length() - 3);
                                        } else {
                                            throw new IllegalArgumentException(
                                                    "Word has less than 3 characters!");
                                        }
                                    }catch (Exception e){

                                    }

                                    Random rand = new Random(System.currentTimeMillis());

                                    for (int i = 0; i < 100; i++) {
                                        System.out.println(rand.nextInt(900)+100);
                                        randomNumber = rand.nextInt(900)+100;
                                    }

                                    // With immediate the timestamp is ten zeros, so the invoice is
                                    // "NPPR0000000000" followed by the draw.
                                    invoice = "NPPR"+timestamp+randomNumber;

                                    String body = "{\"payment\": \"postpaid\",\"scheduleConferneceInfo\": {\"startTime\": "
                                            + "\"" + timestamp + "000\""
                                            + ",\"timeZone\": \"54\",\"length\": " + "\"" + durasiTime + "\""
                                            + ",\"size\": \"3\",\"subject\": " + JSONObject.quote(conference)
                                            + ",\"mediaTypes\": \"Voice\",\"isAllowVideoControl\": \"false\",\"chargeMode\": \"scheduler\",\"conferenceMode\": \"common\",\"scheduserName\": \"EBIS\",\"calleeNeedPassword\": \"true\",\"needParticipatorLimit\": \"true\",\"isAllowRecord\": \"false\",\"recordState\": \"false\",\"lockState\": \"false\",\"language\": \"en-US\",\"summerTime\": \"0\",\"isAllowInvite\": \"true\",\"isAutoInvite\": \"false\",\"isCycleType\": \"false\",\"voiceRecordState\": \"UnRecord\",\"accessNumber\": \"080010800\",\"autoProlong\": \"false\",\n" +
                                            "\"autoProlongTime\": \"900000\",\"convergent\": \"false\",\"attendees\": []}}";

                                    Log.d("JSON", "BODY output "+body);

                                    getToken(body);
                            }
                            } else {
                                Toast.makeText(CreateConferenceActivity.this, "Please Select Conferece Type!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // "No" only closes the dialog; no state has changed by then.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.show();
                } else if (tipe.equals("prepaid")){
                    nama = sNama;
                    tanggal = etTanggal.getText().toString().trim();
                    jam = etJam.getText().toString().trim();
                    email = sMail;
                    telepon = sPhone;
                    conference = etConference.getText().toString().trim();
                    invoice = "";

                    // The outer check lets either field alone be empty; this check requires both.
                    if (!tanggal.isEmpty() && !jam.isEmpty()) {

                        try {
                            if (telepon.length() == 3) {
                                invoicetel = telepon;
                            } else if (telepon.length() > 3) {
                                invoicetel = telepon.substring(telepon.length() - 3);
                            } else {
                                throw new IllegalArgumentException(
                                        "word has less than 3 characters!");
                            }
                        }catch (Exception e){

                        }

                        Random rand = new Random(System.currentTimeMillis());

                        for (int i = 0; i < 100; i++) {
                            System.out.println(rand.nextInt(900)+100);
                            randomNumber = rand.nextInt(900)+100;
                        }

                        invoice = "NPPR"+timestamp+randomNumber;

                        // packageStartTime is timestamp in Unix seconds from onTimeSet, and
                        // packageDurationTime is milliseconds from the spinner.
                        Intent intent = new Intent(CreateConferenceActivity.this, PaymentMethodActivity.class);
                        intent.putExtra("packageDuration", durasiPilih);
                        intent.putExtra("packagePerson", person);
                        intent.putExtra("packagePay", pay);
                        intent.putExtra("packageTotalPay", totalPay);
                        intent.putExtra("packageTax", tax);
                        intent.putExtra("packagePrice", etTotal.getText().toString().trim()+"");
                        intent.putExtra("packageName", sNama);
                        intent.putExtra("packageEmail", sMail);
                        intent.putExtra("packageTelepon", sPhone2);
                        intent.putExtra("packageTanggal", tanggal);
                        intent.putExtra("packageWaktu", jam);
                        intent.putExtra("packageStartTime", timestamp);
                        intent.putExtra("packageMember", mContacts);
                        intent.putExtra("packageInvoice", invoice);
                        intent.putExtra("packageDurationTime", durasiTime);
                        intent.putExtra("packageSubject", conference);
                        Log.d("INVOICE", "INVOICE "+invoice+", "+nama);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CreateConferenceActivity.this, "Please fill Date and Time!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        /**action ketika edittext Tanggal diklik */
        etTanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens on the last chosen date, or on today from the GMT+7 calendar on first use.
                // The result arrives in onDateSet.
                datePickerDialog = DatePickerDialog.newInstance(CreateConferenceActivity.this, Year, Month, Day);

                datePickerDialog.setThemeDark(false);
                datePickerDialog.showYearPickerFirst(false);
                datePickerDialog.setAccentColor(Color.parseColor("#DA322A"));
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

            }
        });

        /**action ketika edittext Jam diklik */
        etJam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onTimeSet builds its comparison from etTanggal and from Year, Month and Day, so
                // a date must be set first.
                if (etTanggal.getText().toString().length() == 0){
                    Toast.makeText(CreateConferenceActivity.this, "Choose date first!", Toast.LENGTH_SHORT).show();
                } else {
                    timePickerDialog = TimePickerDialog.newInstance(CreateConferenceActivity.this, Hour, Minute, true);

                    timePickerDialog.setThemeDark(false);
                    timePickerDialog.setAccentColor(Color.parseColor("#DA322A"));
                    timePickerDialog.show(getFragmentManager(), "DatePickerDialog");
                }

            }
        });
    }

    /**
     * action menampilkan tanggal yang dipilih dari datepicker di etTanggal
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // Updates the shared GMT+7 calendar so outputTanggalSekarang formats the chosen day. Year,
        // Month and Day are stored before validation, so a rejected past date still replaces them.
        calendar.set(year, month, day);

        Year = year;
        Month = month;
        Day = day;
        Log.d("Tanggal Pilih", Year+" "+Month+" "+Day);
        outputTanggalSekarang = sdfDate.format(calendar.getTime());

/**logika untuk melihat tanggal sekarang*/
        Date todaysdate= null;
        Date selecteddate= null;
        try {
            Date date = new Date();
            // Both dates go through the same "dd-MM-yyyy" format and back, so the time of day
            // drops out and only calendar days are compared. A past day clears the field with a
            // toast; today or a later day is shown.
            String modifiedDate= new SimpleDateFormat("dd-MM-yyyy").format(date);
            todaysdate=new SimpleDateFormat("dd-MM-yyyy").parse(modifiedDate);
            selecteddate=new SimpleDateFormat("dd-MM-yyyy").parse(outputTanggalSekarang);

            Log.d("Tanggal", todaysdate+", "+selecteddate);
            if(selecteddate.compareTo(todaysdate)>0){
                System.out.println("Date1 is after Date2");
                etTanggal.setText("" + outputTanggalSekarang);
            }else if(selecteddate.compareTo(todaysdate)<0){
                System.out.println("Date1 is before Date2");
                etTanggal.setText("");
                Toast.makeText(this, "The date has already passed!", Toast.LENGTH_SHORT).show();
            }else{
                System.out.println("Date1 is equal to Date2");
                etTanggal.setText("" + outputTanggalSekarang);
            }
        } catch (Exception e) {
        }
        // A time picked before goes with the new date: the start is made and checked again.
        if (etJam.getText().length() > 0) {
            onTimeSet(timePickerDialog, Hour, Minute, 0);
        }
    }

    /**
     * Action ketika selesai memilih waktu maka waktu akan ditampilkan di etJam
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minuteOfHour, int second) {
        String jam;
        String menit;
        // Pads to two digits so the strings fit the "HH:mm:ss" pattern parsed below. Example: 9
        // and 5 give "09:05:00" and "09:05".
        if (hourOfDay < 10) {
            jam = "0" + hourOfDay;
        } else {
            jam = "" + hourOfDay;
        }

        if (minuteOfHour < 10) {
            menit = "0" + minuteOfHour;
        } else {
            menit = "" + minuteOfHour;
        }

        outputWaktuSekarang = "" + jam + ":" + menit + ":00";
        outputWaktuSekarangTampil = "" + jam + ":" + menit;

        Hour = hourOfDay;
        Minute = minuteOfHour;

        try {
            // A separate UTC calendar takes the picked wall time and subtracts 7 hours, which
            // gives the Unix second of that time in GMT+7. The lenient HOUR field rolls over AM/PM
            // and days: 14:30 gives 07:30 UTC the same day, and 03:00 gives 20:00 UTC the day
            // before. Dividing by 1000 drops the leftover milliseconds from getInstance.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.set(Year, Month, Day, hourOfDay, minuteOfHour, second);
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) - 7);

            long unixTime = (calendar.getTimeInMillis()/1000);

            Log.d("WAKTU", "Hasil "+calendar.getTime());
            Log.d("WAKTU", "Timestamp " + unixTime);

            // timestamp is stored before the lead-time check below. A rejected time clears only
            // etJam, which is what the purchase checks read.
            timestamp = ""+unixTime;

            //untuk memvalidasi waktu selajutnya
            if(tipe.equals("prepaid")){
                // Prepaid needs at least 90 minutes of lead time, that is now plus 5,400,000 ms.
                // Example: at 10:00, picking 11:00 today is compared against 11:30 and cleared
                // with a toast. Picking 11:30 or later is shown, including an exact match.
                time = new Date(System.currentTimeMillis() + 5400000);
                date = new Date();

                String modifiedDate= new SimpleDateFormat("dd-MM-yyyy").format(date);

                String modifiedTime= new SimpleDateFormat("HH:mm:ss").format(time);

                // Both sides are rebuilt as "dd-MM-yyyy HH:mm:ss" strings and parsed with the same
                // pattern, so both use the device's default time zone.
                String t2 = etTanggal.getText().toString()+" "+outputWaktuSekarang;
                String t1 = modifiedDate+" "+modifiedTime;

                Log.d("WAKTU", "Pilih "+t2+", Sekarang "+t1+", Server "+etTanggal.getText().toString());

                Date timeNow=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(t1);
                Date timeSelect=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(t2);

                Log.d("WAKTU", "timeNow : "+timeNow+", timeSelect : "+timeSelect);

                if(timeSelect.compareTo(timeNow)>0){
                    etJam.setText("" + outputWaktuSekarangTampil + " WIB");
                }else if(timeSelect.compareTo(timeNow)<0) {
                    etJam.setText("");
                    Toast.makeText(this, "Minimum 90 minutes after current time!", Toast.LENGTH_SHORT).show();
                } else {
                    etJam.setText("" + outputWaktuSekarangTampil + " WIB");
                }

            } else if (tipe.equals("postpaid")) {
                // Postpaid needs only 5 minutes, 300,000 ms. At 10:00, picking 10:04 is cleared
                // and 10:05 is accepted.
                time = new Date(System.currentTimeMillis() + 300000);
                date = new Date();

                String modifiedDate= new SimpleDateFormat("dd-MM-yyyy").format(date);

                String modifiedTime= new SimpleDateFormat("HH:mm:ss").format(time);

                String t2 = etTanggal.getText().toString()+" "+outputWaktuSekarang;
                String t1 = modifiedDate+" "+modifiedTime;

                Log.d("WAKTU", "Pilih "+t2+", Sekarang "+t1+", Server "+etTanggal.getText().toString());

                Date timeNow=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(t1);
                Date timeSelect=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(t2);

                Log.d("WAKTU", "timeNow : "+timeNow+", timeSelect : "+timeSelect);

                if(timeSelect.compareTo(timeNow)>0){
                    etJam.setText("" + outputWaktuSekarangTampil + " WIB");
                }else if(timeSelect.compareTo(timeNow)<0){
                    etJam.setText("");
                    Toast.makeText(this, "Minimum 5 minutes after current time!", Toast.LENGTH_SHORT).show();
                } else {
                    etJam.setText("" + outputWaktuSekarangTampil + " WIB");
                }
            }

        }catch (Exception e) {
            // A parse failure is only logged. etJam keeps its previous text, while timestamp may
            // already hold the new value.
            Log.e("EXCEPTION WAKTU", ""+e);
        }
    }

    /**
     * Per-contact picker callbacks are not used; the final selection is read in onActivityResult.
     */
    @Override
    public void onContactSelected(Contact contact, String selectedCommunication) {

    }

    @Override
    public void onContactDeselected(Contact contact, String selectedCommunication) {

    }

    /**
     * action ketika user memilih member akan ditampilkan dan diinput ke array
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CONTACT_PICKER_REQUEST:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Each result replaces the previous selection. Fewer than two picked
                        // contacts leaves the list empty with a toast. Otherwise each contact
                        // whose number consists only of digits, backslashes and plus signs is
                        // kept, and any other is skipped with a toast. The pattern also accepts an
                        // empty string.
                        mContacts.clear();
                        TreeSet<SimpleContact> simpleCs = (TreeSet<SimpleContact>) data.getSerializableExtra("CP_SELECTED_CONTACTS");
                        if (simpleCs != null) {
                            if (simpleCs.size() < 2) {
                                Toast.makeText(CreateConferenceActivity.this, "Minimum 2 Member with correct phone number!", Toast.LENGTH_SHORT).show();
                            } else {
                                for (SimpleContact contact : simpleCs) {
                                    if (contact.getCommunication().matches("^[0-9\\\\+]*")) {
                                        List<String> numbers = new ArrayList<>();
                                        numbers.add(contact.getCommunication());
                                        mContacts.add(new Contact(contact.getDisplayName(), numbers));
                                    } else {
                                        Toast.makeText(CreateConferenceActivity.this, "Must +62 or phone number without \"-\"!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                    //Maksimal pilih member (mencocokkan member dari kontak)
                    if (mContacts.size() > Integer.parseInt(person) - 1) {
                        Toast.makeText(CreateConferenceActivity.this, "Maximum Amount of Member is " + (Integer.parseInt(person) - 1) + "!", Toast.LENGTH_LONG).show();
                        mContacts.clear();
                    }
                    // Runs on every OK result so the count label and the list match mContacts,
                    // including after it was cleared.
                    setRecyclerView();

                    //input pilihan kontak ke array
                    try {
                        // Rebuilt from scratch on each pick, so earlier selections do not pile up.
                        // Each member gets three address entries: the organizer's email (sMail),
                        // then the member's number as phone and as sms. The number is prefixed
                        // with "+62" when it does not start with "+".
                        jsonArray = new JSONArray();
                        //mengambil semua data string (member)
                        for (int i = 0 ; i < mContacts.size() ; i++) {
                            JSONObject jobj = new JSONObject();
                            JSONArray jsArray = new JSONArray();

                            // An empty number makes substring throw. The catch below then leaves
                            // jsonArray holding only the members built before it, with no
                            // organizer entry.
                            if (!mContacts.get(i).getSelectedCommunication().substring(0, 1).equals("+")) {
                                tele = "+62" + mContacts.get(i).getSelectedCommunication();
                            } else {
                                tele = mContacts.get(i).getSelectedCommunication();
                            }

                            for (int j = 0 ; j < 3 ; j++) {
                                Log.d("PUTAR", " "+j);

                                JSONObject jb = new JSONObject();
                                if (j == 0){
                                    jb.put("address", sMail);
                                    jb.put("type", "email");
                                    jsArray.put(jb);
                                }

                                if (j == 1) {
                                    jb.put("address", tele);
                                    jb.put("type", "phone");
                                    jsArray.put(jb);
                                }

                                if (j == 2) {
                                    jb.put("address", tele);
                                    jb.put("type", "sms");
                                    jsArray.put(jb);
                                }

                                Log.d("ARRAY", ""+jsArray);
                            }

                            jobj.put("attendeeName", mContacts.get(i).getDisplayName());
                            jobj.put("conferenceRole", "general");
                            jobj.put("addressEntry", jsArray);
                            jobj.put("type", "normal");
                            jobj.put("regionID", "0");
                            jsonArray.put(jobj);
                        }

                        // The organizer is appended last, with sMail and the prefixed sPhone. When
                        // no member is selected, the array holds only this entry.
                        JSONArray jsArray = new JSONArray();

                        jsonObj.put("attendeeName", sNama);
                        jsonObj.put("conferenceRole", "general");

                        for (int j = 0 ; j < 3 ; j++) {
                            JSONObject jb = new JSONObject();
                            Log.d("PUTAR", " "+j);
                            if (j == 0){
                                jb.put("address", sMail);
                                jb.put("type", "email");
                                jsArray.put(jb);
                            }

                            if (j == 1) {
                                jb.put("address", sPhone);
                                jb.put("type", "phone");
                                jsArray.put(jb);
                            }

                            if (j == 2) {
                                jb.put("address", sPhone);
                                jb.put("type", "sms");
                                jsArray.put(jb);
                            }

                            Log.d("ARRAY", ""+jsArray);
                        }

                        jsonObj.put("addressEntry", jsArray);
                        jsonObj.put("type", "normal");
                        jsonObj.put("regionID", "0");
                        jsonArray.put(jsonObj);

                        Log.d("JSON", "JSON output "+jsonArray);

                    } catch (Exception e) {

                    }
                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void checkLogin() {
        //Untuk mengambil token
        for (Profil profil : valuesProfil){
            // Token and user_id come from the last profile row, as in onCreate. The token is read
            // when Volley builds the headers.
            token = profil.getToken();
            user_id = profil.getUserID();
        }

        // The dialog cannot be cancelled, so the user waits until a callback calls hideDialog.
        loading = ProgressDialog.show(this, "Please wait", "Getting details...", false, false);

        // Tag used to cancel the request
        String tag_string_req = "req_login";

        StringRequest strReq = new StringRequest(Request.Method.GET, APIConfig.API_LOCAL_HARGA, new Response.Listener<String>(){

            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean errorCheck = jObj.getBoolean("error");

                    // Check for error node in json
                    if (!errorCheck) {
                        // Looks for the entry whose "jumlah" equals the chosen participant count
                        // and takes its "harga". If none matches, harga stays 0; if several match,
                        // the last one wins.
                        JSONArray jArray = jObj.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            // mengambil harga untuk jumlah peserta yang dipilih

                            JSONObject object = jArray.getJSONObject(i);

                            if (object.getInt("jumlah") == Integer.parseInt(person)) {
                                harga = object.getInt("harga");
                            }
                        }

                    } else {
                        // An error flag is handled as an ended session. The profile table is
                        // cleared, the session flag is set to false, and login opens as a new task
                        // with the back stack cleared.
                        Toast.makeText(CreateConferenceActivity.this, "Failed getting user data, session end!", Toast.LENGTH_SHORT).show();

                        // Clearing the stored data or sharedPreference
                        dataSource.hapusDbaseProfil();
                        SharedPreferences.Editor editor = getSharedPreferences("DATA", MODE_PRIVATE).edit();
                        editor.putBoolean("session", false);
                        editor.commit();
                        dataSource.hapusDbaseProfil();

                        Intent intent = new Intent(CreateConferenceActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON error
                    Toast.makeText(getApplicationContext(), "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Can't connect to Server", Toast.LENGTH_LONG).show();
                hideDialog();
                // A network failure closes the screen after the toast, so no order can be placed
                // without a price response.
                finish();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + token);

                return params;
            }


        };

        // 40-second timeout with one retry. The multiplier of 1.0 keeps the timeout at 40 seconds
        // for the retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 1, 1.0f));// 40 detik jika gagal koneksi tolong timeout
        // Menambahkan ke request queue
        AppController.getmInstance().addToRequestQueue(strReq, tag_string_req);

    }

    private void getToken(final String body){
        Log.d("INPUTAN", body.toString());

        // This dialog spans the whole chain. It is dismissed on this request's failure, or later
        // by the create request's callbacks.
        loading = ProgressDialog.show(this, "Please wait", "Processing...", false, false);

        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();

        String URL = APIConfig.API_GET_TOKEN;
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The token is local to this callback and is passed straight to the create
                    // request; it does not replace the token field used by the backend calls.
                    String token = obj.getString("access_token");
                    HttpPOSTRequestWithArbitaryStringBody(body, token);

                } catch (JSONException e) {
                    // JSON error
                    Toast.makeText(getApplicationContext(), "Json Error : "+ e.getMessage(), Toast.LENGTH_LONG).show();
                    hideDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure here ends the chain before anything is created.
                Toast.makeText(getApplicationContext(),"Can't connect to Server", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String>  params = new HashMap<>();
                params.put("grant_type","client_credentials");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Accept", "*/*");
                params.put("Authorization","Basic "+ APIConfig.API_TOKEN_PROD);

                return params;
            }

        };

        //fungsi ini agar apabila gagal koneksi request dikirim lagi
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));// 20 detik jika gagal koneksi tolong timeout
        // menambahkan request ke requestqueue
        requestQueue.add(request);

    }

    //gunakan ini untuk kirim post postpaid
    public void HttpPOSTRequestWithArbitaryStringBody(final String body, final String token) {
        Log.d("INPUTAN", body.toString());
        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();

        String URL = APIConfig.API_POSTPAID2;

        // Posts the conference body built in the purchase handler with the fresh bearer token. The
        // response supplies the conference ID, the chair password and the actual start time.
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                Log.d("Response", "Hasil "+response);
                hideDialog();
                try{

                    JSONObject jObj = new JSONObject(response);
                    JSONObject jConference = jObj.getJSONObject("conference");
                    String strTime = jConference.getString("startTime");
                    // startTime is read as a string, and its first ten characters are taken as
                    // Unix seconds. For a 13-digit millisecond value, that drops the milliseconds.
                    timestampUnix = strTime.substring(0, 10);
                    JSONObject jkonferensi = jConference.getJSONObject("conferenceKey");
                    conferenceID = jkonferensi.getString("conferenceID");
                    JSONArray jAccess = jConference.getJSONArray("passwords");
                    for (int i = 0; i < jAccess.length(); i++){
                        JSONObject objAccess = jAccess.getJSONObject(i);

                        // Only the chair entry is kept, and if several match the last one wins. A
                        // three-character password gets a leading zero, so "123" becomes "0123".
                        if(objAccess.getString("conferenceRole").equals("chair")) {
                            confpas = objAccess.getString("password");

                            if (confpas.length() == 3) {
                                confpas = "0" + confpas;
                            }
                            Log.d("conferenceRole", " "+i);
                        }

                    }
                    //handle for response api PostPaid
                    if (type.equals("immediate")){
                        timestamp = timestampUnix;

                        //timestamp nya punya 10 digit
                        long unixSeconds = Long.parseLong(timestampUnix);
                        Date date = new Date(unixSeconds * 1000L);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");

                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+7"));

                        hasil =  sdf.format(date)+" WIB";
                    } else {
                        hasil = tanggal+" "+jam;
                    }

                    Log.d("RESPON", "Tanggal "+hasil);
                    //handle untuk menyimpan ke databse
                    updateData(""+jsonArray, ""+response, body, conferenceID, confpas);
                }catch (Exception e){
                    // Any parse failure stops the chain here, so updateData is not called. The
                    // dialog was already hidden above.
                    Toast.makeText(CreateConferenceActivity.this, "Json Error "+ e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", "Hasil error => "+error.toString());
                hideDialog();
                Toast.makeText(CreateConferenceActivity.this, "Gagal memproses, silahkan coba lagi!", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String auth = "Bearer " + token;
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Accept", "*/*");
                params.put("Authorization",  auth);

                return params;
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                try{

                    // The raw JSON string is the request body, encoded as UTF-8.
                    return body.getBytes("UTF-8");
                }catch(UnsupportedEncodingException e){
                    Log.e("ERROR", "exception", e);
                    return null;
                }

            }

        };

        // A retry count of -1 allows no retry after the 60-second timeout, so the create request
        // is sent once.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, -1, 1.0f));// 60 detik timeout
        // menambahkan request ke requestqueue
        requestQueue.add(request);
    }

    private void updateData(final String json, final String respon, final String body , final String id_conference, final String cPassword){
        //Untuk mengambil token
        for (Profil profil : valuesProfil){
            token = profil.getToken();
            user_id = profil.getUserID();
        }

        Log.d("PROFIL", user_id+" "+person);

        // A new invoice is drawn here, separate from the one built in the purchase handler. It
        // uses the current timestamp, which for immediate conferences is now the server's start
        // second.
        Random rand = new Random(System.currentTimeMillis());

        for (int i = 0; i < 100; i++) {
            System.out.println(rand.nextInt(900)+100);
            randomNumber = rand.nextInt(900)+100;
        }

        invoice_baru = "NPPR"+timestamp+randomNumber;

        Log.d("RESPON", "backend "+id_conference+"\n"+conference+"\n"+nama+"\n"+telepon+"\n"+email+"\n"+tanggal+" "+jam+"\n"+durasiTime+"\n"+timestamp+"\n"+person+"\n"+json+"\n"+body+"\n"+respon);

        RequestQueue requestQueue = AppController.getmInstance().getRequestQueue();

        String URL = APIConfig.API_LOCAL_ADD_CONFERENCE;

        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // hideDialog checks isShowing, so calling it after the create callback already
                // dismissed the dialog has no effect.
                hideDialog();
                Log.d("RESPON", "backend "+response);
                try {
                    //parsing json
                    JSONObject jObj = new JSONObject(response);
                    boolean errorCheck = jObj.getBoolean("error");

                    //untuk mengecek error di node json
                    if (!errorCheck) {
                        // Only a false error flag moves on: MainActivity opens as a new task with
                        // the back stack cleared. A true flag leaves the user on this screen with
                        // no message.
                        Intent intent = new Intent(CreateConferenceActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        Log.d("HASIL", "TANGGAL POSTPAID "+hasil);
                    }

                } catch (JSONException e) {
                    // JSON error
                    Toast.makeText(CreateConferenceActivity.this, "Json Error "+ e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This request runs only after the conference was created, so a failure here
                // leaves that conference without a backend record.
                Toast.makeText(CreateConferenceActivity.this, "Can't connect to Server, try again!", Toast.LENGTH_LONG).show();
                hideDialog();
                Log.d("RESPON", ""+error);

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String>  params = new HashMap<>();
                // Postpaid records carry zero for pay, tax, price, payment code and type. json,
                // body and respon store the attendee list, the create request and the server reply
                // as text, and schedule is hasil.
                params.put("id_conference", ""+id_conference);
                params.put("id_invoice", invoice_baru);
                params.put("name", ""+conference);
                params.put("admin_name", ""+nama);
                params.put("admin_phone", ""+sPhone2); //nomor seperti tersimpan di profil, tanpa tambahan +62
                params.put("admin_email", ""+email);
                params.put("schedule", hasil);
                params.put("duration", ""+durasiTime);
                params.put("timestamp", ""+timestamp);
                params.put("person", ""+person);
                params.put("pay", "0");
                params.put("tax", "0");
                params.put("price", "0");
                params.put("json", ""+json);
                params.put("body", ""+body);
                params.put("respon", ""+respon);
                params.put("payment_code", "0");
                params.put("type", "0");
                params.put("payment_type", "postpaid");
                params.put("room_password", ""+cPassword);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //jika login ada token maka kita harus mengirimkan header untuk melihat token apakah benar
                //headernya ini yang akan terus dikirimkan hingga server
                String auth = "Bearer "+ token;
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", auth);

                return params;
            }

        };

        //fungsi ini agar apabila gagal koneksi request dikirim lagi
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));// 20 detik jika gagal koneksi tolong timeout
        // menambahkan request ke requestqueue
        requestQueue.add(request);
    }

    private void hideDialog() {
        // Checks isShowing so repeated calls after one dismissal do nothing. loading must already
        // have been created by a show call.
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }

    private void setRecyclerView(){
        if (mContacts.size() == 0){
            tvJumlah.setText("No Invited Participant");

        } else {
            tvJumlah.setText(mContacts.size() + " Invited Participant");
        }

        // A new adapter is set on every call. The divider decoration is added only once, so
        // dividers do not stack when this runs again.
        ContactAdapter adapter = new ContactAdapter(CreateConferenceActivity.this, mContacts, CreateConferenceActivity.this, null, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(CreateConferenceActivity.this, LinearLayoutManager.VERTICAL));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(CreateConferenceActivity.this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow closes this screen.
        if (id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly without a prompt, and entered values are not kept.
        finish();
    }
}
