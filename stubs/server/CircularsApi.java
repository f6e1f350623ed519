// Part of the server stand-in: the endpoints of the circulars and polls archives screens. Each list
// answers the fields of the app's record (circular.java, poll.java), newest first, with the views
// and votes counted from the stored viewers and hits. An attachment (circular_files/<name>) is a PDF
// made from its circular's title and its own title, one page each.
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
        s.open("GET circular_files/*", c -> {
            JSONArray all = s.state().getJSONArray("circulars");
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = ServerStandIn.find(all.getJSONObject(i).getJSONArray("attachment_url"), "url", "circular_files/" + c.arg());
                if (a != null) return pdf(all.getJSONObject(i).getString("title_en"), a.getString("title"));
            }
            return new ServerStandIn.Reply(404, ServerStandIn.status(404));
        });
    }

    /** A valid PDF of A4 pages, each with one line of text (Latin-1). */
    static byte[] pdf(String... lines) {
        java.util.List<String> objects = new java.util.ArrayList<>();
        StringBuilder kids = new StringBuilder(), out = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
        for (int i = 0; i < lines.length; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + lines.length + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < lines.length; i++) {
            String text = "BT /F1 18 Tf 72 760 Td (" + lines[i].replaceAll("[()\\\\]", "") + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n").append(xref)
                .append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    interface Row { JSONObject of(JSONObject r) throws Exception; }

    private static JSONArray list(JSONArray rows, Row row) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = rows.length() - 1; i >= 0; i--) out.put(row.of(rows.getJSONObject(i)));
        return out;
    }
}
