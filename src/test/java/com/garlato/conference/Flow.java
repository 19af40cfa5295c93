/*
 * Shared helpers for the Robolectric screen tests. On first use it starts the servers the tests
 * talk to, then offers a wait that pumps the paused main looper until a condition holds, so Volley
 * replies get delivered. It also drives views, follows the activity the app starts, and seeds
 * server data directly over HTTP. signIn registers a fresh user and returns the MainActivity that
 * opens. token and postpaidRoom read the last stored profile, so they need a signed-in user first.
 */
package com.garlato.conference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garlato.conference.composer.config.APIConfig;
import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.view.account.RegisterActivity;
import com.garlato.conference.view.navigation.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Test helpers: the servers' replacements, waiting for Volley, driving screens, setting up rooms. */
final class Flow {

    /**
     * Together with System.nanoTime in signIn, this counter gives each registration within a run a
     * distinct email.
     */
    private static final AtomicInteger USERS = new AtomicInteger();

    static {
        try {
            // Runs once, when the class is initialized; any exception is wrapped, so Flow fails to
            // initialize and every test using it errors.
            stubs.Servers.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Flow() {
    }

    /** Runs the main looper, where Volley delivers its replies, until the condition holds. */
    static void waitUntil(String what, Callable<Boolean> done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // A 20 second limit, checked before each round.
        long deadline = System.currentTimeMillis() + 20000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                // poll blocks up to 50 ms for work posted from other threads, such as a Volley
                // reply, and idle then runs everything due on the main thread.
                main.poll(50);
                main.idle();
            }
        } catch (Exception e) {
            // Only checked exceptions from the condition get wrapped here; the timeout
            // AssertionError is an Error, so it passes through unchanged.
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts, so a matching toast that a later one replaced is
                // not seen.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the app to start an activity, then starts it as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        final Application app = RuntimeEnvironment.getApplication();
        waitUntil("a started activity", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        // peek only looks; getNextStartedActivity removes the intent from the queue, so the next
        // call waits for the activity started after it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the app's own intent, as
        // the system would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Midnight in the default time zone, the given number of days from today. */
    static Calendar midnightIn(int days) {
        Calendar day = Calendar.getInstance();
        // Adding before resetting the time lets Calendar roll months and years over, so 31 January
        // plus one day gives 1 February.
        day.add(Calendar.DAY_OF_MONTH, days);
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return day;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a new user through RegisterActivity and returns the main screen it opens. */
    static MainActivity signIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.editTextRegisterFullName, "Rina Putri");
        type(register, R.id.editTextRegisterEmail, "user" + USERS.incrementAndGet() + "-" + System.nanoTime() + "@example.com");
        type(register, R.id.editTextRegisterPhone, "081234567890");
        type(register, R.id.editTextRegisterPassword, "secret1");
        type(register, R.id.editTextRegisterConfirmPassword, "secret1");
        // The registration reply starts MainActivity, which next waits for and launches.
        click(register, R.id.buttonRegisterRegis);
        return next(MainActivity.class);
    }

    static String token() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Reads the last profile row; with no profile stored, get(-1) throws
        // IndexOutOfBoundsException.
        return db.getAllProfils().get(db.getAllProfils().size() - 1).getToken();
    }

    /** Creates a postpaid room at the provider and records it for the signed-in user: {id, chair password}. */
    static String[] postpaidRoom(String subject, long startSeconds, long durationMillis) throws Exception {
        // Fetches a client-credentials access token for the provider API, sent with a fixed Basic
        // header.
        String access = new JSONObject(call(APIConfig.API_GET_TOKEN, "Basic x", "grant_type=client_credentials")).getString("access_token");
        // Appending "000" turns seconds into millisecond text, so 1700000000 is sent as
        // 1700000000000; length is sent in milliseconds as given.
        JSONObject conference = new JSONObject(call(APIConfig.API_POSTPAID2, "Bearer " + access,
                "{\"scheduleConferneceInfo\":{\"startTime\":\"" + startSeconds + "000\",\"length\":\"" + durationMillis
                        + "\",\"subject\":\"" + subject + "\",\"timeZone\":\"54\",\"size\":\"3\"}}")).getJSONObject("conference");
        String id = conference.getJSONObject("conferenceKey").getString("conferenceID");
        // The first entry of the returned passwords array is taken as the chair password.
        String chair = conference.getJSONArray("passwords").getJSONObject(0).getString("password");
        // Records the room with the local API under the user's token, with invoice "NPPR" plus the
        // start seconds and payment_type postpaid.
        call(APIConfig.API_LOCAL_ADD_CONFERENCE, "Bearer " + token(), "id_conference=" + id + "&id_invoice=NPPR" + startSeconds
                + "&name=" + subject + "&schedule=planned&duration=" + durationMillis + "&timestamp=" + startSeconds
                + "&person=5&pay=0&tax=0&price=0&payment_code=0&type=0&payment_type=postpaid&room_password=" + chair);
        return new String[]{id, chair};
    }

    static String call(String url, String authorization, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", authorization);
        // With a body, setDoOutput makes HttpURLConnection send a POST; with null it stays a GET.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // For an HTTP error status getInputStream throws an IOException, so a failing call fails
        // the calling test.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
        }
        return text.toString("UTF-8");
    }
}
