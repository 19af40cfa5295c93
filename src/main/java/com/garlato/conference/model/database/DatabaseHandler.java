/*
 * Keeps the app's local SQLite store of profile, invoice, conference and tracking rows, plus a
 * dummy table, behind one SQLiteOpenHelper. The first time the database is opened, onCreate builds
 * five tables and seeds sample invoice, conference and tracking rows. A version change drops every
 * table and repeats that. Callers add rows through the tambah methods, which map a model object's
 * getters to columns and then close the connection. They read whole tables back through the getAll
 * methods, which map columns to setters by position, and the hapus methods and modifySchedule
 * delete or edit rows with plain SQL on the writable database.
 */
package com.garlato.conference.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garlato.conference.model.pojo.Conference;
import com.garlato.conference.model.pojo.Data;
import com.garlato.conference.model.pojo.Invoice;
import com.garlato.conference.model.pojo.Profil;
import com.garlato.conference.model.pojo.Tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Every table's first column is _id. The column order in each CREATE statement in onCreate must
 * match the cursor indexes its getAll reader uses, because those readers select * and read columns
 * by position.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this value with the version stored in the database file. When the
     * stored one is lower, onUpgrade runs and drops every table, so raising this number wipes all
     * local data, including the profile, and reinserts only the seed rows.
     */
    public static final int DATABASE_VERSION = 30;
    /**
     * Name of the database file that the helper opens, or creates on first use, in the app's
     * database directory.
     */
    public static final String DATABASE_NAME = "DIAMOND";

    public static final String TABLE_DUMMY = "dummy";
    /**
     * The dummy table's three columns are read back by getAllData at indexes 0, 1 and 2, in the
     * order declared here.
     */
    public static final String KEY_ID_DUMMY = "_id";
    public static final String KEY_NAME_DUMMY = "name";
    public static final String KEY_DATE_DUMMY = "date";

    /**
     * Profile columns are _id followed by the eight text columns below. getAllProfils reads them
     * at indexes 0 to 8, so reordering them in the CREATE statement shifts every field.
     */
    public static final String TABLE_PROFILE = "profile";
    public static final String KEY_ID_PROFIL = "_id";
    public static final String KEY_USERID_PROFIL = "userid";
    public static final String KEY_USERNAME_PROFIL = "nama";
    public static final String KEY_EMAIL_PROFIL = "email";
    public static final String KEY_TOKEN_PROFIL = "token";
    public static final String KEY_TELEPON_PROFIL = "telepon";
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";
    public static final String KEY_COMPANY = "company";

    /**
     * The first sixteen invoice keys hold the same column strings as the first sixteen conference
     * keys. That is why insertInvoice can fill this table using conference keys, and why
     * getAllInvoices can sort by the conference _id key.
     */
    public static final String TABLE_INVOICE = "invoice";
    public static final String KEY_ID_INVOICE = "_id";
    public static final String KEY_INVOICE_ID = "id_invoice";
    public static final String KEY_SUBJECT_INVOICE = "name";
    public static final String KEY_ADMIN_NAME_INVOICE = "admin_name";
    public static final String KEY_ADMIN_PHONE_INVOICE = "admin_phone";
    public static final String KEY_ADMIN_EMAIL_INVOICE = "admin_email";
    public static final String KEY_SCHEDULE_INVOICE = "schedule";
    public static final String KEY_DURATION_INVOICE = "duration";
    public static final String KEY_TIMESTAMP_INVOICE = "timestamp";
    public static final String KEY_MEMBER_INVOICE = "person";
    public static final String KEY_PAY_INVOICE = "pay";
    public static final String KEY_TAX_INVOICE = "tax";
    public static final String KEY_PRICE_INVOICE = "price";
    public static final String KEY_JSON_INVOICE = "json";
    public static final String KEY_BODY_INVOICE = "body";
    public static final String KEY_RESPON_INVOICE = "respon";

    /**
     * The conference table repeats the sixteen invoice columns in the same order and appends two
     * more at the end.
     */
    public static final String TABLE_CONFERENCE = "conference";
    public static final String KEY_ID_CONFERENCE = "_id";
    public static final String KEY_INVOICE_CONFERENCE = "id_invoice";
    public static final String KEY_SUBJECT_CONFERENCE = "name";
    public static final String KEY_ADMIN_NAME_CONFERENCE = "admin_name";
    public static final String KEY_ADMIN_PHONE_CONFERENCE = "admin_phone";
    public static final String KEY_ADMIN_EMAIL_CONFERENCE = "admin_email";
    public static final String KEY_SCHEDULE_CONFERENCE = "schedule";
    public static final String KEY_DURATION_CONFERENCE = "duration";
    public static final String KEY_TIMESTAMP_CONFERENCE = "timestamp";
    public static final String KEY_MEMBER_CONFERENCE = "person";
    public static final String KEY_PAY_CONFERENCE = "pay";
    public static final String KEY_TAX_CONFERENCE = "tax";
    public static final String KEY_PRICE_CONFERENCE = "price";
    public static final String KEY_JSON_CONFERENCE = "json";
    public static final String KEY_BODY_CONFERENCE = "body";
    public static final String KEY_RESPON_CONFERENCE = "respon";
    /**
     * These two are appended after respon, so they sit at positions 16 and 17, where
     * getAllConference reads them. The seed rows from insertConference never set them, so they
     * hold NULL.
     */
    public static final String KEY_CONFID_CONFERENCE = "conference_id";
    public static final String KEY_CONFPASS_CONFERENCE = "conference_pass";

    /**
     * Tracking has thirteen columns. It has no timestamp, member, price, json or body column, and
     * adds status and payment_code instead.
     */
    public static final String TABLE_TRACKING = "tracking";
    public static final String KEY_ID_TRACKING = "_id";
    public static final String KEY_TRACKING_ID = "id_invoice";
    public static final String KEY_CONFERENCE_NAME_TRACKING = "name";
    public static final String KEY_ADMIN_NAME_TRACKING = "admin_name";
    public static final String KEY_ADMIN_PHONE_TRACKING = "admin_phone";
    public static final String KEY_ADMIN_EMAIL_TRACKING = "admin_email";
    public static final String KEY_SCHEDULE_TRACKING = "schedule";
    public static final String KEY_DURATION_TRACKING = "duration";
    public static final String KEY_PAY_TRACKING = "pay";
    public static final String KEY_TAX_TRACKING = "tax";
    public static final String KEY_STATUS_TRACKING = "status";
    public static final String KEY_RESPON_TRACKING = "respon";
    /**
     * payment_code is the last column, read at index 12 by getAllTracking.
     */
    public static final String KEY_PAYMENT_CODE = "payment_code";

    public Resources res;

    public DatabaseHandler(Context context) {
        // A null cursor factory selects the default cursor. The database file is not opened here;
        // it opens on the first getWritableDatabase call, which is also when onCreate or onUpgrade
        // runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        res = context.getResources();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Each _id is INTEGER PRIMARY KEY, an alias for the SQLite row id, so an insert that omits
        // it gets the next id. Every other column in every table is TEXT, including amounts,
        // durations and timestamps.
        String createDummyTable = "CREATE TABLE " + TABLE_DUMMY + "(" + KEY_ID_DUMMY + " INTEGER PRIMARY KEY," + KEY_NAME_DUMMY + " TEXT," + KEY_DATE_DUMMY + " TEXT)";
        database.execSQL(createDummyTable);
        // Profile table, nine columns. Its CREATE order is what the indexes in getAllProfils
        // depend on.
        String createProfileTable = "CREATE TABLE " + TABLE_PROFILE + "(" + KEY_ID_PROFIL + " INTEGER PRIMARY KEY," + KEY_USERID_PROFIL + " TEXT," + KEY_USERNAME_PROFIL + " TEXT," + KEY_EMAIL_PROFIL + " TEXT," + KEY_TOKEN_PROFIL + " TEXT," + KEY_TELEPON_PROFIL + " TEXT," + KEY_CREATED_AT + " TEXT," + KEY_UPDATED_AT + " TEXT," + KEY_COMPANY + " TEXT" + ")";
        database.execSQL(createProfileTable);
        // The invoice schema equals the conference schema without its last two columns.
        String createInvoiceTable = "CREATE TABLE " + TABLE_INVOICE + "(" + KEY_ID_INVOICE + " INTEGER PRIMARY KEY," + KEY_INVOICE_ID + " TEXT," + KEY_SUBJECT_INVOICE + " TEXT," + KEY_ADMIN_NAME_INVOICE + " TEXT," + KEY_ADMIN_PHONE_INVOICE + " TEXT," + KEY_ADMIN_EMAIL_INVOICE + " TEXT," + KEY_SCHEDULE_INVOICE + " TEXT," + KEY_DURATION_INVOICE + " TEXT," + KEY_TIMESTAMP_INVOICE + " TEXT," + KEY_MEMBER_INVOICE + " TEXT," + KEY_PAY_INVOICE + " TEXT," + KEY_TAX_INVOICE + " TEXT," + KEY_PRICE_INVOICE + " TEXT," + KEY_JSON_INVOICE + " TEXT," + KEY_BODY_INVOICE + " TEXT," + KEY_RESPON_INVOICE + " TEXT" + ")";
        database.execSQL(createInvoiceTable);
        // Tracking is created before conference. Creation order does not matter because no table
        // refers to another.
        String createTrackingTable = "CREATE TABLE " + TABLE_TRACKING + "(" + KEY_ID_TRACKING + " INTEGER PRIMARY KEY," + KEY_TRACKING_ID + " TEXT," + KEY_CONFERENCE_NAME_TRACKING + " TEXT," + KEY_ADMIN_NAME_TRACKING + " TEXT," + KEY_ADMIN_PHONE_TRACKING + " TEXT," + KEY_ADMIN_EMAIL_TRACKING + " TEXT," + KEY_SCHEDULE_TRACKING + " TEXT," + KEY_DURATION_TRACKING + " TEXT," + KEY_PAY_TRACKING + " TEXT," + KEY_TAX_TRACKING + " TEXT," + KEY_STATUS_TRACKING + " TEXT," + KEY_RESPON_TRACKING + " TEXT," + KEY_PAYMENT_CODE + " TEXT" + ")";
        database.execSQL(createTrackingTable);
        // Conference is the widest table, with eighteen columns. Any column added here must be
        // appended at the end or read at a new index in getAllConference.
        String createConferenceTable = "CREATE TABLE " + TABLE_CONFERENCE + "(" + KEY_ID_CONFERENCE + " INTEGER PRIMARY KEY," + KEY_INVOICE_CONFERENCE + " TEXT," + KEY_SUBJECT_CONFERENCE + " TEXT," + KEY_ADMIN_NAME_CONFERENCE + " TEXT," + KEY_ADMIN_PHONE_CONFERENCE + " TEXT," + KEY_ADMIN_EMAIL_CONFERENCE + " TEXT," + KEY_SCHEDULE_CONFERENCE + " TEXT," + KEY_DURATION_CONFERENCE + " TEXT," + KEY_TIMESTAMP_CONFERENCE + " TEXT," + KEY_MEMBER_CONFERENCE + " TEXT," + KEY_PAY_CONFERENCE + " TEXT," + KEY_TAX_CONFERENCE + " TEXT," + KEY_PRICE_CONFERENCE + " TEXT," + KEY_JSON_CONFERENCE + " TEXT," + KEY_BODY_CONFERENCE + " TEXT," + KEY_RESPON_CONFERENCE + " TEXT," + KEY_CONFID_CONFERENCE + " TEXT," + KEY_CONFPASS_CONFERENCE + " TEXT" + ")";
        database.execSQL(createConferenceTable);

        // Seeding runs only after all five CREATE statements, because each insert needs its table
        // to exist. The seed methods use the handle passed in rather than getWritableDatabase,
        // since the helper is still inside its own open call at this point.
        insertInvoice(database);
        insertConference(database);
        insertTracking(database);
    }

    /**
     * Inserts six sample conference rows through one reused ContentValues. Every row puts the same
     * fifteen keys, so nothing carries over from the previous row. conference_id and
     * conference_pass are never put, so they stay NULL in all six rows.
     */
    public void insertConference(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(KEY_INVOICE_CONFERENCE, "NPPR1497006000211");
        values.put(KEY_SUBJECT_CONFERENCE, "Konferensi Testing Belum Mulai");
        values.put(KEY_ADMIN_NAME_CONFERENCE, "Contoh Admin");
        values.put(KEY_ADMIN_PHONE_CONFERENCE, "+620000000000");
        values.put(KEY_ADMIN_EMAIL_CONFERENCE, "admin@conference.example");
        values.put(KEY_SCHEDULE_CONFERENCE, "09-06-2017 16:00 WIB");
        values.put(KEY_DURATION_CONFERENCE, "1800000");
        values.put(KEY_TIMESTAMP_CONFERENCE, "1498867200");
        values.put(KEY_MEMBER_CONFERENCE, "");
        // In every seed row the price equals pay plus tax: 10000 + 1000 = 11000, with all three
        // stored as text.
        values.put(KEY_PAY_CONFERENCE, "10000");
        values.put(KEY_TAX_CONFERENCE, "1000");
        values.put(KEY_PRICE_CONFERENCE, "11000");
        values.put(KEY_JSON_CONFERENCE, "");
        values.put(KEY_BODY_CONFERENCE, "");
        values.put(KEY_RESPON_CONFERENCE, "");
        // insert adds the row with a fresh _id. The same ContentValues is then overwritten key by
        // key for the next row.
        database.insert(TABLE_CONFERENCE, null, values);

        // Four of the six seeded conference rows share this invoice number: the first, second,
        // third and fifth. A modifySchedule call with this number therefore rewrites all four rows
        // at once.
        values.put(KEY_INVOICE_CONFERENCE, "NPPR1497006000211");
        values.put(KEY_SUBJECT_CONFERENCE, "Konferensi Testing Sedang Berlangsung");
        values.put(KEY_ADMIN_NAME_CONFERENCE, "Contoh Admin");
        values.put(KEY_ADMIN_PHONE_CONFERENCE, "+620000000000");
        values.put(KEY_ADMIN_EMAIL_CONFERENCE, "admin@conference.example");
        values.put(KEY_SCHEDULE_CONFERENCE, "09-06-2017 16:00 WIB");
        values.put(KEY_DURATION_CONFERENCE, "1800000");
        values.put(KEY_TIMESTAMP_CONFERENCE, "1497763800");
        values.put(KEY_MEMBER_CONFERENCE, "");
        values.put(KEY_PAY_CONFERENCE, "10000");
        values.put(KEY_TAX_CONFERENCE, "1000");
        values.put(KEY_PRICE_CONFERENCE, "11000");
        values.put(KEY_JSON_CONFERENCE, "");
        values.put(KEY_BODY_CONFERENCE, "");
        values.put(KEY_RESPON_CONFERENCE, "");
        database.insert(TABLE_CONFERENCE, null, values);

        values.put(KEY_INVOICE_CONFERENCE, "NPPR1497006000211");
        values.put(KEY_SUBJECT_CONFERENCE, "Konferensi Testing Sudah Lewat");
        values.put(KEY_ADMIN_NAME_CONFERENCE, "Contoh Admin");
        values.put(KEY_ADMIN_PHONE_CONFERENCE, "+620000000000");
        values.put(KEY_ADMIN_EMAIL_CONFERENCE, "admin@conference.example");
        values.put(KEY_SCHEDULE_CONFERENCE, "09-06-2017 16:00 WIB");
        values.put(KEY_DURATION_CONFERENCE, "1800000");
        values.put(KEY_TIMESTAMP_CONFERENCE, "1496534400");
        values.put(KEY_MEMBER_CONFERENCE, "");
        values.put(KEY_PAY_CONFERENCE, "10000");
        values.put(KEY_TAX_CONFERENCE, "1000");
        values.put(KEY_PRICE_CONFERENCE, "11000");
        values.put(KEY_JSON_CONFERENCE, "");
        values.put(KEY_BODY_CONFERENCE, "");
        values.put(KEY_RESPON_CONFERENCE, "");
        database.insert(TABLE_CONFERENCE, null, values);

        // Only this conference row carries the number ending 365. The invoice seed and the first
        // tracking seed use the same number.
        values.put(KEY_INVOICE_CONFERENCE, "NPPR1497006000365");
        values.put(KEY_SUBJECT_CONFERENCE, "Konferensi Sore");
        values.put(KEY_ADMIN_NAME_CONFERENCE, "Contoh Admin");
        values.put(KEY_ADMIN_PHONE_CONFERENCE, "+620000000000");
        values.put(KEY_ADMIN_EMAIL_CONFERENCE, "admin@conference.example");
        values.put(KEY_SCHEDULE_CONFERENCE, "09-06-2017 16:00 WIB");
        values.put(KEY_DURATION_CONFERENCE, "1800000");
        values.put(KEY_TIMESTAMP_CONFERENCE, "1498867200");
        values.put(KEY_MEMBER_CONFERENCE, "");
        values.put(KEY_PAY_CONFERENCE, "10000");
        values.put(KEY_TAX_CONFERENCE, "1000");
        values.put(KEY_PRICE_CONFERENCE, "11000");
        values.put(KEY_JSON_CONFERENCE, "");
        values.put(KEY_BODY_CONFERENCE, "");
        values.put(KEY_RESPON_CONFERENCE, "");
        database.insert(TABLE_CONFERENCE, null, values);

        // This row reuses the number ending 211, and its subject matches the second tracking seed.
        values.put(KEY_INVOICE_CONFERENCE, "NPPR1497006000211");
        values.put(KEY_SUBJECT_CONFERENCE, "Konferensi Malam");
        values.put(KEY_ADMIN_NAME_CONFERENCE, "Contoh Admin");
        values.put(KEY_ADMIN_PHONE_CONFERENCE, "+620000000000");
        values.put(KEY_ADMIN_EMAIL_CONFERENCE, "admin@conference.example");
        values.put(KEY_SCHEDULE_CONFERENCE, "09-06-2017 16:00 WIB");
        values.put(KEY_DURATION_CONFERENCE, "1800000");
        values.put(KEY_TIMESTAMP_CONFERENCE, "1497507957");
        values.put(KEY_MEMBER_CONFERENCE, "");
        values.put(KEY_PAY_CONFERENCE, "10000");
        values.put(KEY_TAX_CONFERENCE, "1000");
        values.put(KEY_PRICE_CONFERENCE, "11000");
        values.put(KEY_JSON_CONFERENCE, "");
        values.put(KEY_BODY_CONFERENCE, "");
        values.put(KEY_RESPON_CONFERENCE, "");
        database.insert(TABLE_CONFERENCE, null, values);

        // This is the only seed row with its own schedule text and the number ending 759. No
        // invoice or tracking seed shares that number.
        values.put(KEY_INVOICE_CONFERENCE, "NPPR1497546000759");
        values.put(KEY_SUBJECT_CONFERENCE, "Konferensi Terjadwal");
        values.put(KEY_ADMIN_NAME_CONFERENCE, "Contoh Admin");
        values.put(KEY_ADMIN_PHONE_CONFERENCE, "+620000000000");
        values.put(KEY_ADMIN_EMAIL_CONFERENCE, "admin@conference.example");
        values.put(KEY_SCHEDULE_CONFERENCE, "17-06-2017 09:30 WIB");
        values.put(KEY_DURATION_CONFERENCE, "1800000");
        values.put(KEY_TIMESTAMP_CONFERENCE, "1497691800");
        values.put(KEY_MEMBER_CONFERENCE, "");
        values.put(KEY_PAY_CONFERENCE, "10000");
        values.put(KEY_TAX_CONFERENCE, "1000");
        values.put(KEY_PRICE_CONFERENCE, "11000");
        values.put(KEY_JSON_CONFERENCE, "");
        values.put(KEY_BODY_CONFERENCE, "");
        values.put(KEY_RESPON_CONFERENCE, "");
        database.insert(TABLE_CONFERENCE, null, values);
    }

    /**
     * Seeds one invoice row by putting conference keys into TABLE_INVOICE. This works only while
     * those keys hold the same column strings as the invoice keys; for example,
     * KEY_INVOICE_CONFERENCE and KEY_INVOICE_ID are both id_invoice.
     */
    public void insertInvoice(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(KEY_INVOICE_CONFERENCE, "NPPR1497006000365");
        values.put(KEY_SUBJECT_CONFERENCE, "Konferensi Sore");
        values.put(KEY_ADMIN_NAME_CONFERENCE, "Contoh Admin");
        values.put(KEY_ADMIN_PHONE_CONFERENCE, "+620000000000");
        values.put(KEY_ADMIN_EMAIL_CONFERENCE, "admin@conference.example");
        values.put(KEY_SCHEDULE_CONFERENCE, "09-06-2017 16:00 WIB");
        values.put(KEY_DURATION_CONFERENCE, "1800000");
        values.put(KEY_TIMESTAMP_CONFERENCE, "1498867200");
        values.put(KEY_MEMBER_CONFERENCE, "");
        values.put(KEY_PAY_CONFERENCE, "10000");
        values.put(KEY_TAX_CONFERENCE, "1000");
        values.put(KEY_PRICE_CONFERENCE, "11000");
        values.put(KEY_JSON_CONFERENCE, "");
        values.put(KEY_BODY_CONFERENCE, "");
        values.put(KEY_RESPON_CONFERENCE, "");
        database.insert(TABLE_INVOICE, null, values);
    }

    /**
     * Reuses one ContentValues like insertConference. Both rows set every tracking key, so the
     * second row holds nothing from the first.
     */
    public void insertTracking(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(KEY_TRACKING_ID, "NPPR1497006000365");
        values.put(KEY_CONFERENCE_NAME_TRACKING, "Konferensi Sore");
        values.put(KEY_ADMIN_NAME_TRACKING, "Contoh Admin");
        values.put(KEY_ADMIN_PHONE_TRACKING, "+620000000000");
        values.put(KEY_ADMIN_EMAIL_TRACKING, "admin@conference.example");
        values.put(KEY_SCHEDULE_TRACKING, "09-06-2017 16:00 WIB");
        values.put(KEY_DURATION_TRACKING, "1800000");
        values.put(KEY_PAY_TRACKING, "10000");
        values.put(KEY_TAX_TRACKING, "1000");
        // Both tracking seeds store status as the text 1, which getAllTracking passes to setStatus
        // unchanged.
        values.put(KEY_STATUS_TRACKING, "1");
        values.put(KEY_RESPON_TRACKING, "");
        // The payment codes differ between the two rows. Their invoice numbers match the Sore and
        // Malam conference seeds.
        values.put(KEY_PAYMENT_CODE, "021222222");
        database.insert(TABLE_TRACKING, null, values);

        values.put(KEY_TRACKING_ID, "NPPR1497006000211");
        values.put(KEY_CONFERENCE_NAME_TRACKING, "Konferensi Malam");
        values.put(KEY_ADMIN_NAME_TRACKING, "Contoh Admin");
        values.put(KEY_ADMIN_PHONE_TRACKING, "+620000000000");
        values.put(KEY_ADMIN_EMAIL_TRACKING, "admin@conference.example");
        values.put(KEY_SCHEDULE_TRACKING, "09-06-2017 16:00 WIB");
        values.put(KEY_DURATION_TRACKING, "1800000");
        values.put(KEY_PAY_TRACKING, "10000");
        values.put(KEY_TAX_TRACKING, "1000");
        values.put(KEY_STATUS_TRACKING, "1");
        values.put(KEY_RESPON_TRACKING, "");
        values.put(KEY_PAYMENT_CODE, "021111111");
        database.insert(TABLE_TRACKING, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops every table regardless of oldVersion and newVersion, then rebuilds through
        // onCreate. Each table created in onCreate must be dropped here first, because its CREATE
        // TABLE has no IF NOT EXISTS and would fail on a table that still exists. IF EXISTS keeps
        // a drop from failing on a missing table.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_DUMMY);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_INVOICE);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILE);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACKING);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFERENCE);
        // After the rebuild, only the seed rows exist, so rows added through the tambah methods
        // are gone.
        onCreate(database);
    }

    /**
     * Empties the profile table and keeps its schema. The connection stays open, unlike after the
     * tambah methods. Because _id is a plain INTEGER PRIMARY KEY, the next insert into the emptied
     * table gets id 1 again.
     */
    public void hapusDbaseProfil() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DELETE FROM " + TABLE_PROFILE);
    }

    /**
     * Same pattern as hapusDbaseProfil, applied to the tracking table, including seed rows.
     */
    public void hapusDbaseTracking() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DELETE FROM " + TABLE_TRACKING);
    }

    /**
     * Same pattern, applied to the invoice table.
     */
    public void hapusDbaseInvoice() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DELETE FROM " + TABLE_INVOICE);
    }

    /**
     * Same pattern, applied to every conference row, seeded or added.
     */
    public void hapusDbaseConference() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DELETE FROM " + TABLE_CONFERENCE);
    }

    /**
     * Deletes only the conference row whose _id equals id_conf, passed as a bound parameter rather
     * than spliced into the SQL. The bound text gets numeric affinity when compared with the
     * integer key, so "3" matches _id 3, while a non-numeric string matches nothing and deletes no
     * row.
     */
    public void hapusConference(String id_conf) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DELETE FROM " + TABLE_CONFERENCE + " WHERE " + KEY_ID_CONFERENCE + " = ?", new Object[]{id_conf});
    }

    /**
     * Sets timestamp and schedule on every conference row whose id_invoice equals pid, matching by
     * number and not by _id. With the seed data, pid NPPR1497006000211 changes four rows, and a
     * pid that matches nothing changes nothing without error. Invoice and tracking rows with the
     * same number keep their old schedule.
     */
    public void modifySchedule(String timestamp, String schedule, String pid) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("UPDATE " + TABLE_CONFERENCE + " SET " + KEY_TIMESTAMP_CONFERENCE + " = ?, " + KEY_SCHEDULE_CONFERENCE + " = ? WHERE " + KEY_INVOICE_CONFERENCE + " = ?", new Object[]{timestamp, schedule, pid});
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
    public void tambahProfil(Profil item) {
        // Maps the profile's getters to the eight text columns. _id is left out, so SQLite assigns
        // it. Nothing checks for an existing profile, so two calls leave two rows.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USERID_PROFIL, item.getUserID());
        values.put(KEY_USERNAME_PROFIL, item.getUsername());
        values.put(KEY_EMAIL_PROFIL, item.getEmails());
        values.put(KEY_TOKEN_PROFIL, item.getToken());
        values.put(KEY_TELEPON_PROFIL, item.getTelepon());
        values.put(KEY_CREATED_AT, item.getCreate());
        values.put(KEY_UPDATED_AT, item.getUpdate());
        values.put(KEY_COMPANY, item.get_company());
        database.insert(TABLE_PROFILE, null, values);
        // Closes the connection after the single insert. The next getWritableDatabase call on this
        // helper opens it again.
        database.close();
    }

    /**
     * Same flow as tambahProfil for one invoice: fifteen columns come from the invoice getters,
     * SQLite assigns _id, and the connection is closed afterwards.
     */
    public void tambahInvoice(Invoice invoice) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_INVOICE_ID, invoice.getNumberInvoice());
        values.put(KEY_SUBJECT_INVOICE, invoice.getSubjectInvoice());
        values.put(KEY_ADMIN_NAME_INVOICE, invoice.getNameAdminInvoice());
        values.put(KEY_ADMIN_PHONE_INVOICE, invoice.getPhoneAdminInvoice());
        values.put(KEY_ADMIN_EMAIL_INVOICE, invoice.getEmailAdminInvoice());
        values.put(KEY_SCHEDULE_INVOICE, invoice.getScheduleInvoice());
        values.put(KEY_DURATION_INVOICE, invoice.getDurationInvoice());
        values.put(KEY_TIMESTAMP_INVOICE, invoice.getTimestampInvoice());
        values.put(KEY_MEMBER_INVOICE, invoice.getMemberInvoice());
        values.put(KEY_PAY_INVOICE, invoice.getPayInvoice());
        values.put(KEY_TAX_INVOICE, invoice.getTaxInvoice());
        values.put(KEY_PRICE_INVOICE, invoice.getPriceInvoice());
        values.put(KEY_JSON_INVOICE, invoice.getJsonInvoice());
        values.put(KEY_BODY_INVOICE, invoice.getBodyInvoice());
        values.put(KEY_RESPON_INVOICE, invoice.getRespon());
        database.insert(TABLE_INVOICE, null, values);
        database.close();
    }

    /**
     * Writes the conference's payment code into conference_id and its type into conference_pass.
     * getAllConference reads indexes 16 and 17 back into setPayment_code and setType, so each
     * value returns to the field it came from.
     */
    public void tambahConference(Conference conference) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_INVOICE_CONFERENCE, conference.getNumberInvoice());
        values.put(KEY_SUBJECT_CONFERENCE, conference.getSubjectInvoice());
        values.put(KEY_ADMIN_NAME_CONFERENCE, conference.getNameAdminInvoice());
        values.put(KEY_ADMIN_PHONE_CONFERENCE, conference.getPhoneAdminInvoice());
        values.put(KEY_ADMIN_EMAIL_CONFERENCE, conference.getEmailAdminInvoice());
        values.put(KEY_SCHEDULE_CONFERENCE, conference.getScheduleInvoice());
        values.put(KEY_DURATION_CONFERENCE, conference.getDurationInvoice());
        values.put(KEY_TIMESTAMP_CONFERENCE, conference.getTimestampInvoice());
        values.put(KEY_MEMBER_CONFERENCE, conference.getMemberInvoice());
        values.put(KEY_PAY_CONFERENCE, conference.getPayInvoice());
        values.put(KEY_TAX_CONFERENCE, conference.getTaxInvoice());
        values.put(KEY_PRICE_CONFERENCE, conference.getPriceInvoice());
        values.put(KEY_JSON_CONFERENCE, conference.getJsonInvoice());
        values.put(KEY_BODY_CONFERENCE, conference.getBodyInvoice());
        values.put(KEY_RESPON_CONFERENCE, conference.getRespon());
        values.put(KEY_CONFID_CONFERENCE, conference.getPayment_code());
        values.put(KEY_CONFPASS_CONFERENCE, conference.getType());
        database.insert(TABLE_CONFERENCE, null, values);
        database.close();
    }

    /**
     * Stores one tracking row from twelve getters, so only these twelve values and the assigned
     * _id are kept.
     */
    public void tambahTracking(Tracking tracking) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TRACKING_ID, tracking.getIdInvoice());
        values.put(KEY_CONFERENCE_NAME_TRACKING, tracking.getNameInvoice());
        values.put(KEY_ADMIN_NAME_TRACKING, tracking.getNameAdminInvoice());
        values.put(KEY_ADMIN_PHONE_TRACKING, tracking.getPhoneAdminInvoice());
        values.put(KEY_ADMIN_EMAIL_TRACKING, tracking.getEmailAdminInvoice());
        values.put(KEY_SCHEDULE_TRACKING, tracking.getScheduleInvoice());
        values.put(KEY_DURATION_TRACKING, tracking.getDurationInvoice());
        values.put(KEY_PAY_TRACKING, tracking.getPayInvoice());
        values.put(KEY_TAX_TRACKING, tracking.getTaxInvoice());
        values.put(KEY_STATUS_TRACKING, tracking.getStatus());
        values.put(KEY_RESPON_TRACKING, tracking.getRespon());
        values.put(KEY_PAYMENT_CODE, tracking.getPayment_code());
        database.insert(TABLE_TRACKING, null, values);
        database.close();
    }

    /**
     * Reads every dummy row into a Data object by column position. There is no ORDER BY, so the
     * list follows whatever order SQLite returns.
     */
    public List<Data> getAllData() {
        List<Data> dataList = new ArrayList<Data>();
        String selectQuery = "SELECT " + " * FROM " + TABLE_DUMMY;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty table. The loop is then skipped, an empty list is
        // returned, and the cursor is still closed below.
        if (cursor.moveToFirst()) {
            do {
                Data data = new Data();
                data.setId(cursor.getString(0));
                data.setName(cursor.getString(1));
                data.setDate(cursor.getString(2));
                dataList.add(data);
            } while (cursor.moveToNext());
        }
        // The cursor is closed, but the database stays open for later calls.
        cursor.close();
        return dataList;
    }

    /**
     * Builds one Profil per row, reading indexes 0 to 8 in CREATE order, and again without an
     * ORDER BY. The _id is read as text and parsed; parsing succeeds because the key column always
     * holds an integer.
     */
    public List<Profil> getAllProfils() {
        List<Profil> dpList = new ArrayList<Profil>();
        String selectQuery = "SELECT * FROM " + TABLE_PROFILE;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Profil profil = new Profil();
                profil.setID(Integer.parseInt(cursor.getString(0)));
                profil.setUserID(cursor.getString(1));
                profil.setUsername(cursor.getString(2));
                profil.setEmails(cursor.getString(3));
                profil.setToken(cursor.getString(4));
                profil.setTelepon(cursor.getString(5));
                profil.setCreate(cursor.getString(6));
                profil.setUpdate(cursor.getString(7));
                profil.set_company(cursor.getString(8));
                dpList.add(profil);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dpList;
    }

    /**
     * Returns invoices newest first. KEY_ID_CONFERENCE is the string _id, which is also the
     * invoice table's key, so rows with ids 1, 2 and 3 come back as 3, 2, 1.
     */
    public List<Invoice> getAllInvoices() {
        List<Invoice> invoiceList = new ArrayList<Invoice>();
        String selectQuery = "SELECT * FROM " + TABLE_INVOICE + " ORDER BY " + KEY_ID_CONFERENCE + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Invoice invoice = new Invoice();
                invoice.setId(Integer.parseInt(cursor.getString(0)));
                invoice.setNumberInvoice(cursor.getString(1));
                invoice.setSubjectInvoice(cursor.getString(2));
                invoice.setNameAdminInvoice(cursor.getString(3));
                invoice.setPhoneAdminInvoice(cursor.getString(4));
                invoice.setEmailAdminInvoice(cursor.getString(5));
                invoice.setScheduleInvoice(cursor.getString(6));
                invoice.setDurationInvoice(cursor.getString(7));
                invoice.setTimestampInvoice(cursor.getString(8));
                invoice.setMemberInvoice(cursor.getString(9));
                invoice.setPayInvoice(cursor.getString(10));
                invoice.setTaxInvoice(cursor.getString(11));
                invoice.setPriceInvoice(cursor.getString(12));
                invoice.setJsonInvoice(cursor.getString(13));
                invoice.setBodyInvoice(cursor.getString(14));
                invoice.setRespon(cursor.getString(15));
                invoiceList.add(invoice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return invoiceList;
    }

    /**
     * Reads all eighteen conference columns by position, newest _id first. Seeded rows yield null
     * at indexes 16 and 17, because insertConference never sets them.
     */
    public List<Conference> getAllConference() {
        List<Conference> conferenceList = new ArrayList<Conference>();
        String selectQuery = "SELECT * FROM " + TABLE_CONFERENCE + " ORDER BY " + KEY_ID_CONFERENCE + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Conference conference = new Conference();
                conference.setId(Integer.parseInt(cursor.getString(0)));
                conference.setNumberInvoice(cursor.getString(1));
                conference.setSubjectInvoice(cursor.getString(2));
                conference.setNameAdminInvoice(cursor.getString(3));
                conference.setPhoneAdminInvoice(cursor.getString(4));
                conference.setEmailAdminInvoice(cursor.getString(5));
                conference.setScheduleInvoice(cursor.getString(6));
                conference.setDurationInvoice(cursor.getString(7));
                conference.setTimestampInvoice(cursor.getString(8));
                conference.setMemberInvoice(cursor.getString(9));
                conference.setPayInvoice(cursor.getString(10));
                conference.setTaxInvoice(cursor.getString(11));
                conference.setPriceInvoice(cursor.getString(12));
                conference.setJsonInvoice(cursor.getString(13));
                conference.setBodyInvoice(cursor.getString(14));
                conference.setRespon(cursor.getString(15));
                conference.setPayment_code(cursor.getString(16));
                conference.setType(cursor.getString(17));
                conferenceList.add(conference);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return conferenceList;
    }

    /**
     * Tracking rows come back by descending _id, so a row added with tambahTracking appears before
     * the seed rows while those remain.
     */
    public List<Tracking> getAllTracking() {
        List<Tracking> trackingList = new ArrayList<Tracking>();
        String selectQuery = "SELECT * FROM " + TABLE_TRACKING + " ORDER BY " + KEY_ID_TRACKING + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Tracking tracking = new Tracking();
                tracking.setId(Integer.parseInt(cursor.getString(0)));
                tracking.setIdInvoice(cursor.getString(1));
                tracking.setNameInvoice(cursor.getString(2));
                tracking.setNameAdminInvoice(cursor.getString(3));
                tracking.setPhoneAdminInvoice(cursor.getString(4));
                tracking.setEmailAdminInvoice(cursor.getString(5));
                tracking.setScheduleInvoice(cursor.getString(6));
                tracking.setDurationInvoice(cursor.getString(7));
                tracking.setPayInvoice(cursor.getString(8));
                tracking.setTaxInvoice(cursor.getString(9));
                tracking.setStatus(cursor.getString(10));
                tracking.setRespon(cursor.getString(11));
                tracking.setPayment_code(cursor.getString(12));
                trackingList.add(tracking);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return trackingList;
    }

}
