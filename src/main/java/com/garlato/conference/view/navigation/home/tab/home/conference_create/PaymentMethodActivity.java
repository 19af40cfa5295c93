/*
 * Lets the user pick a payment method for a conference booking and forwards the booking to the
 * matching invoice screen. onCreate copies the booking extras into fields. Each of the two option
 * layouts, when clicked, builds an intent with the same keys plus packageInvoiceType. ATM opens
 * InvoiceATMActivity with type Transfer, and credit card opens InvoiceCCActivity with type
 * CreditCard.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.garlato.conference.R;

import java.util.ArrayList;

import mx.com.quiin.contactpicker.Contact;

public class PaymentMethodActivity extends AppCompatActivity {
    private LinearLayout linLayATM, linLayCC;
    /**
     * Keeping the extras in fields lets both click handlers forward the same values.
     */
    private String durasiPilih, person, nama, email, telepon, tanggal, jam, timestamp, invoice, subject, price, tele, body;
    private int durasiTime, pay, tax, totalPay;
    private ArrayList<Contact> mContacts = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_select_package_duration);

        linLayATM = (LinearLayout) findViewById(R.id.linearLayoutATM);
        linLayCC = (LinearLayout) findViewById(R.id.linearLayoutCrediCard);

        // Int extras default to 0 when absent; missing strings stay null and are forwarded as
        // null.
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
        // The member list is forwarded as the same serializable extra. InvoiceCCActivity loops
        // over it, so it has to be present.
        mContacts = (ArrayList<Contact>) intent.getSerializableExtra("packageMember");

        linLayATM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same keys read in onCreate, so the invoice screen reads them back under
                // packageName, packageTelepon and the others.
                Intent intent = new Intent(PaymentMethodActivity.this, InvoiceATMActivity.class);
                intent.putExtra("packageDuration", durasiPilih);
                intent.putExtra("packagePerson", person);
                intent.putExtra("packagePay", pay);
                intent.putExtra("packageTotalPay", totalPay);
                intent.putExtra("packageTax", tax);
                intent.putExtra("packagePrice", price);
                intent.putExtra("packageName", nama);
                intent.putExtra("packageEmail", email);
                intent.putExtra("packageTelepon", telepon);
                intent.putExtra("packageTanggal", tanggal);
                intent.putExtra("packageWaktu", jam);
                intent.putExtra("packageStartTime", timestamp);
                intent.putExtra("packageMember", mContacts);
                intent.putExtra("packageInvoice", invoice);
                intent.putExtra("packageDurationTime", durasiTime);
                intent.putExtra("packageSubject", subject);
                // Tells the invoice screen which payment type this booking uses; the card branch
                // sends CreditCard instead.
                intent.putExtra("packageInvoiceType", "Transfer");
                Log.d("INVOICE", "INVOICE "+invoice+", "+nama);
                startActivity(intent);
            }
        });

        linLayCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries the same extras as the ATM branch except for the type; InvoiceCCActivity
                // uses them to build the card payment form.
                Intent intent = new Intent(PaymentMethodActivity.this, InvoiceCCActivity.class);
                intent.putExtra("packageDuration", durasiPilih);
                intent.putExtra("packagePerson", person);
                intent.putExtra("packagePay", pay);
                intent.putExtra("packageTotalPay", totalPay);
                intent.putExtra("packageTax", tax);
                intent.putExtra("packagePrice", price);
                intent.putExtra("packageName", nama);
                intent.putExtra("packageEmail", email);
                intent.putExtra("packageTelepon", telepon);
                intent.putExtra("packageTanggal", tanggal);
                intent.putExtra("packageWaktu", jam);
                intent.putExtra("packageStartTime", timestamp);
                intent.putExtra("packageMember", mContacts);
                intent.putExtra("packageInvoice", invoice);
                intent.putExtra("packageDurationTime", durasiTime);
                intent.putExtra("packageSubject", subject);
                intent.putExtra("packageInvoiceType", "CreditCard");
                startActivity(intent);
            }
        });
    }

    /**
     * The Up arrow finishes the screen; other items fall through to the default handling.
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
     * Back finishes the screen directly, the same as the Up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
