/*
 * Copies three string extras into the screen. Done and Back both end in onBackPressed, which
 * starts MainActivity in a new cleared task. The conference-creation screens behind this one are
 * therefore gone afterwards.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garlato.conference.R;
import com.garlato.conference.view.navigation.MainActivity;

/**
 * Shows the transfer's payment code, the invoice number and the total that InvoiceATMActivity hands
 * on. Done goes back to MainActivity.
 */
public class PaymentCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.activity_payment_code);

        // A missing extra yields null: the code view then shows nothing, while the invoice and
        // total lines read "Invoice : null" and "Total : null".
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.textViewPaymentCode)).setText(intent.getStringExtra("packagePaymentCode"));
        ((TextView) findViewById(R.id.textViewPaymentInvoice)).setText("Invoice : " + intent.getStringExtra("packageInvoice"));
        ((TextView) findViewById(R.id.textViewPaymentTotal)).setText("Total : " + intent.getStringExtra("packagePrice"));

        findViewById(R.id.buttonPaymentDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back, which would otherwise return to the previous creation screen
        // instead of the main screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
