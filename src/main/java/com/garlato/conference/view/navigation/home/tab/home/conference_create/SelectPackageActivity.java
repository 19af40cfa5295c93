/*
 * Offers a spinner of participant counts and a prepaid or postpaid choice. The button reads the
 * spinner position back into the same array that fills it, so the exact string shown is what gets
 * passed on. Anything other than a checked postpaid button, including no selection at all, is sent
 * as "prepaid". Up closes the screen instead of navigating to a parent.
 */
package com.garlato.conference.view.navigation.home.tab.home.conference_create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.garlato.conference.R;

/**
 * First step of creating a conference: the number of participants and prepaid or postpaid, handed
 * on to CreateConferenceActivity as "person" and "tipe".
 */
public class SelectPackageActivity extends AppCompatActivity {

    /**
     * Backs the spinner and is indexed by its position, e.g. position 2 gives "15"; the order here
     * is the order shown.
     */
    private String[] bankPerson = {"5", "10", "15", "20", "25", "30"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_select_package_duration);

        final Spinner spinner = (Spinner) findViewById(R.id.spinnerPerson);
        spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_spinner, bankPerson));
        final RadioGroup radioTipe = (RadioGroup) findViewById(R.id.radioGroupTipe);

        findViewById(R.id.buttonSelectPackage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectPackageActivity.this, CreateConferenceActivity.class);
                // A non-empty spinner selects position 0 by default, so the index is in range
                // unless the array is emptied.
                intent.putExtra("person", bankPerson[spinner.getSelectedItemPosition()]);
                // getCheckedRadioButtonId returns -1 when nothing is checked, which also falls to
                // "prepaid".
                intent.putExtra("tipe", radioTipe.getCheckedRadioButtonId() == R.id.radioButtonPostpaid ? "postpaid" : "prepaid");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes this activity and returns to whatever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
