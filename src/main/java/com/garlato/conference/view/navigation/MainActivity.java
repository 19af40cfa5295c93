/*
 * Each button swaps a newly built fragment into frameLayoutMain. Home is added on a fresh start
 * only; after recreation the fragment manager restores whichever fragment was last shown.
 */
package com.garlato.conference.view.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garlato.conference.R;
import com.garlato.conference.view.navigation.history.HistoryFragment;
import com.garlato.conference.view.navigation.home.tab.home.HomeFragment;

/**
 * Main screen: a toolbar over Home (first) or History, switched by the two buttons below.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        findViewById(R.id.buttonMainHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new HomeFragment());
            }
        });
        findViewById(R.id.buttonMainHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new HistoryFragment());
            }
        });
        // Skipped when state is restored, since adding Home again would replace the fragment that
        // was just restored.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        // Only Home resets the title; choosing History leaves the current title untouched.
        if (fragment instanceof HomeFragment) {
            setTitle(R.string.app_name);
        }
        // replace removes the current fragment with no back-stack entry, so Back leaves the
        // activity; commit() applies later on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, fragment).commit();
    }
}
