/*
 * Drives the home list of MainActivity against the servers: each test signs in a new user, seeds
 * conferences over HTTP, refreshes the list and checks the rows, the empty placeholder and what a
 * tap on a row does. Tapping can open the detail screen, ask first, demand payment or report a
 * refused room. Other tests check that a profile with a rejected token ends the session, and that
 * replies reaching a destroyed screen are received without failing the test. rows() waits for both
 * the expected row count and a closed dialog, so each check runs after the reply has been applied.
 */
package com.garlato.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.composer.singleton.AppController;
import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.model.pojo.Profil;
import com.garlato.conference.view.account.LoginActivity;
import com.garlato.conference.view.navigation.MainActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_detail.ConferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Seconds since the epoch, taken once when the class loads; offsets from it place starts, so
     * NOW - 60 began a minute ago.
     */
    static final long NOW = System.currentTimeMillis() / 1000;

    /** Runs the refresh item, lets the list lay out anew (as when its parent resizes it) before the reply, and waits for the rows. */
    static ListView refresh(MainActivity main, final int rows) {
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_refresh2);
        // Dispatches the toolbar's refresh item straight to the activity, as the options menu
        // would.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        View list = main.findViewById(R.id.listView);
        // Growing the list by one pixel forces a new layout pass before the reply lands.
        list.layout(0, 0, list.getWidth(), list.getHeight() + 1);
        return rows(main, rows);
    }

    static ListView rows(MainActivity main, final int rows) {
        final ListView list = (ListView) main.findViewById(R.id.listView);
        Flow.waitUntil(rows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                // Relies on a dialog having been shown already, since getLatestDialog returns null
                // otherwise.
                return list.getAdapter().getCount() == rows && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return list;
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row each call.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void open(ListView list, int position) {
        // Position doubles as the row id.
        list.performItemClick(row(list, position), position, position);
    }

    @Test
    public void listsPrepaidAndPostpaidConferencesOrThePlaceholder() throws Exception {
        MainActivity main = Flow.signIn();
        // A new user has no conferences, so zero rows and the visible placeholder are expected.
        rows(main, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayoutHistory).getVisibility());

        // Started a minute ago and lasting an hour, so it must show as "On Going".
        Flow.postpaidRoom("Rapat Harian", NOW - 60, 3600000);
        // A prepaid conference two hours ahead must show as "Scheduled".
        Flow.call(APIConfig.API_LOCAL_ADD_CONFERENCE, "Bearer " + Flow.token(), "id_invoice=NPPR9&name=Rapat Prabayar"
                + "&schedule=later&duration=1800000&timestamp=" + (NOW + 7200) + "&payment_type=prepaid");
        ListView list = refresh(main, 2);
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutHistory).getVisibility());
        // The prepaid row comes first here, and each name gets its payment type in parentheses.
        assertEquals("Rapat Prabayar (Prepaid)", text(row(list, 0), R.id.textViewNameConference));
        assertEquals("Scheduled", text(row(list, 0), R.id.textViewStatus));
        assertEquals("Rapat Harian (Postpaid)", text(row(list, 1), R.id.textViewNameConference));
        assertEquals("On Going", text(row(list, 1), R.id.textViewStatus));

        // A second refresh still gives exactly two rows, not the old rows plus new ones.
        refresh(main, 2);
    }

    @Test
    public void serverErrorEndsTheSession() {
        MainActivity main = Flow.signIn();
        rows(main, 0);
        Context app = RuntimeEnvironment.getApplication();
        // Stores a second profile with token "expired"; the home button's reload with it must fail
        // and send the user to login.
        new DatabaseHandler(app).tambahProfil(new Profil("1", "x", "x@example.com", "expired", "0811", "", ""));
        Flow.click(main, R.id.buttonMainHome);
        Flow.next(LoginActivity.class);
        assertEquals("Failed getting user data, session end!", ShadowToast.getTextOfLatestToast());
        // The default is true, so this passes only if "session" was stored as false.
        assertFalse(app.getSharedPreferences("DATA", Context.MODE_PRIVATE).getBoolean("session", true));
        // The session end also deletes every stored profile.
        assertEquals(0, new DatabaseHandler(app).getAllProfils().size());
    }

    @Test
    public void openingAPostpaidConferenceGoesThroughTheProviderToItsDetail() throws Exception {
        MainActivity main = Flow.signIn();
        String[] room = Flow.postpaidRoom("Rapat Harian", NOW - 60, 3600000);
        open(refresh(main, 1), 0);
        ConferenceActivity detail = Flow.next(ConferenceActivity.class);
        // The provider's room id arrives as "confid", and the "date" extra carries "postpaid" for
        // this room type.
        assertEquals(room[0], detail.getIntent().getStringExtra("confid"));
        assertEquals("postpaid", detail.getIntent().getStringExtra("date"));
    }

    @Test
    public void aRoomTheProviderRefusesIsReported() throws Exception {
        MainActivity main = Flow.signIn();
        // Records a room under id 1 with a password, and the test expects the provider to refuse
        // it when the row is opened.
        Flow.call(APIConfig.API_LOCAL_ADD_CONFERENCE, "Bearer " + Flow.token(), "id_conference=1&id_invoice=NPPR5&name=Rapat Lama"
                + "&schedule=now&duration=3600000&timestamp=" + (NOW - 60) + "&payment_type=postpaid&room_password=1234");
        open(refresh(main, 1), 0);
        Flow.waitForToast("Failed, please try again!");
        // The dialog shown while the room is checked is closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aConferenceNotOnGoingAsksFirst() throws Exception {
        MainActivity main = Flow.signIn();
        // Starts a day from now, so the room is not yet on going.
        Flow.postpaidRoom("Rapat Besok", NOW + 86400, 3600000);
        open(refresh(main, 1), 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Nothing starts until the question is answered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.next(ConferenceActivity.class);
    }

    @Test
    public void anUnpaidPrepaidConferenceAsksForPaymentFirst() throws Exception {
        MainActivity main = Flow.signIn();
        // A prepaid room with a payment code but no recorded payment.
        Flow.call(APIConfig.API_LOCAL_ADD_CONFERENCE, "Bearer " + Flow.token(), "id_invoice=NPPR77&name=Rapat Prabayar"
                + "&schedule=now&duration=1800000&timestamp=" + (NOW - 60) + "&payment_type=prepaid&payment_code=8808");
        open(refresh(main, 1), 0);
        Flow.waitForToast("Failed open room, complete payment first!");
        // The payment toast replaces opening the room, so no activity starts.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void repliesReachingAClosedMainScreenAreDropped() throws Exception {
        Flow.signIn();
        Flow.call(APIConfig.API_LOCAL_ADD_CONFERENCE, "Bearer " + Flow.token(), "id_invoice=NPPR78&name=Rapat Prabayar"
                + "&schedule=now&duration=1800000&timestamp=" + (NOW - 60) + "&payment_type=prepaid");
        // A second main screen, separate from the one signIn left behind, which this test
        // destroys.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = rows(screen.get(), 1);
        final Set<String> answered = new HashSet<>();
        // Records the URL of each request the shared Volley queue finishes.
        AppController.getmInstance().getRequestQueue().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            public void onRequestFinished(Request<Object> request) {
                answered.add(request.getUrl());
            }
        });
        // Adds the same "expired" profile used to end the session above, before the two requests
        // below are sent.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).tambahProfil(new Profil("1", "x", "x@example.com", "expired", "0811", "", ""));
        open(list, 0);
        // Tapping the row asks for the room config and the history tab asks for the history; both
        // replies are still pending when the screen is destroyed.
        screen.get().findViewById(R.id.buttonMainHistory).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.pause().stop().destroy();
        // The test passes once both replies have been handled without anything thrown on the
        // destroyed screen.
        Flow.waitUntil("the room and history replies", new Callable<Boolean>() {
            public Boolean call() {
                return answered.contains(APIConfig.API_LOCAL_GET_CONFIG + "NPPR78") && answered.contains(APIConfig.API_LOCAL_GET_HISTORY);
            }
        });
    }
}
