/*
 * Tests the app's SQLite handler under Robolectric. It checks the rows present right after
 * construction, a round trip of a profile and a conference, a schedule change applied to every row
 * of one invoice, and that none of the five table reads leaves a cursor open. JUnit makes a new
 * instance of this class for each test, so each test opens its own handler and starts from the
 * seeded state again.
 */
package com.garlato.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlato.conference.model.database.DatabaseHandler;
import com.garlato.conference.model.pojo.Conference;
import com.garlato.conference.model.pojo.Profil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * Built on the Robolectric application of the running test, so every test reads and writes its
     * own database.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void createsSchemaWithSeedRows() {
        // The first read after construction sees only the rows the handler seeds when it creates
        // its tables, and six conference rows are expected.
        List<Conference> seeded = db.getAllConference();
        assertEquals(6, seeded.size());
        assertEquals("Konferensi Terjadwal", seeded.get(0).getSubjectInvoice());
        // A seeded conference row carries a null payment code, not an empty string.
        assertNull(seeded.get(0).getPayment_code());
        assertEquals("11000", db.getAllInvoices().get(0).getPriceInvoice());
        assertEquals("021111111", db.getAllTracking().get(0).getPayment_code());
        // The table behind getAllData starts empty, unlike the invoice and tracking tables checked
        // just above.
        assertEquals(0, db.getAllData().size());
    }

    @Test
    public void storesAndReadsProfileAndConference() {
        // Only the first, fourth and last constructor arguments are checked back, as user id,
        // token and company.
        db.tambahProfil(new Profil("7", "Rina", "rina@example.com", "tok", "0812", "2026-01-01", "PT Contoh"));
        Profil profil = db.getAllProfils().get(0);
        assertEquals("7", profil.getUserID());
        assertEquals("tok", profil.getToken());
        assertEquals("PT Contoh", profil.get_company());

        // Of these seventeen positional arguments, the second (subject), the sixteenth (payment
        // code) and the last (type) are read back below.
        db.tambahConference(new Conference("NPPR1", "Rapat", "Rina", "0812", "r@e.com", "01-01-2027 10:00 WIB",
                "1800000", "1798770600", "", "10000", "1000", "11000", "[]", "{}", "", "8808123", "Transfer"));
        // Index 0 is the row just added, so the list puts it ahead of the six seeded rows.
        Conference stored = db.getAllConference().get(0);
        assertEquals("Rapat", stored.getSubjectInvoice());
        assertEquals("8808123", stored.getPayment_code());
        assertEquals("Transfer", stored.getType());

        db.hapusDbaseProfil();
        // The row is deleted by its generated id passed as text, so the count returns to the six
        // seeded rows.
        db.hapusConference(String.valueOf(stored.getId()));
        assertEquals(0, db.getAllProfils().size());
        assertEquals(6, db.getAllConference().size());
    }

    @Test
    public void modifyScheduleUpdatesEveryRowOfTheInvoice() {
        // Four seeded rows share this invoice number, and every one of them must get the new
        // schedule text.
        db.modifySchedule("1800000000", "15-01-2027 09:00 WIB", "NPPR1497006000211");
        int changed = 0;
        for (Conference c : db.getAllConference()) {
            if (c.getNumberInvoice().equals("NPPR1497006000211")) {
                assertEquals("15-01-2027 09:00 WIB", c.getScheduleInvoice());
                changed++;
            }
        }
        assertEquals(4, changed);
    }

    @Test
    public void readingTheTablesLeavesNoCursorOpen() {
        // Clears what CloseGuard has recorded so far, so only resources left open by the five
        // reads below are counted.
        ShadowCloseGuard.reset();
        db.getAllData();
        db.getAllProfils();
        db.getAllInvoices();
        db.getAllConference();
        db.getAllTracking();
        List<String> openCursors = new ArrayList<>();
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            // Each recorded throwable holds the stack of where a guarded resource was opened; a
            // cursor constructor in that stack marks it as a cursor.
            if (Arrays.toString(open.getStackTrace()).contains("AbstractCursor.<init>")) {
                for (StackTraceElement at : open.getStackTrace()) {
                    if (at.getClassName().equals(DatabaseHandler.class.getName())) {
                        // The DatabaseHandler frames in that stack name the read method that left
                        // the cursor open.
                        openCursors.add(at.getMethodName());
                    }
                }
            }
        }
        // Compared with an empty list so that a failure names the offending methods.
        assertEquals(new ArrayList<String>(), openCursors);
    }
}
