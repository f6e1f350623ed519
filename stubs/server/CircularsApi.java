// Part of the server stand-in: the endpoints of the circulars and polls archives screens. Each list
// answers the fields of the app's record (circular.java, poll.java), newest first, with the views
// and votes counted from the stored viewers and hits.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class CircularsApi {
    private CircularsApi() {
    }

    static void register(ServerStandIn s) {
        s.auth("GET circulars", c -> list(s.state().getJSONArray("circulars"), r -> new JSONObject(r,
                new String[]{"ID", "title_en", "title_ar", "circular_date", "created_date"})
                .put("with_attachments", r.getJSONArray("attachment_url").length() > 0 ? 1 : 0)
                .put("views_count", r.getJSONArray("viewers").length())));
        s.auth("GET polls", c -> list(s.state().getJSONArray("polls"), r -> new JSONObject(r,
                new String[]{"poll_topic_en", "poll_topic_ar", "is_active"}).put("ID", r.get("id"))
                .put("created_date", r.get("created_at")).put("hits_count", r.getJSONArray("hits").length())));
    }

    interface Row { JSONObject of(JSONObject r) throws Exception; }

    private static JSONArray list(JSONArray rows, Row row) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = rows.length() - 1; i >= 0; i--) out.put(row.of(rows.getJSONObject(i)));
        return out;
    }
}
