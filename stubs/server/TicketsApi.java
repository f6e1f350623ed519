// Part of the server stand-in: the endpoints of the IT tickets: new ticket screens.
// POST ticket/new takes the fields of a ticket record the requester fills (ticket_type, priority
// 1-3, message, team_viewer_id, team_viewer_password) and attachments [{name, content (base64)}];
// it answers {"status": 200, "id": n} (422 when the type, priority or message is not valid). The
// ticket starts as new (status 0, no resolver); its attachments field lists the files' paths
// ("ticket_attachments/<id>_<name>", comma separated), which GET serves.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;

final class TicketsApi {
    private TicketsApi() {
    }

    static void register(ServerStandIn s) {
        s.auth("POST ticket/new", c -> add(s.state(), c));
        s.open("GET ticket_attachments/*", c -> Base64.getDecoder().decode(s.state().getJSONObject("ticket_files").getString(c.arg())));
    }

    private static Object add(JSONObject state, ServerStandIn.Call c) throws JSONException {
        JSONObject b = c.body();
        JSONArray all = state.getJSONArray("tickets"), files = b.optJSONArray("attachments");
        int priority = b.optInt("priority");
        if (ServerStandIn.find(state.getJSONArray("ticket_types"), "id", b.optLong("ticket_type")) == null || priority < 1
                || priority > 3 || ServerStandIn.str(b, "message").trim().isEmpty())
            return ServerStandIn.status(422);
        long id = 1;
        for (int i = 0; i < all.length(); i++) id = Math.max(id, all.getJSONObject(i).getLong("id") + 1);
        StringBuilder paths = new StringBuilder();
        if (!state.has("ticket_files")) state.put("ticket_files", new JSONObject());
        for (int i = 0; files != null && i < files.length(); i++) {
            String name = id + "_" + files.getJSONObject(i).getString("name");
            state.getJSONObject("ticket_files").put(name, files.getJSONObject(i).getString("content"));
            paths.append(paths.length() > 0 ? "," : "").append("ticket_attachments/").append(name);
        }
        String now = ServerStandIn.clock().format(ServerStandIn.FORMAT);
        all.put(new JSONObject().put("id", id).put("ticket_type", b.getLong("ticket_type")).put("requester_pn", ServerStandIn.pn(c))
                .put("resolver_pn", 0).put("priority", priority).put("status", ServerStandIn.NEW).put("message", ServerStandIn.str(b, "message").trim())
                .put("admin_note", "").put("it_note", "").put("rate_no", 0).put("rate_note", "").put("assigned_at", "")
                .put("attachments", paths.toString()).put("team_viewer_id", ServerStandIn.str(b, "team_viewer_id"))
                .put("team_viewer_password", ServerStandIn.str(b, "team_viewer_password")).put("updated_date", now).put("created_date", now));
        return ServerStandIn.status(200).put("id", id);
    }
}
