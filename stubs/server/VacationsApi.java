// Part of the server stand-in: the endpoints of the vacation request screens (new, edit, cancel).
// Bodies use the keys of my_vacation_req/list; the attachment comes as base64 text with its file
// name in imgPath. Answers are {"status": n}: 200 done, 403 not the user's pending request inside
// its modify period (vacation_valid_modify_period hours after it was made), 404 unknown, 422 invalid.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;

final class VacationsApi {
    private VacationsApi() {
    }

    static void register(ServerStandIn s) {
        s.auth("POST my_vacation_req/add", c -> add(s.state(), c));
        s.auth("POST my_vacation_req/edit", c -> change(s.state(), c, false));
        s.auth("POST my_vacation_req/cancel", c -> change(s.state(), c, true));
    }

    private static Object add(JSONObject state, ServerStandIn.Call c) throws JSONException {
        JSONObject b = c.body(), type = ServerStandIn.find(state.getJSONArray("vacation_types"), "id", b.optLong("vacation_Type_id"));
        String file = b.optString("imgPath").trim(), data = b.optString("attachment");
        if (type == null || !valid(type, b) || type.optInt("Need_Attachment") == 1 && (file.isEmpty() || data.isEmpty()))
            return ServerStandIn.status(422);
        JSONArray all = state.getJSONArray("vacations");
        long id = 1;
        for (int i = 0; i < all.length(); i++) id = Math.max(id, all.getJSONObject(i).getLong("id") + 1);
        if (!file.isEmpty()) {
            file = id + "_" + file;
            if (!state.has("vacation_attachments")) state.put("vacation_attachments", new JSONObject());
            state.getJSONObject("vacation_attachments").put(file, data);
        }
        all.put(set(new JSONObject().put("id", id).put("employee_pn", c.user().getLong("PN")).put("vacation_Type_id", type.getLong("id"))
                .put("vacation_code", String.format("V-%04d", id)).put("managerApprove", 0).put("directorApprove", 0).put("hrCheck", 0)
                .put("managerNote", "").put("directorNote", "").put("hrNote", "").put("imgPath", file).put("request_by_hr", 0)
                .put("isArchive", 0).put("destination_ar", "").put("destination_en", "").put("destination_id", 0).put("is_deleted", 0)
                .put("created_date", ServerStandIn.clock().format(ServerStandIn.FORMAT)), b, state));
        return ServerStandIn.status(200).put("id", id);
    }

    private static Object change(JSONObject state, ServerStandIn.Call c, boolean cancel) throws JSONException {
        JSONObject v = ServerStandIn.find(state.getJSONArray("vacations"), "id", c.body().optLong("id")), balance = c.user().optJSONObject("balance");
        if (v == null || v.optInt("is_deleted") == 1) return ServerStandIn.status(404);
        int period = balance == null ? 0 : balance.optInt("vacation_valid_modify_period");
        if (v.getLong("employee_pn") != c.user().getLong("PN") || v.optInt("managerApprove") != 0
                || LocalDateTime.parse(v.getString("created_date"), ServerStandIn.FORMAT).plusHours(period).isBefore(ServerStandIn.clock()))
            return ServerStandIn.status(403);
        if (cancel) v.put("is_deleted", 1).put("updated_date", stamp(state.getJSONArray("vacations")));
        else if (valid(ServerStandIn.find(state.getJSONArray("vacation_types"), "id", v.getLong("vacation_Type_id")), c.body())) set(v, c.body(), state);
        else return ServerStandIn.status(422);
        return ServerStandIn.status(200);
    }

    /** A range the type allows: from before to, both on one day for an hour leave. */
    private static boolean valid(JSONObject type, JSONObject b) {
        try {
            String from = b.getString("fromDateTime"), to = b.getString("toDateTime");
            return LocalDateTime.parse(from, ServerStandIn.FORMAT).isBefore(LocalDateTime.parse(to, ServerStandIn.FORMAT))
                    && (type.optInt("Hour_Type") == 0 || from.substring(0, 10).equals(to.substring(0, 10)));
        } catch (Exception e) {
            return false;
        }
    }

    private static JSONObject set(JSONObject v, JSONObject b, JSONObject state) throws JSONException {
        return v.put("fromDateTime", b.getString("fromDateTime")).put("toDateTime", b.getString("toDateTime"))
                .put("reason", b.optString("reason").trim()).put("for_flight", b.optInt("for_flight"))
                .put("updated_date", stamp(state.getJSONArray("vacations")));
    }

    /** The time of a change: now, yet after every earlier change, so a sync since the last one it saw sees this one. */
    static String stamp(JSONArray all) {
        LocalDateTime t = ServerStandIn.clock().withNano(0);
        for (int i = 0; i < all.length(); i++) {
            LocalDateTime u = LocalDateTime.parse(all.optJSONObject(i).optString("updated_date"), ServerStandIn.FORMAT);
            if (!t.isAfter(u)) t = u.plusSeconds(1);
        }
        return t.format(ServerStandIn.FORMAT);
    }

}
