/*
 * Covers the conference detail, manage, invite and modify screens, reached from home after
 * Flow.signIn and Flow.postpaidRoom create a user and a postpaid room. The helpers here are shared
 * with the other test classes. Contacts serves fixed rows to the contact picker, and pick drives
 * that picker and feeds its result back to the screen that started it. pickerOk confirms a date or
 * time dialog, and openDetail waits for the asynchronous replies before assertions read the
 * screen. Tests that change the default time zone rely on restoreTimeZone to reset it after each
 * test, because the default zone is process-wide.
 */
package com.garlato.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlato.conference.view.navigation.MainActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.InviteConferenceActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_detail.ConferenceActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_detail.ManageConferenceActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_detail.ModifyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import mx.com.quiin.contactpicker.ui.ContactPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    /**
     * Captured when the test instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    /** The device's phone contacts, as the contact picker reads them. */
    public static class Contacts extends ContentProvider {
        /**
         * Rows returned by query. Each inner array needs one value per projected column, since
         * MatrixCursor.addRow rejects rows of another length. The field is static so pick can set
         * it before the provider is queried.
         */
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The requested projection becomes the cursor's columns; selection, arguments and sort
            // order are ignored, and every stored row is returned.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are inert: no type, nothing inserted, zero rows deleted or
            // updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reads the text of a TextView by id; a view of another kind causes a ClassCastException.
     */
    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the user's only conference from home and waits for the provider's and the backend's replies. */
    static ConferenceActivity openDetail(MainActivity main) {
        // refresh(main, 1) expects exactly one conference on home, and row 0 is then opened.
        HomeTest.open(HomeTest.refresh(main, 1), 0);
        final ConferenceActivity detail = Flow.next(ConferenceActivity.class);
        Flow.waitUntil("the passwords and the schedule", new Callable<Boolean>() {
            public Boolean call() {
                // Done when the guest password shows its four characters and the latest dialog has
                // closed, which means both replies have been applied to the screen.
                return shown(detail, R.id.textViewGuestPass).length() == 4 && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return detail;
    }

    static String padded(String password) {
        // Left-pads with zeros to four characters: "12" gives substring(2) of "0000", "00", plus
        // "12" = "0012". A password of four or more characters comes back unchanged, because
        // substring(4) is empty.
        return "0000".substring(Math.min(4, password.length())) + password;
    }

    /** Picks contacts in the contact picker that the screen started and hands the result back. */
    static void pick(Activity screen, String[][] contacts, int... rows) {
        // Set before the picker opens, so its query returns these rows.
        Contacts.rows = contacts;
        ContactPickerActivity picker = Flow.next(ContactPickerActivity.class);
        // The picker's layout root is assumed to hold the contact list at child 0 and the confirm
        // control at child 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = (RecyclerView) root.getChildAt(0);
        // Measuring and laying out the list by hand creates its view holders, since
        // findViewHolderForAdapterPosition returns null for positions that were never laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int row : rows) {
            // Each index is an adapter position, that is, a row of Contacts.rows in order.
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        root.getChildAt(1).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // Hands the picker's result intent to the starting screen with RESULT_OK, as if the picker
        // had returned to it.
        shadowOf(screen).receiveResult(new Intent(screen, ContactPickerActivity.class), Activity.RESULT_OK, result);
    }

    @Test
    public void detailShowsPaddedPasswordsScheduleAndShares() throws Exception {
        MainActivity main = Flow.signIn();
        // room holds the conference id at index 0 and its password at index 1. The start is 60
        // seconds before HomeTest.NOW and the length is 3600000 ms, which the screen shows as 60
        // minutes.
        String[] room = Flow.postpaidRoom("Rapat Harian", HomeTest.NOW - 60, 3600000);
        ConferenceActivity detail = openDetail(main);
        assertEquals("planned 60 Minutes", shown(detail, R.id.textViewSchedule));
        assertEquals(room[0], shown(detail, R.id.textViewConfId));
        assertEquals(padded(room[1]), shown(detail, R.id.textViewConfPass));
        // The guest password comes from the backend, so only its length is checked.
        assertEquals(4, shown(detail, R.id.textViewGuestPass).length());
        assertEquals("Postpaid", shown(detail, R.id.textViewConferenceDate2));

        shadowOf(detail).clickMenuItem(R.id.action_share);
        // Sharing starts a chooser, and its EXTRA_INTENT extra carries the actual share intent
        // with the text.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Conference ID " + room[0] + " and Password "));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("at planned 60 Minutes"));

        // The room began a minute ago, so this button is refused with the active-conference toast.
        Flow.click(detail, R.id.buttonConferenceCancel);
        assertEquals("Conference is active!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageListsParticipantsAndInvitesOneTypedOrPicked() throws Exception {
        MainActivity main = Flow.signIn();
        Flow.postpaidRoom("Rapat Harian", HomeTest.NOW - 60, 3600000);
        Flow.click(openDetail(main), R.id.buttonConferenceEdit);
        ManageConferenceActivity manage = Flow.next(ManageConferenceActivity.class);
        // Final so that the polling callbacks below can read the list.
        final ListView participants = (ListView) manage.findViewById(R.id.listViewSubscribers);

        Flow.click(manage, R.id.buttonManageInvite);
        InviteConferenceActivity invite = Flow.next(InviteConferenceActivity.class);
        Flow.type(invite, R.id.editTextInvitePhone, "+628111222333");
        // Inviting is asynchronous: the manage screen's participant count is polled until it
        // reaches one, by which time the invite screen has finished.
        Flow.click(invite, R.id.buttonInvite);
        Flow.waitUntil("the invited participant", new Callable<Boolean>() {
            public Boolean call() {
                return participants.getAdapter().getCount() == 1;
            }
        });
        assertTrue(invite.isFinishing());
        assertEquals("+628111222333", ((TextView) participants.getAdapter().getView(0, null, participants)).getText().toString());

        // Contact access needs the permission granted and the Contacts provider registered under
        // the contacts authority before the picker queries it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Flow.click(manage, R.id.buttonManageInvite);
        invite = Flow.next(InviteConferenceActivity.class);
        Flow.click(invite, R.id.buttonInviteSelect);
        // Only row 0 is picked; its leading 0 is replaced by +62 in the phone field, so
        // 08129876543 becomes +628129876543.
        pick(invite, new String[][]{{"Andi", "08129876543"}, {"Sari", "0813-111"}}, 0);
        assertEquals("+628129876543", ((EditText) invite.findViewById(R.id.editTextInvitePhone)).getText().toString());
        Flow.click(invite, R.id.buttonInvite);
        Flow.waitUntil("the picked participant", new Callable<Boolean>() {
            public Boolean call() {
                return participants.getAdapter().getCount() == 2;
            }
        });
    }

    @Test
    public void inviteRefusesANumberTooShortOrWithoutPlus() {
        // These extras only let the screen start; nothing is sent, because every input below fails
        // a local check.
        Intent intent = new Intent().putExtra("confid", "1").putExtra("session", "s");
        InviteConferenceActivity invite = Robolectric.buildActivity(InviteConferenceActivity.class, intent).setup().get();
        // Three refusals: a number with a plus that is too short, a hyphenated number, and a long
        // enough number without +62, which gets its own toast.
        Flow.type(invite, R.id.editTextInvitePhone, "+628");
        Flow.click(invite, R.id.buttonInvite);
        assertEquals("Fill correctly!", ShadowToast.getTextOfLatestToast());
        Flow.type(invite, R.id.editTextInvitePhone, "0812-345");
        Flow.click(invite, R.id.buttonInvite);
        assertEquals("Fill correctly!", ShadowToast.getTextOfLatestToast());
        Flow.type(invite, R.id.editTextInvitePhone, "08123456");
        Flow.click(invite, R.id.buttonInvite);
        assertEquals("Phone number must be +62!", ShadowToast.getTextOfLatestToast());
    }

    /** Presses OK on the date or time picker that the screen showed. */
    static void pickerOk(Activity screen) {
        // The helper serves both the date and the time picker, so both must be shown under this
        // tag. Idling the main looper lets the resulting callback fill the field before the caller
        // reads it.
        android.app.DialogFragment picker = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void modifyReschedulesWithThePickersAtTheProviderAndTheBackend() throws Exception {
        // The expected schedule ends in " WIB" and falls at midnight in the default zone, so the
        // zone is fixed to GMT+7 here and reset after the test.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+7"));
        MainActivity main = Flow.signIn();
        // A room starting one day after HomeTest.NOW is not active yet; opening it shows a confirm
        // dialog, accepted on the next line, and the cancel button then opens ModifyActivity.
        Flow.postpaidRoom("Rapat Besok", HomeTest.NOW + 86400, 3600000);
        HomeTest.open(HomeTest.refresh(main, 1), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ConferenceActivity detail = Flow.next(ConferenceActivity.class);
        Flow.waitUntil("the conference info", new Callable<Boolean>() {
            public Boolean call() {
                return shown(detail, R.id.textViewGuestPass).length() == 4;
            }
        });
        Flow.click(detail, R.id.buttonConferenceCancel);
        ModifyActivity modify = Flow.next(ModifyActivity.class);

        // A time chosen before a date is refused; once the date dialog is confirmed, saving
        // without a time is refused too.
        Flow.click(modify, R.id.editTextCreateConferenceTime);
        assertEquals("Please select date first!", ShadowToast.getTextOfLatestToast());
        Flow.click(modify, R.id.editTextCreateConferenceDate);
        pickerOk(modify);
        Flow.click(modify, R.id.buttonModify);
        assertEquals("Fill correctly!", ShadowToast.getTextOfLatestToast());
        Flow.click(modify, R.id.editTextCreateConferenceTime);
        pickerOk(modify);
        Calendar tomorrow = Flow.midnightIn(1);
        // onDateSet is called directly with midnight one day ahead; as the expected text shows,
        // the time part then reads 00:00 even though a time was picked before.
        modify.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        String schedule = shown(modify, R.id.editTextCreateConferenceDate) + " " + shown(modify, R.id.editTextCreateConferenceTime);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime()) + " 00:00 WIB", schedule);

        Flow.click(modify, R.id.buttonModify);
        Flow.waitForToast("Success!");
        assertTrue(modify.isFinishing());
        ListView list = HomeTest.refresh(main, 1);
        assertEquals(schedule, HomeTest.text(HomeTest.row(list, 0), R.id.textViewDateConference));
        // The backend stores seconds, so the midnight Calendar's milliseconds are divided by 1000
        // before comparing.
        assertEquals(tomorrow.getTimeInMillis() / 1000, CreateTest.postpaidRow().getLong("timestamp"));
    }

    @Test
    public void detailFreesTheScreenWhenTheProviderRefusesTheSession() {
        // Extras for a room whose session the provider rejects. The missing conferenceInfo
        // surfaces as a JSON error toast, and the progress dialog must be closed rather than left
        // showing.
        Intent intent = new Intent().putExtra("name", "Rapat").putExtra("date", "postpaid").putExtra("confid", "1")
                .putExtra("confpas", "1234").putExtra("session", "expired").putExtra("tanggal", "now")
                .putExtra("durasi", "3600000").putExtra("timestamp", "" + HomeTest.NOW).putExtra("invoice", "NPPR1");
        Robolectric.buildActivity(ConferenceActivity.class, intent).setup();
        Flow.waitForToast("Json Error : No value for conferenceInfo");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void modifyRefusesAPastDate() {
        Intent intent = new Intent().putExtra("confid", "1").putExtra("tipe", "postpaid");
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, intent).setup().get();
        // A date of yesterday is refused at once, and the date field stays empty.
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        modify.onDateSet(null, yesterday.get(java.util.Calendar.YEAR), yesterday.get(java.util.Calendar.MONTH),
                yesterday.get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals("The date has already passed!", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(modify, R.id.editTextCreateConferenceDate));
    }
}
