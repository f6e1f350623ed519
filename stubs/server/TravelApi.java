// Part of the server stand-in: the travel ticket requests (list, new, the places to fly between) and
// the balances of E22, counted from the stored requests.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Iterator;

final class TravelApi {
    /** The request fields answered as text and as numbers, in the shape travelticketrequest._syncrequests reads. */
    private static final String[] TEXT = {"ticket_for_type", "ticket_for", "ticket_holder_name", "pnr", "flight_date_from",
            "flight_date_to", "ticket_file", "vacation_request", "note", "flight_number", "updated_at", "created_at"};
    private static final String[] NUMBERS = {"id", "is_deleted", "is_round_trip", "hr_approval", "completed", "paid"};

    private TravelApi() {
    }

    static void register(ServerStandIn s) {
        JSONObject state = s.state();
        JSONArray requests = state.optJSONArray("travel_requests");
        try {
            // seeded requests are dated from today: made days_ago, flying two weeks later (back one week after)
            for (int i = 0; i < requests.length(); i++) {
                JSONObject r = requests.getJSONObject(i);
                LocalDateTime made = ServerStandIn.clock().minusDays(r.getLong("days_ago"));
                LocalDate flight = made.toLocalDate().plusDays(14);
                r.put("created_at", made.format(ServerStandIn.FORMAT)).put("updated_at", made.format(ServerStandIn.FORMAT))
                        .put("flight_date_from", flight.toString()).put("flight_date_to", r.getInt("is_round_trip") == 1 ? flight.plusDays(7).toString() : "");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        s.auth("GET sttr/get_info", c -> balances(state, c));
        s.auth("GET sttr/places", c -> state.getJSONArray("travel_places"));
        s.auth("POST sttr/list", c -> {
            JSONArray out = new JSONArray();
            String since = ServerStandIn.str(c.body(), "updated_at");
            for (int i = 0; i < requests.length(); i++) {
                JSONObject r = requests.getJSONObject(i);
                if (r.getLong("employee_pn") == ServerStandIn.pn(c) && r.getString("updated_at").compareTo(since) >= 0) out.put(record(state, r));
            }
            return ServerStandIn.status(200).put("data", out);
        });
        s.auth("POST sttr/new", c -> create(state, c));
    }

    /** E22: the employee's maximum per category (seeded) and the used count of their stored requests. */
    private static JSONObject balances(JSONObject state, ServerStandIn.Call c) throws JSONException {
        JSONObject max = c.user().getJSONObject("travel").getJSONObject("max_balances"), used = new JSONObject();
        for (Iterator<String> k = max.keys(); k.hasNext(); ) used.put(k.next(), 0);
        JSONArray requests = state.getJSONArray("travel_requests");
        for (int i = 0; i < requests.length(); i++) {
            JSONObject r = requests.getJSONObject(i);
            if (r.getLong("employee_pn") == ServerStandIn.pn(c) && r.optInt("is_deleted") == 0)
                used.put(r.getString("category"), used.optInt(r.getString("category")) + 1);
        }
        return ServerStandIn.status(200).put("max_balances", max).put("used_balances", used);
    }

    /**
     * Stores a new request when its category has balance left, both places exist and differ, the departure is
     * not before today and the return (if any) not before the departure; else status 422. The ticket holder
     * is the relative named, or the employee.
     */
    private static JSONObject create(JSONObject state, ServerStandIn.Call c) throws JSONException {
        JSONObject b = c.body(), e = c.user();
        String category = ServerStandIn.str(b, "category"), from = ServerStandIn.str(b, "flight_date_from"),
                to = ServerStandIn.str(b, "flight_date_to"), relative = ServerStandIn.str(b, "ticket_for").trim();
        JSONObject used = balances(state, c).getJSONObject("used_balances");
        JSONArray places = state.getJSONArray("travel_places"), requests = state.getJSONArray("travel_requests");
        if (!used.has(category) || used.getInt(category) >= e.getJSONObject("travel").getJSONObject("max_balances").getInt(category)
                || ServerStandIn.str(b, "ticket_for_type").trim().isEmpty() || b.optLong("origin") == b.optLong("destination")
                || ServerStandIn.find(places, "id", b.optLong("origin")) == null || ServerStandIn.find(places, "id", b.optLong("destination")) == null
                || !from.matches("\\d{4}-\\d{2}-\\d{2}") || from.compareTo(ServerStandIn.clock().toLocalDate().toString()) < 0
                || !to.isEmpty() && (!to.matches("\\d{4}-\\d{2}-\\d{2}") || to.compareTo(from) < 0))
            return ServerStandIn.status(422);
        JSONArray attachments = b.optJSONArray("attachments") == null ? new JSONArray() : b.optJSONArray("attachments");
        for (int i = 0; i < attachments.length(); i++) Base64.getDecoder().decode(attachments.getJSONObject(i).getString("content"));
        String now = ServerStandIn.clock().format(ServerStandIn.FORMAT);
        JSONObject r = new JSONObject().put("id", requests.length() + 1).put("employee_pn", ServerStandIn.pn(c)).put("category", category)
                .put("ticket_for_type", ServerStandIn.str(b, "ticket_for_type").trim()).put("ticket_for", relative)
                .put("ticket_holder_name", relative.isEmpty() ? e.getString("firstName") + " " + e.getString("lastName") : relative)
                .put("origin", b.getLong("origin")).put("destination", b.getLong("destination")).put("flight_date_from", from).put("flight_date_to", to)
                .put("is_round_trip", to.isEmpty() ? 0 : 1).put("note", ServerStandIn.str(b, "note").trim()).put("attachments", attachments)
                .put("created_at", now).put("updated_at", now);
        requests.put(r);
        return ServerStandIn.status(200).put("id", r.getLong("id"));
    }

    private static JSONObject record(JSONObject state, JSONObject r) throws JSONException {
        JSONObject out = new JSONObject();
        for (String k : TEXT) out.put(k, r.optString(k));
        for (String k : NUMBERS) out.put(k, r.optInt(k));
        JSONArray places = state.getJSONArray("travel_places");
        return out.put("stp_category", ServerStandIn.find(state.getJSONArray("travel_categories"), "title", r.getString("category")))
                .put("origin", ServerStandIn.find(places, "id", r.getLong("origin"))).put("destination", ServerStandIn.find(places, "id", r.getLong("destination")));
    }
}
