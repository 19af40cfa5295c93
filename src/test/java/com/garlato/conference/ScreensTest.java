/*
 * Checks two screens of creating a conference. SelectPackageActivity must hand the chosen person
 * count and payment type to CreateConferenceActivity, and PaymentCodeActivity must show the extras
 * it is given and go home on Done.
 */
package com.garlato.conference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlato.conference.view.navigation.MainActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.CreateConferenceActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.PaymentCodeActivity;
import com.garlato.conference.view.navigation.home.tab.home.conference_create.SelectPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void packageChoiceHandsOnPersonAndTipe() {
        MainActivity main = Flow.signIn();
        Flow.click(main, R.id.buttonHomeCreateNew);
        SelectPackageActivity select = Flow.next(SelectPackageActivity.class);
        ((Spinner) select.findViewById(R.id.spinnerPerson)).setSelection(3);
        Flow.click(select, R.id.radioButtonPostpaid);
        Flow.click(select, R.id.buttonSelectPackage);
        // Intents started by this screen are read from the activity's own shadow, not waited for
        // through Flow.next.
        Intent create = shadowOf(select).getNextStartedActivity();
        assertEquals(CreateConferenceActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("20", create.getStringExtra("person"));
        assertEquals("postpaid", create.getStringExtra("tipe"));

        // Switching to prepaid and choosing again must change only the type handed on.
        Flow.click(select, R.id.radioButtonPrepaid);
        Flow.click(select, R.id.buttonSelectPackage);
        assertEquals("prepaid", shadowOf(select).getNextStartedActivity().getStringExtra("tipe"));
    }

    @Test
    public void paymentCodeShowsWhatItIsHandedAndDoneGoesHome() {
        // Code, invoice and price text are shown as given, with only the labels added.
        Intent intent = new Intent().putExtra("packagePaymentCode", "880897006000")
                .putExtra("packageInvoice", "NPPR1497006000211").putExtra("packagePrice", "Rp. 11.000,-");
        PaymentCodeActivity code = Robolectric.buildActivity(PaymentCodeActivity.class, intent).setup().get();
        assertEquals("880897006000", ((TextView) code.findViewById(R.id.textViewPaymentCode)).getText().toString());
        assertEquals("Invoice : NPPR1497006000211", ((TextView) code.findViewById(R.id.textViewPaymentInvoice)).getText().toString());
        assertEquals("Total : Rp. 11.000,-", ((TextView) code.findViewById(R.id.textViewPaymentTotal)).getText().toString());
        Flow.click(code, R.id.buttonPaymentDone);
        // Done must start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }
}
