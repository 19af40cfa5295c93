/*
 * Shows one history entry. onCreate reads the string extras that HistoryFragment puts on the
 * intent and picks a coloured status banner from the invoice number prefix, the payment type and
 * the payment_success text. It then fills the invoice layout with contact details, the duration
 * and amounts grouped German-style. The layout's "views" group, member line and purchase button
 * are hidden here. The up arrow and Back both just finish the activity.
 */
package com.garlato.conference.view.navigation.history;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garlato.conference.R;
import com.garlato.conference.model.database.DatabaseHandler;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HistoryDetailActivity extends AppCompatActivity {

    /*
    Inisialisasi layout
     */
    private TextView tvInvoice, tvInvoiceNumber, tvName, tvRoom, tvAmmount, tvTotal, tvTax, tvPay,
    tvMail, tvPhone, tvMember, tvAmmount2, tvBerhasil;
    private Button btPurchase;

    // Values passed through the intent
    private String type, body, subject, tanggal, durasiTime, timestamp, nama, tele, person, email, telepon, tax,
            pay, price, jam, durasiPilih, invoice;

    // Container
    private NumberFormat rupiahFormat;
    private ProgressDialog loading;
    private StringBuffer member;

    private DatabaseHandler dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_history_details);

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
        tvAmmount2 = (TextView) findViewById(R.id.tvAmmount) ;
        tvBerhasil = (TextView) findViewById(R.id.tvBerhasil);
        // The invoice layout is reused here, so its "views" group, member line and purchase button
        // are hidden to leave a display-only screen.
        findViewById(R.id.views).setVisibility(View.GONE);
        tvMember.setVisibility(View.GONE);
        btPurchase.setVisibility(View.GONE);

        dataSource = new DatabaseHandler(this);

        Intent intent = getIntent();

        durasiPilih = intent.getStringExtra("packageDuration");
        person = intent.getStringExtra("packagePerson");
        pay = intent.getStringExtra("packagePay");
        tax = intent.getStringExtra("packageTax");
        price = intent.getStringExtra("packagePrice");
        nama = intent.getStringExtra("packageName");
        email = intent.getStringExtra("packageEmail");
        telepon = intent.getStringExtra("packageTelepon");
        tanggal = intent.getStringExtra("packageTanggal");
        jam = intent.getStringExtra("packageWaktu");
        timestamp = intent.getStringExtra("packageStartTime");
        invoice = intent.getStringExtra("packageInvoice");
        durasiTime = intent.getStringExtra("packageDurationTime");
        subject = intent.getStringExtra("packageSubject");
        type = intent.getStringExtra("packageInvoiceType");
        String pay_success = intent.getStringExtra("payment_success");

        // invoice and type are dereferenced below without checks, so the caller must supply
        // packageInvoice and packageInvoiceType; payment_success is needed whenever an "NPPR"
        // invoice is not postpaid.
        Log.d("HASIL", "tipe " + type + " invoice " + invoice);
        // The longer "NPPRBE" prefix is tested first because every such number also starts with
        // "NPPR"; swapping the branches would send these invoices to the payment-status logic
        // below. Types are lower-cased, so "Postpaid" and "POSTPAID" match alike, and any other
        // type leaves the banner as the layout declares it.
        if(invoice.startsWith("NPPRBE")) {
            if (type.toLowerCase().equals("postpaid")) {
                tvBerhasil.setVisibility(View.VISIBLE);
                tvBerhasil.setBackgroundColor(getResources().getColor(R.color.colorBerhasil));
                tvBerhasil.setText("BERHASIL BY ADMIN");
            }else if (type.toLowerCase().equals("prepaid")) {
                tvBerhasil.setVisibility(View.VISIBLE);
                tvBerhasil.setBackgroundColor(getResources().getColor(R.color.colorBerhasil));
                tvBerhasil.setText("BERHASIL BY ADMIN");
            } else if (type.toLowerCase().equals("#") || type.toLowerCase().equals("no invoice")) {
                tvBerhasil.setVisibility(View.VISIBLE);
                tvBerhasil.setBackgroundColor(getResources().getColor(R.color.colorBerhasil));
                tvBerhasil.setText("BERHASIL BY ADMIN");
            }
        }else if (invoice.startsWith("NPPR")) {
            if (type.toLowerCase().equals("postpaid")) {
                tvBerhasil.setVisibility(View.VISIBLE);
                tvBerhasil.setBackgroundColor(getResources().getColor(R.color.colorBerhasil));
                tvBerhasil.setText("POSTPAID");
            } else {
                // A non-postpaid "NPPR" entry is judged by payment_success alone: exactly "Tidak
                // Ada Data" gives the colorGagal "PEMBAYARAN GAGAL" banner, and any other text
                // gives the colorBerhasil one.
                if (pay_success.equals("Tidak Ada Data") && invoice.startsWith("NPPR")) {
                    tvBerhasil.setVisibility(View.VISIBLE);
                    tvBerhasil.setBackgroundColor(getResources().getColor(R.color.colorGagal));
                    tvBerhasil.setText("PEMBAYARAN GAGAL");
                } else {
                    tvBerhasil.setVisibility(View.VISIBLE);
                    tvBerhasil.setBackgroundColor(getResources().getColor(R.color.colorBerhasil));
                    tvBerhasil.setText("PEMBAYARAN BERHASIL");
                }
            }
        }else{
            // A number with neither prefix gets a banner only when the type is postpaid and the
            // number is "no invoice" or "0", compared case-insensitively; otherwise nothing is
            // set.
            if(type.toLowerCase().equals("postpaid") &&( invoice.toLowerCase().equals("no invoice") || invoice.toLowerCase().equals("0"))) {
                tvBerhasil.setVisibility(View.VISIBLE);
                tvBerhasil.setBackgroundColor(getResources().getColor(R.color.colorBerhasil));
                tvBerhasil.setText("POSTPAID BERHASIL");
            }
        }
        //INISIALISASI CURRENCY FORMAT
        rupiahFormat = NumberFormat.getInstance(Locale.GERMANY);

        String pajak = rupiahFormat.format(Double.parseDouble(tax));
        String payPay = rupiahFormat.format(Double.parseDouble(pay));
        // The total adds tax and pay as ints, so both must be whole-number strings here even
        // though the two lines above accept decimals. For example, tax "15000" and pay "150000"
        // give 165000, shown as "Rp. 165.000,-".
        String tot = rupiahFormat.format(Double.parseDouble(String.valueOf(
                (Integer.parseInt(tax) + Integer.parseInt(pay)))));

        //SET THE VALUE INVOICE
        tvName.setText(": " + nama);
        tvMail.setText(": " + email);
        tvPhone.setText(": " + telepon);
        tvRoom.setText(": " + subject);
        // An invoice number of "0" is shown as the word "Postpaid" instead of the raw value.
        if(invoice.equals("0")){
            tvInvoiceNumber.setText("Postpaid");
        }else {
            tvInvoiceNumber.setText(invoice);
        }

        // durasiTime is in milliseconds, and integer division truncates: 5400000 gives 90 minutes,
        // while 119999 gives 1.
        tvInvoice.setText("Duration : " + Integer.parseInt(durasiTime) / 1000 / 60 + " Minutes"
                +"\nSchedule : " + tanggal);

        tvAmmount.setText(person + " person");
        tvPay.setText("Rp. " + payPay + ",-");
        tvTax.setText("Rp. " + pajak + ",-");
        tvTotal.setText("Rp. " + tot + ",-");
    }

    /**
     * Get the time and date by using the Millis Time
     * @param milliSeconds
     * @param dateFormat
     * @return
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        // The formatter works in the device's default time zone and locale, so the same millis can
        // give different text on different devices. For example, getDate(0, "yyyy") returns "1970"
        // east of UTC and "1969" west of it.
        return formatter.format(calendar.getTime());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate. It finishes this activity rather
        // than building a parent, returning to whatever started it.
        if (id == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
