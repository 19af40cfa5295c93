/*
 * Replacement for the app's own backend (APIConfig.API_LOCAL_*): users with a token each,
 * conferences, their schedules and invoices, and prices, kept in memory while it runs. Every call
 * but register, login and an invoice's config needs "Authorization: Bearer <token>"; a bad or
 * missing token answers error:true. No call marks an invoice paid.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves an in-memory store of users and conferences from one synchronized handler, so requests
 * run one at a time. Register and login return the user object, which carries a random hex token.
 * That token, sent as a Bearer header, selects the user for every other path. Conference rows are
 * appended in order and each user's rows are listed newest first. Every reply goes out as HTTP 200
 * with an error flag, and a JSONException becomes an error body.
 */
class Backend implements HttpHandler {

    static final String UNPAID = "Tidak Ada Data";
    private static final String[] CONFERENCE_KEYS = {"id_conference", "id_invoice", "name", "admin_name",
            "admin_phone", "admin_email", "schedule", "duration", "timestamp", "person", "pay", "tax", "price",
            "json", "body", "respon", "payment_code", "type", "payment_type", "room_password"};

    private final Map<String, JSONObject> usersByEmail = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JSONObject> usersByToken = new HashMap<>();
    private final List<JSONObject> conferences = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId;

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/backend".length());
        Map<String, String> form = Servers.form(Servers.body(exchange));
        JSONObject reply;
        try {
            if (path.equals("/register")) {
                reply = register(form);
            } else if (path.equals("/login")) {
                reply = login(form);
            } else if (path.startsWith("/config/")) {
                reply = config(path.substring("/config/".length()));
            } else {
                JSONObject user = usersByToken.get(Servers.authorization(exchange, "Bearer"));
                if (user == null) {
                    reply = error("Unauthorized");
                } else {
                    reply = forUser(user.getString("id"), path, form);
                }
            }
        } catch (JSONException e) {
            reply = errorOf(e.getMessage());
        }
        Servers.send(exchange, 200, "application/json", reply.toString());
    }

    private JSONObject forUser(String userId, String path, Map<String, String> form) throws JSONException {
        if (path.equals("/home")) {
            JSONArray prepaid = new JSONArray();
            JSONArray postpaid = new JSONArray();
            long now = System.currentTimeMillis() / 1000;
            for (JSONObject row : rowsOf(userId)) {
                JSONObject shown = new JSONObject(row.toString()).put("schedule_status", status(row, now));
                ("postpaid".equals(row.getString("payment_type")) ? postpaid : prepaid).put(shown);
            }
            return ok(new JSONObject().put("conference", prepaid).put("conferencePostpaid", postpaid));
        } else if (path.equals("/history")) {
            JSONArray rows = new JSONArray();
            for (JSONObject row : rowsOf(userId)) {
                rows.put(row);
            }
            return ok(rows);
        } else if (path.equals("/harga")) {
            JSONArray prices = new JSONArray();
            for (int person = 5; person <= 30; person += 5) {
                prices.put(new JSONObject().put("jumlah", person).put("harga", person * 2000));
            }
            return ok(prices);
        } else if (path.equals("/conference-add")) {
            if (blank(form.get("id_invoice")) || blank(form.get("name"))) {
                return error("Invoice and name are required");
            }
            JSONObject row = new JSONObject().put("id", String.valueOf(++lastId)).put("user_id", userId)
                    .put("payment_success", UNPAID);
            for (String key : CONFERENCE_KEYS) {
                row.put(key, form.containsKey(key) ? form.get(key) : "");
            }
            conferences.add(row);
            return ok(row);
        } else if (path.equals("/conference-modify")) {
            for (JSONObject row : rowsOf(userId)) {
                if (row.getString("id").equals(form.get("id")) && !blank(form.get("timestamp"))) {
                    row.put("schedule", form.get("schedule")).put("timestamp", form.get("timestamp"));
                    return ok(row);
                }
            }
            return error("Conference not found");
        } else if (path.startsWith("/conference/")) {
            JSONObject row = byInvoice(rowsOf(userId), path.substring("/conference/".length()));
            return row == null ? error("Conference not found") : ok(new JSONObject().put("schedule", row.getString("schedule")));
        }
        return error("Unknown call");
    }

    private JSONObject register(Map<String, String> form) throws JSONException {
        String email = form.get("email");
        if (blank(form.get("name")) || blank(email) || blank(form.get("password")) || blank(form.get("phone"))) {
            return error("Name, email, password and phone are required");
        }
        if (usersByEmail.containsKey(email)) {
            return error("User already existed");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject user = new JSONObject().put("id", String.valueOf(usersByEmail.size() + 1))
                .put("name", form.get("name")).put("email", email).put("phone", form.get("phone"))
                .put("company", form.containsKey("company") ? form.get("company") : "")
                .put("created_at", now).put("updated_at", now).put("token", newToken());
        usersByEmail.put(email, user);
        passwords.put(email, form.get("password"));
        usersByToken.put(user.getString("token"), user);
        return ok(user);
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        String email = form.get("email");
        String password = passwords.get(email);
        if (password == null || !password.equals(form.get("password"))) {
            return error("Wrong email or password");
        }
        return ok(usersByEmail.get(email));
    }

    /** The room of a prepaid invoice, given only once the invoice is paid. */
    private JSONObject config(String invoice) throws JSONException {
        JSONObject row = byInvoice(conferences, invoice);
        if (row == null || UNPAID.equals(row.getString("payment_success"))) {
            return error("Invoice is not paid");
        }
        return ok(new JSONObject().put("id", row.getString("id")).put("transaction_id", row.getString("payment_code"))
                .put("conference_id", row.getString("id_conference")).put("password", row.getString("room_password")));
    }

    private static String status(JSONObject row, long now) throws JSONException {
        try {
            long start = Long.parseLong(row.getString("timestamp"));
            long end = start + Long.parseLong(row.getString("duration")) / 1000;
            return now < start ? "Scheduled" : now < end ? "On Going" : "Finished";
        } catch (NumberFormatException e) {
            return "Scheduled";
        }
    }

    private List<JSONObject> rowsOf(String userId) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = conferences.size() - 1; i >= 0; i--) {
            if (conferences.get(i).getString("user_id").equals(userId)) {
                rows.add(conferences.get(i));
            }
        }
        return rows;
    }

    private static JSONObject byInvoice(List<JSONObject> rows, String invoice) throws JSONException {
        for (JSONObject row : rows) {
            if (row.getString("id_invoice").equals(invoice)) {
                return row;
            }
        }
        return null;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("error", false).put("data", data);
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", true).put("message", message);
    }

    private static JSONObject errorOf(String message) {
        try {
            return error(message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
