/*
 * Walks the conference creation flow from package choice through pricing, scheduling, member
 * picking and payment, then checks what home, history and the backend list afterwards. Screens are
 * built with Robolectric or reached with Flow.next, and each helper that waits on the network
 * polls a condition, so the call order matters: loaded before typing, fill and schedule before
 * purchase, and yes after purchase wherever a confirm dialog appears. postpaidRow reads backend
 * state back through the home endpoint with the signed-in user's token. Contact picking reuses
 * ConferenceTest.Contacts and ConferenceTest.pick.
 */
package com.garlato.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.view.navigation.MainActivity;
import com.garlato.conference.view.navigation.history.HistoryDetailActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.CreateConferenceActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.InvoiceATMActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.InvoiceCCActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.PaymentCodeActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.PaymentMethodActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.PaymentWebviewActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.SelectPackageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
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
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CreateTest {

    /**
     * Captured before any test sets GMT+7, and restored after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    static CreateConferenceActivity create(String person, String tipe) {
        // With "person" set to "5", the member limit seen below is 4, one less than that value.
        Intent intent = new Intent().putExtra("person", person).putExtra("tipe", tipe);
        return loaded(Robolectric.buildActivity(CreateConferenceActivity.class, intent).setup().get());
    }

    /** Waits until the prices from the backend are in. */
    static CreateConferenceActivity loaded(CreateConferenceActivity create) {
        Flow.waitUntil("the prices", new Callable<Boolean>() {
            public Boolean call() {
                // The progress dialog closing marks the price reply as applied.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return create;
    }

    static void fill(CreateConferenceActivity create, String subject, int duration) {
        Flow.type(create, R.id.editTextCreateConferenceSubject, subject);
        Spinner spinner = (Spinner) create.findViewById(R.id.spinnerDurasi);
        spinner.setSelection(duration);
        // The listener is called directly so the price and duration update at once instead of on a
        // later layout pass; index 0 counts as no duration, as purchaseNeedsADurationAndASubject
        // shows.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, duration, duration);
    }

    /** Schedules two days ahead at 00:00 with the date and time pickers. */
    static void schedule(CreateConferenceActivity create) {
        // Calendar.getInstance follows the current default zone, so the day is two days ahead in
        // whatever zone the test set.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        create.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The time dialog is opened after the date and confirmed with its preset value, which
        // callers expect to read 00:00.
        Flow.click(create, R.id.editTextCreateConferenceTime);
        ConferenceTest.pickerOk(create);
    }

    /** The first postpaid conference of the signed-in user, as the backend lists it on home. */
    static JSONObject postpaidRow() throws Exception {
        // Only the first element of data.conferencePostpaid is taken, so callers rely on there
        // being one postpaid conference, or on it being the one they made.
        return new JSONObject(Flow.call(APIConfig.API_LOCAL_GET_HOME, "Bearer " + Flow.token(), null))
                .getJSONObject("data").getJSONArray("conferencePostpaid").getJSONObject(0);
    }

    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ListView history(MainActivity main, final int rows) {
        Flow.click(main, R.id.buttonMainHistory);
        final ListView list = (ListView) main.findViewById(R.id.listViewHistory);
        Flow.waitUntil(rows + " invoices", new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the progress dialog is gone and the history list holds exactly rows
                // entries, so 0 can also be checked.
                return !ShadowDialog.getLatestDialog().isShowing() && list.getAdapter().getCount() == rows;
            }
        });
        return list;
    }

    @Test
    public void postpaidImmediateAndScheduledAreCreatedAndListed() {
        MainActivity main = Flow.signIn();
        Flow.click(main, R.id.buttonHomeCreateNew);
        SelectPackageActivity select = Flow.next(SelectPackageActivity.class);
        Flow.click(select, R.id.radioButtonPostpaid);
        Flow.click(select, R.id.buttonSelectPackage);
        CreateConferenceActivity create = loaded(Flow.next(CreateConferenceActivity.class));
        fill(create, "Rapat Sekarang", 2);
        // Layanan2 starts the postpaid conference at once, and it shows as On Going; below,
        // Layanan1 with a schedule gives Scheduled.
        Flow.click(create, R.id.radioButtonLayanan2);
        Flow.click(create, R.id.buttonPurchase);
        yes();
        main = Flow.next(MainActivity.class);
        ListView list = HomeTest.rows(main, 1);
        assertEquals("Rapat Sekarang (Postpaid)", HomeTest.text(HomeTest.row(list, 0), R.id.textViewNameConference));
        assertEquals("On Going", HomeTest.text(HomeTest.row(list, 0), R.id.textViewStatus));
        assertTrue(HomeTest.text(HomeTest.row(list, 0), R.id.textViewDateConference).endsWith(" WIB"));

        // The newer conference is listed first, so row 0 below is the scheduled one.
        create = create("5", "postpaid");
        fill(create, "Rapat Nanti", 1);
        Flow.click(create, R.id.radioButtonLayanan1);
        schedule(create);
        String when = text(create, R.id.editTextCreateConferenceDate) + " 00:00 WIB";
        Flow.click(create, R.id.buttonPurchase);
        yes();
        list = HomeTest.rows(Flow.next(MainActivity.class), 2);
        assertEquals("Rapat Nanti (Postpaid)", HomeTest.text(HomeTest.row(list, 0), R.id.textViewNameConference));
        assertEquals(when, HomeTest.text(HomeTest.row(list, 0), R.id.textViewDateConference));
        assertEquals("Scheduled", HomeTest.text(HomeTest.row(list, 0), R.id.textViewStatus));
    }

    @Test
    public void prepaidByTransferShowsThePaymentCodeAndStaysUnpaid() {
        MainActivity main = Flow.signIn();
        CreateConferenceActivity create = create("5", "prepaid");
        fill(create, "Rapat Prabayar", 2);
        // The total 22,000 is the cost 20,000 plus 2,000 tax, ten percent, as the invoice lines
        // confirm.
        assertEquals("Rp. 22.000,-", text(create, R.id.editTextTotalBiaya));
        schedule(create);
        Flow.click(create, R.id.buttonPurchase);
        PaymentMethodActivity method = Flow.next(PaymentMethodActivity.class);
        Flow.click(method, R.id.linearLayoutATM);
        InvoiceATMActivity invoice = Flow.next(InvoiceATMActivity.class);
        assertEquals("Rp. 20.000,-", text(invoice, R.id.textViewInvoiceCost));
        assertEquals("Rp. 2.000,-", text(invoice, R.id.textViewInvoiceTax));
        assertEquals("Rp. 22.000,-", text(invoice, R.id.textViewInvoiceTotal));
        Flow.click(invoice, R.id.buttonInvoicePurchase);
        yes();
        PaymentCodeActivity code = Flow.next(PaymentCodeActivity.class);
        // Only the prefix of the payment code is fixed.
        assertTrue(text(code, R.id.textViewPaymentCode).startsWith("8808"));
        assertEquals("Total : Rp. 22.000,-", text(code, R.id.textViewPaymentTotal));

        // Home is refreshed before history is opened; the unpaid transfer then appears as the
        // single history row, with a failed status.
        HomeTest.refresh(main, 1);
        ListView list = history(main, 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        HistoryDetailActivity detail = Flow.next(HistoryDetailActivity.class);
        assertEquals("PEMBAYARAN GAGAL", text(detail, R.id.tvBerhasil));
        assertEquals("Rp. 22.000,-", text(detail, R.id.textViewInvoiceTotal));
    }

    @Test
    public void prepaidByCardIsRecordedOnSuccessOnlyAndTheStandInDeclines() throws Exception {
        MainActivity main = Flow.signIn();
        CreateConferenceActivity create = create("10", "prepaid");
        fill(create, "Rapat Kartu", 1);
        schedule(create);
        Flow.click(create, R.id.buttonPurchase);
        PaymentMethodActivity method = Flow.next(PaymentMethodActivity.class);
        Flow.click(method, R.id.linearLayoutCrediCard);
        InvoiceCCActivity invoice = Flow.next(InvoiceCCActivity.class);
        Flow.click(invoice, R.id.buttonInvoicePurchase);
        yes();
        PaymentWebviewActivity page = Flow.next(PaymentWebviewActivity.class);
        Intent handed = page.getIntent();
        // The card reply handed to the webview screen carries a decline and the failure URL.
        assertTrue(handed.getStringExtra("respon").contains("declined"));
        assertTrue(handed.getStringExtra("respon").contains(APIConfig.URL_FAILED));

        WebView web = (WebView) page.findViewById(R.id.webViewPayment);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client handled the failure URL itself: it shows a toast, finishes the
        // page and records nothing, so history stays empty.
        assertTrue(client.shouldOverrideUrlLoading(web, APIConfig.URL_FAILED + "?invoice=1"));
        assertEquals("Payment failed!", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        history(main, 0);

        // The same intent rebuilds the page to try the success URL, which returns to MainActivity
        // and records the invoice in history.
        page = Robolectric.buildActivity(PaymentWebviewActivity.class, handed).setup().get();
        web = (WebView) page.findViewById(R.id.webViewPayment);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, APIConfig.URL_SUCCESS + "?invoice=1"));
        Flow.next(MainActivity.class);
        ListView list = history(main, 1);
        assertEquals("Rapat Kartu", HomeTest.text(HomeTest.row(list, 0), R.id.textViewNameConference));
    }

    @Test
    public void purchaseNeedsADurationAndASubject() {
        Flow.signIn();
        CreateConferenceActivity create = create("5", "prepaid");
        schedule(create);
        // An empty subject with no duration, a subject with no duration, and a duration with no
        // subject each get the same toast and start no screen.
        fill(create, "", 0);
        Flow.click(create, R.id.buttonPurchase);
        assertEquals("Please fill corectly!", ShadowToast.getTextOfLatestToast());
        fill(create, "Rapat", 0);
        Flow.click(create, R.id.buttonPurchase);
        assertEquals("Please fill corectly!", ShadowToast.getTextOfLatestToast());
        fill(create, "", 1);
        Flow.click(create, R.id.buttonPurchase);
        assertEquals("Please fill corectly!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void membersFromContactsAreAtLeastTwoAndAtMostParticipantsLessOne() {
        Flow.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ConferenceTest.Contacts.class, android.provider.ContactsContract.AUTHORITY);
        // Row 0 already has +62, rows 1, 3, 4 and 5 start with 0, and row 2 contains a hyphen.
        String[][] contacts = {{"Andi", "+628111"}, {"Budi", "08122"}, {"Citra", "0813-3"}, {"Dewi", "08144"}, {"Eka", "08155"}, {"Fajar", "08166"}};
        CreateConferenceActivity create = create("5", "prepaid");

        Flow.click(create, R.id.buttonAddMember);
        // One picked member is below the minimum of two.
        ConferenceTest.pick(create, contacts, 0);
        assertEquals("Minimum 2 Member with correct phone number!", ShadowToast.getTextOfLatestToast());

        Flow.click(create, R.id.buttonAddMember);
        // Of three picked, the hyphenated one is refused with a toast and the other two are kept.
        ConferenceTest.pick(create, contacts, 0, 1, 2);
        assertEquals("Must +62 or phone number without \"-\"!", ShadowToast.getTextOfLatestToast());
        assertEquals("2 Invited Participant", text(create, R.id.textViewJumlah));

        Flow.click(create, R.id.buttonAddMember);
        // Five picked exceeds the limit of four, and the whole pick is dropped, clearing the two
        // members kept before.
        ConferenceTest.pick(create, contacts, 0, 1, 3, 4, 5);
        assertEquals("Maximum Amount of Member is 4!", ShadowToast.getTextOfLatestToast());
        assertEquals("No Invited Participant", text(create, R.id.textViewJumlah));
        fill(create, "Rapat", 1);
        schedule(create);
        Flow.click(create, R.id.buttonPurchase);
        // The empty member list still reaches the payment screen as the packageMember extra.
        assertEquals(0, ((List<?>) Flow.next(PaymentMethodActivity.class).getIntent().getSerializableExtra("packageMember")).size());
    }

    @Test
    public void attendeesOfAPostpaidConferenceAreThePickedMembersOnceAndTheAdminWithHisOwnNumber() throws Exception {
        Flow.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ConferenceTest.Contacts.class, android.provider.ContactsContract.AUTHORITY);
        String[][] contacts = {{"Andi", "+628111"}, {"Budi", "08122"}};
        CreateConferenceActivity create = create("5", "postpaid");
        Flow.click(create, R.id.buttonAddMember);
        // Picking the same two contacts twice must not duplicate them: the attendees are the two
        // members plus the admin.
        ConferenceTest.pick(create, contacts, 0, 1);
        Flow.click(create, R.id.buttonAddMember);
        ConferenceTest.pick(create, contacts, 0, 1);
        fill(create, "Rapat Anggota", 1);
        Flow.click(create, R.id.radioButtonLayanan2);
        Flow.click(create, R.id.buttonPurchase);
        yes();
        Flow.next(MainActivity.class);

        JSONArray attendees = new JSONArray(postpaidRow().getString("json"));
        assertEquals(3, attendees.length());
        // The admin is last, at index 2, and its address entries 1 and 2 both carry the signed-in
        // user's own number with a +62 prefix.
        JSONObject admin = attendees.getJSONObject(2);
        assertEquals("Rina Putri", admin.getString("attendeeName"));
        assertEquals("+62081234567890", admin.getJSONArray("addressEntry").getJSONObject(1).getString("address"));
        assertEquals("+62081234567890", admin.getJSONArray("addressEntry").getJSONObject(2).getString("address"));
    }

    @Test
    public void aDateChangedAfterTheTimeMovesTheStartToIt() throws Exception {
        // GMT+7 makes the row's WIB schedule match midnight in the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+7"));
        Flow.signIn();
        CreateConferenceActivity create = create("5", "postpaid");
        fill(create, "Rapat Pindah", 1);
        Flow.click(create, R.id.radioButtonLayanan1);
        schedule(create);
        Calendar later = Flow.midnightIn(3);
        // Changing the date after the time was set moves the start to the new day, still at 00:00.
        create.onDateSet(null, later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        String day = new SimpleDateFormat("dd-MM-yyyy").format(later.getTime());
        assertEquals(day, text(create, R.id.editTextCreateConferenceDate));
        Flow.click(create, R.id.buttonPurchase);
        yes();
        Flow.next(MainActivity.class);

        JSONObject row = postpaidRow();
        assertEquals(day + " 00:00 WIB", row.getString("schedule"));
        // timestamp is in seconds: midnight three days ahead, in milliseconds, divided by 1000.
        assertEquals(later.getTimeInMillis() / 1000, row.getLong("timestamp"));
    }
}
