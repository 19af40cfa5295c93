/*
 * Plain stand-in for the conference provider (the real one dials phones): client tokens
 * (API_GET_TOKEN, Basic credential), conferences created from the posted body (API_POSTPAID2),
 * control sessions, the conference info, modify, invite and the participant list
 * (API_MANAGE_*). It keeps its rooms in memory and calls nobody. Its JSON bodies arrive with the
 * app's awkward form field behind them, which it drops.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps conferences, issued tokens and sessions in memory behind one synchronized handler.
 * /oauth/token issues a 12-digit token for any Basic header with grant_type client_credentials.
 * Every other path needs one of those tokens and has its body parsed as JSON, after the trailing
 * form field is cut off. /conference creates a room with an 8-digit ID and numeric chair and
 * general passwords below 10000. /manage/modify needs only the token. /manage/session trades the
 * ID and chair password for a session, which display, invite and subscribers then require for that
 * same ID. A missing token gets 401 and malformed JSON gets 400.
 */
class Provider implements HttpHandler {

    private static final String[] INFO_KEYS = {"startTime", "timeZone", "length", "size", "subject",
            "autoProlongTime", "accessNumber"};

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, JSONObject> conferences = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/provider".length());
        String body = Servers.body(exchange);
        try {
            if (path.equals("/oauth/token")) {
                if (Servers.authorization(exchange, "Basic") == null
                        || !"client_credentials".equals(Servers.form(body).get("grant_type"))) {
                    Servers.send(exchange, 401, "application/json", "{\"error\":\"invalid_client\"}");
                    return;
                }
                String token = digits(12);
                tokens.add(token);
                send(exchange, 200, new JSONObject().put("access_token", token).put("token_type", "Bearer"));
            } else if (!tokens.contains(Servers.authorization(exchange, "Bearer"))) {
                send(exchange, 401, description("Unauthorized"));
            } else {
                JSONObject request = new JSONObject(Servers.withoutAwkwardSuffix(body));
                JSONObject reply = manage(path, request);
                send(exchange, 200, reply);
            }
        } catch (JSONException e) {
            Servers.send(exchange, 400, "application/json", "{\"description\":\"Bad request\"}");
        }
    }

    private JSONObject manage(String path, JSONObject request) throws JSONException {
        if (path.equals("/conference")) {
            JSONObject info = request.has("scheduleConferneceInfo") ? request.getJSONObject("scheduleConferneceInfo")
                    : request.getJSONObject("scheduleConferenceInfo");
            JSONObject conference = new JSONObject().put("subscribers", new JSONArray());
            String id = digits(8);
            conference.put("conferenceKey", new JSONObject().put("conferenceID", id).put("subConferenceID", "0"));
            conference.put("passwords", new JSONArray()
                    .put(new JSONObject().put("conferenceRole", "chair").put("password", String.valueOf(random.nextInt(10000))))
                    .put(new JSONObject().put("conferenceRole", "general").put("password", String.valueOf(random.nextInt(10000)))));
            update(conference, info);
            conferences.put(id, conference);
            return new JSONObject().put("conference", conference);
        } else if (path.equals("/manage/session")) {
            JSONObject account = request.getJSONObject("account");
            JSONObject conference = conferences.get(account.getString("name"));
            if (conference == null || !samePassword(password(conference, "chair"), account.getString("password"))) {
                return description("Wrong conference ID or password");
            }
            String session = digits(16);
            sessions.put(session, account.getString("name"));
            return new JSONObject().put("profile", new JSONObject().put("session", session));
        } else if (path.equals("/manage/modify")) {
            JSONObject info = request.getJSONObject("scheduleConferenceInfo");
            JSONObject conference = conferences.get(info.getJSONObject("conferenceKey").getString("conferenceID"));
            if (conference == null) {
                return description("Conference not found");
            }
            update(conference, info);
            if (info.has("passwords")) {
                conference.put("passwords", info.getJSONArray("passwords"));
            }
            return description("Success");
        }
        JSONObject key = request.has("subscriber") ? request.getJSONObject("subscriber").getJSONObject("conferenceKey")
                : request.getJSONObject("conferenceKey");
        String id = key.getString("conferenceID");
        if (!id.equals(sessions.get(request.optString("session")))) {
            return description("Session is not valid for this conference");
        }
        JSONObject conference = conferences.get(id);
        if (path.equals("/manage/display")) {
            JSONObject info = new JSONObject().put("passwords", conference.getJSONArray("passwords"));
            for (String name : INFO_KEYS) {
                info.put(name, conference.optString(name));
            }
            return new JSONObject().put("conferenceInfo", info);
        } else if (path.equals("/manage/invite")) {
            conference.getJSONArray("subscribers").put(new JSONObject()
                    .put("subscriberID", request.getJSONObject("subscriber").getString("subscriberID"))
                    .put("callID", digits(6)).put("mute", false).put("silent", false));
            return description("Success");
        } else if (path.equals("/manage/subscribers")) {
            return new JSONObject().put("subscribers", conference.getJSONArray("subscribers"));
        }
        return description("Unknown call");
    }

    /** Copies the schedule from a posted conference info; a start of all zeros means now. */
    private void update(JSONObject conference, JSONObject info) throws JSONException {
        for (String name : INFO_KEYS) {
            if (info.has(name)) {
                conference.put(name, info.getString(name));
            }
        }
        if (conference.optString("startTime").replace("0", "").isEmpty()) {
            conference.put("startTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    private static String password(JSONObject conference, String role) throws JSONException {
        JSONArray passwords = conference.getJSONArray("passwords");
        for (int i = 0; i < passwords.length(); i++) {
            if (role.equals(passwords.getJSONObject(i).getString("conferenceRole"))) {
                return passwords.getJSONObject(i).getString("password");
            }
        }
        return null;
    }

    /** Passwords are numbers: the app shows and keeps them with leading zeros. */
    private static boolean samePassword(String expected, String given) {
        try {
            return expected != null && Long.parseLong(expected) == Long.parseLong(given);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private String digits(int count) {
        StringBuilder text = new StringBuilder().append(1 + random.nextInt(9));
        while (text.length() < count) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    private static JSONObject description(String text) throws JSONException {
        return new JSONObject().put("description", text);
    }

    private static void send(HttpExchange exchange, int status, JSONObject reply) throws IOException {
        Servers.send(exchange, status, "application/json", reply.toString());
    }
}
