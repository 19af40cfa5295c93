/*
 * Stand-in for the contact picker library's screen: lists the device's phone contacts (one row a
 * number), lets the user tick any of them and returns the ticked ones as a TreeSet<SimpleContact>
 * under CP_SELECTED_CONTACTS.
 */
package mx.com.quiin.contactpicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

import mx.com.quiin.contactpicker.Contact;
import mx.com.quiin.contactpicker.adapters.ContactAdapter;
import mx.com.quiin.contactpicker.interfaces.ContactSelectionListener;
import mx.com.quiin.contactpicker.SimpleContact;

public class ContactPickerActivity extends AppCompatActivity implements ContactSelectionListener {

    public static final String CP_SELECTED_CONTACTS = "CP_SELECTED_CONTACTS";

    private final TreeSet<SimpleContact> selected = new TreeSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Contact> contacts = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getString(0), Collections.singletonList(cursor.getString(1))));
            }
            cursor.close();
        }

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ContactAdapter(this, contacts, this, selected, null));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(CP_SELECTED_CONTACTS, selected));
                finish();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    @Override
    public void onContactSelected(Contact contact, String selectedCommunication) {
    }

    @Override
    public void onContactDeselected(Contact contact, String selectedCommunication) {
    }
}
