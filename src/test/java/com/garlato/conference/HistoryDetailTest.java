/*
 * Checks how HistoryDetailActivity fills its status banner, detail text, total and person count
 * from intent extras. detail() gives every case the same amounts, duration, schedule and persons
 * and varies only invoice, type and payment_success, so the banner assertions isolate those three.
 */
package com.garlato.conference;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlato.conference.view.navigation.history.HistoryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryDetailTest {

    static HistoryDetailActivity detail(String invoice, String type, String paymentSuccess) {
        // Pay 150000 and tax 15000 add up to the total checked below; duration is in milliseconds.
        Intent intent = new Intent().putExtra("packageInvoice", invoice).putExtra("packageInvoiceType", type)
                .putExtra("payment_success", paymentSuccess).putExtra("packagePay", "150000").putExtra("packageTax", "15000")
                .putExtra("packageDurationTime", "5400000").putExtra("packageTanggal", "17-06-2027 09:30 WIB")
                .putExtra("packagePerson", "10");
        return Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
    }

    static String banner(HistoryDetailActivity detail) {
        TextView banner = (TextView) detail.findViewById(R.id.tvBerhasil);
        // A banner that is not visible reads as "", so a case with no banner can be asserted.
        return banner.getVisibility() == View.VISIBLE ? banner.getText().toString() : "";
    }

    @Test
    public void bannerOfEachKindWithDurationScheduleAndAmounts() {
        HistoryDetailActivity unpaid = detail("NPPR1497006000211", "prepaid", "Tidak Ada Data");
        // A prepaid NPPR invoice whose payment field holds "Tidak Ada Data" gets the failure
        // banner.
        assertEquals("PEMBAYARAN GAGAL", banner(unpaid));
        // 5400000 ms divided by 60000 gives 90 minutes.
        assertEquals("Duration : 90 Minutes\nSchedule : 17-06-2027 09:30 WIB",
                ((TextView) unpaid.findViewById(R.id.textViewInvoiceDetails)).getText().toString());
        // 150000 + 15000 = 165000, shown with a dot as thousands separator.
        assertEquals("Rp. 165.000,-", ((TextView) unpaid.findViewById(R.id.textViewInvoiceTotal)).getText().toString());
        assertEquals("10 person", ((TextView) unpaid.findViewById(R.id.textViewInvoicePerson)).getText().toString());

        // Any other payment value, here a timestamp, gives the success banner for the same
        // invoice.
        assertEquals("PEMBAYARAN BERHASIL", banner(detail("NPPR1497006000211", "prepaid", "2027-06-10 10:00:00")));
        assertEquals("POSTPAID", banner(detail("NPPR1497006000211", "postpaid", "Tidak Ada Data")));
        // The NPPRBE prefix gives the admin banner even without payment data.
        assertEquals("BERHASIL BY ADMIN", banner(detail("NPPRBE1497006000211", "prepaid", "Tidak Ada Data")));
        // Invoice "0" with type "Postpaid" shows its own banner, and the invoice number field
        // shows the type instead.
        HistoryDetailActivity noInvoice = detail("0", "Postpaid", "");
        assertEquals("POSTPAID BERHASIL", banner(noInvoice));
        assertEquals("Postpaid", ((TextView) noInvoice.findViewById(R.id.textViewInvoiceNumber)).getText().toString());
        // An invoice without the NPPR prefix and with no payment data leaves the banner hidden.
        assertEquals("", banner(detail("INV-1", "prepaid", "")));
    }
}
