/*
 * Drives the login and registration screens under Robolectric and checks which screens they open,
 * the toasts they raise and the records they leave in the local database. Session state travels
 * through the boolean "session" in the private preferences file "DATA". The tests set it directly
 * to choose where the login screen sends the user, or read it after Flow.signIn to confirm that
 * sign-in set it. Each test that logs in first registers an account through Flow.signIn and reads
 * its email back from the first stored profile, so later steps use an account that exists.
 */
package com.garlato.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.view.account.LoginActivity;
import com.garlato.conference.view.account.RegisterActivity;
import com.garlato.conference.view.navigation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Application context of the Robolectric runtime; the preferences file and DatabaseHandler are
     * both opened through it, so reads here see what the screens under test wrote.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensLoginWithoutSessionAndMainWithOne() {
        // With no session flag stored yet, the login screen must stay open and start nothing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // commit() writes synchronously, so the flag is in place before the second screen's
        // setup() reads it; with it true the login screen starts MainActivity and finishes itself.
        app.getSharedPreferences("DATA", Context.MODE_PRIVATE).edit().putBoolean("session", true).commit();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerThenLogInAsTheNewUserReachesHome() {
        Flow.signIn();
        // The account Flow.signIn created is the first stored profile, and its email is the login
        // used below.
        String email = new DatabaseHandler(app).getAllProfils().get(0).getEmails();
        assertTrue(app.getSharedPreferences("DATA", Context.MODE_PRIVATE).getBoolean("session", false));

        // Clearing the flag keeps the new login screen from forwarding straight to MainActivity,
        // so its buttons can be exercised.
        app.getSharedPreferences("DATA", Context.MODE_PRIVATE).edit().putBoolean("session", false).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register button only starts RegisterActivity; the same login screen stays usable for
        // the typed login that follows.
        Flow.click(login, R.id.buttonLoginRegister);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        Flow.type(login, R.id.editTextLoginEmail, email);
        // This must match the password Flow.signIn registers with, or the login below would fail.
        Flow.type(login, R.id.editTextLoginPassword, "secret1");
        Flow.click(login, R.id.buttonLogin);
        Flow.next(MainActivity.class);
        // Two profiles after one registration: per this assertion, logging in stores a profile row
        // beside the registered one, and no conference exists yet.
        assertEquals(2, new DatabaseHandler(app).getAllProfils().size());
        assertEquals(0, new DatabaseHandler(app).getAllConference().size());
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyField() {
        Flow.signIn();
        String email = new DatabaseHandler(app).getAllProfils().get(0).getEmails();
        app.getSharedPreferences("DATA", Context.MODE_PRIVATE).edit().putBoolean("session", false).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flow.type(login, R.id.editTextLoginEmail, email);
        // Only the email is typed, so the empty password triggers the fill-in toast synchronously.
        Flow.click(login, R.id.buttonLogin);
        assertEquals("Please fill correctly!", ShadowToast.getTextOfLatestToast());

        Flow.type(login, R.id.editTextLoginPassword, "wrong-password");
        Flow.click(login, R.id.buttonLogin);
        // A wrong password is rejected by an asynchronous check, so the test waits for the toast
        // instead of reading it at once, and the screen must remain open.
        Flow.waitForToast("Login Gagal!");
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksItsFieldsAndRefusesATakenEmail() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The toasts fix the order of the checks: empty fields first, then a mismatched
        // confirmation, then a password under six characters.
        Flow.click(register, R.id.buttonRegisterRegis);
        assertEquals("Please fill correctly!", ShadowToast.getTextOfLatestToast());
        Flow.type(register, R.id.editTextRegisterFullName, "Budi");
        // System.nanoTime() keeps this email distinct from any email registered in another step.
        Flow.type(register, R.id.editTextRegisterEmail, "budi-" + System.nanoTime() + "@example.com");
        Flow.type(register, R.id.editTextRegisterPhone, "0811");
        Flow.type(register, R.id.editTextRegisterPassword, "abc");
        Flow.type(register, R.id.editTextRegisterConfirmPassword, "abd");
        Flow.click(register, R.id.buttonRegisterRegis);
        assertEquals("Missmatch password!", ShadowToast.getTextOfLatestToast());
        Flow.type(register, R.id.editTextRegisterConfirmPassword, "abc");
        Flow.click(register, R.id.buttonRegisterRegis);
        assertEquals("Minimum 6 character of password!", ShadowToast.getTextOfLatestToast());

        // A taken email needs an existing account, so one is registered here and its email reused;
        // the matching six-character password passes the local checks, which leaves the refusal to
        // the asynchronous registration.
        Flow.signIn();
        RegisterActivity twice = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Flow.type(twice, R.id.editTextRegisterFullName, "Budi");
        Flow.type(twice, R.id.editTextRegisterEmail, new DatabaseHandler(app).getAllProfils().get(0).getEmails());
        Flow.type(twice, R.id.editTextRegisterPhone, "0811");
        Flow.type(twice, R.id.editTextRegisterPassword, "abcdef");
        Flow.type(twice, R.id.editTextRegisterConfirmPassword, "abcdef");
        Flow.click(twice, R.id.buttonRegisterRegis);
        Flow.waitForToast("Registrasi Gagal!");
    }
}
