// Stand-in of the app's backend, of the weather service and of the ATM service, which can't be had:
// one small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that answers every call of
// server-api.md at one root URL (API, photo, web and weather bases alike). Its state lives in memory,
// seeded from seed.json; it checks credentials, codes and tokens, keeps what is posted and computes
// every answer from its state and the request.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ServerStandIn {
    /** Size in bytes of the generated APK served at files/apk/cep.apk (D2). */
    public static final int APK_SIZE = 32768;
    static final int TOKEN_SECONDS = 30 * 24 * 3600;
    /** IT ticket status values: new, assigned to a resolver, resolved, rated by the requester. */
    static final int NEW = 0, ASSIGNED = 1, RESOLVED = 2, RATED = 3;
    static final String[] PROFILE = {"PN", "FPN", "firstName", "lastName", "full_name_arabic", "gender", "email",
            "job_position", "department", "administrativeRole", "location", "is_profile_update_allowed",
            "profile_photo_updated_date", "extensions", "duty_numbers"};
    static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    interface Endpoint { Object answer(Call c) throws Exception; }
    record Route(boolean auth, Endpoint endpoint) {}
    /** One request: its JSON body, the signed-in employee (or null), the last path segment of a "/*" route, the query. */
    record Call(JSONObject body, JSONObject user, String arg, Map<String, String> query) {}
    /** An answer with an HTTP status other than 200. */
    record Reply(int code, Object body) {}

    private final JSONObject state;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, long[]> tokens = new HashMap<>();    // token -> {pn, expiry ms}
    private final Map<String, String[]> pending = new HashMap<>(); // e-mail -> {kind, code} awaiting its check
    private final Map<String, String> mailbox = new HashMap<>();   // e-mail -> last code sent
    private final SecureRandom random = new SecureRandom();

    public static ServerStandIn start(int port) throws IOException { return new ServerStandIn(port); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).getRootUrl());
    }

    private ServerStandIn(int port) throws IOException {
        try (InputStream in = ServerStandIn.class.getResourceAsStream("/server/seed.json")) {
            state = new JSONObject(in != null ? new String(in.readAllBytes(), UTF_8) : Files.readString(Path.of("stubs/server/seed.json")));
            shiftDates(state, java.time.temporal.ChronoUnit.DAYS.between(LocalDateTime.parse(state.getString("seed_date") + "T00:00"), clock()));
        } catch (JSONException e) { throw new IOException(e); }
        open("POST activation_code/email", this::signIn);
        open("POST activation_code/check", c -> grant(str(c.body(), "username"), "activation", str(c.body(), "code"), null));
        open("POST SendResetCode", this::sendResetCode);
        open("POST UpdatePassword_code", this::updatePassword);
        auth("GET myprofile", c -> new JSONObject(c.user(), PROFILE).put("pic", "photos/" + c.user().getLong("PN") + ".png"));
        auth("POST myprofile/update", this::updateProfile);
        auth("GET photos/*", this::photo);
        open("GET android_versions", c -> new JSONObject(state.getJSONObject("versions").toString()).put("APK_link", getRootUrl() + "files/apk/cep.apk"));
        open("GET files/apk/cep.apk", c -> apk());
        auth("POST contacts/list", this::contacts);
        auth("GET roles", this::roles);
        auth("GET it_support_resolvers", this::resolvers);
        auth("GET ticket_types_list", c -> state.getJSONArray("ticket_types"));
        auth("POST my_ticket", c -> tickets(c, t -> t.optLong("requester_pn") == pn(c)));
        auth("POST manage_tickets", c -> tickets(c, t -> hasRole(c.user(), "manage_tickets")
                || hasRole(c.user(), "resolve_tickets") && t.optLong("resolver_pn") == pn(c)));
        auth("POST ticket/assign", this::assignTickets);
        auth("POST ticket/resolved", this::resolveTickets);
        auth("POST ticket/post_rate", this::rateTicket);
        auth("GET vacation_type/list", c -> state.getJSONArray("vacation_types"));
        auth("POST my_vacation_req/list", this::myVacations);
        auth("GET my_employee_vacation_req/list", this::employeesVacations);
        auth("POST vacation/update", this::approveVacations);
        auth("GET my_balance", c -> obj(c.user(), "balance"));
        auth("GET attendance", this::attendance);
        auth("GET get_circular_details/*", this::circular);
        auth("GET get_active_poll", this::activePoll);
        auth("GET get_active_poll/*", this::activePoll);
        auth("POST submit_poll_hit", this::submitPollHit);
        open("GET atms", c -> state.getJSONArray("atms"));
        auth("GET properties/siib_api_link", c -> getRootUrl() + "atms");
        open("GET data/2.5/weather", this::weather);
        open("GET img/w/*", c -> png(c.arg(), false));
        open("GET agreement/*", c -> page(state.getJSONObject("agreement"), c.arg(), c.arg()));
        open("GET systems/*", c -> page(state.getJSONObject("systems"), c.arg(), "en"));
        // the endpoints of the screens the first commit lacks, one class per area
        VacationsApi.register(this);
        TicketsApi.register(this);
        TravelApi.register(this);
        CircularsApi.register(this);
        FinanceApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Moves every seeded date by days, so the seed keeps its age relative to today. */
    private static Object shiftDates(Object o, long days) throws JSONException {
        if (o instanceof JSONObject j)
            for (java.util.Iterator<String> it = j.keys(); it.hasNext(); ) {
                String k = it.next();
                j.put(k, shiftDates(j.get(k), days));
            }
        else if (o instanceof JSONArray a)
            for (int i = 0; i < a.length(); i++) a.put(i, shiftDates(a.get(i), days));
        else if (o instanceof String s && s.matches("\\d{4}-\\d{2}-\\d{2}"))
            return java.time.LocalDate.parse(s).plusDays(days).toString();
        else if (o instanceof String s && s.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"))
            return LocalDateTime.parse(s, FORMAT).plusDays(days).format(FORMAT);
        return o;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getRootUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The last activation or reset code sent to this e-mail address (what the user reads in the mail), or null. */
    public synchronized String lastCodeFor(String email) { return mailbox.get(email.trim().toLowerCase(Locale.ROOT)); }

    /** The live state (the parsed seed.json and all changes since), for a test to arrange its case. */
    public JSONObject state() { return state; }

    void open(String key, Endpoint e) { routes.put(key, new Route(false, e)); }

    void auth(String key, Endpoint e) { routes.put(key, new Route(true, e)); }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1), arg = null;
        Object out;
        try {
            Route r = routes.get(ex.getRequestMethod() + " " + path);
            int slash = path.lastIndexOf('/');
            if (r == null && slash > 0) {
                r = routes.get(ex.getRequestMethod() + " " + path.substring(0, slash) + "/*");
                arg = path.substring(slash + 1);
            }
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
            JSONObject user = user(ex.getRequestHeaders().getFirst("X-Authorization"));
            if (r == null) out = new Reply(404, errorPage(404));
            // a bad token's answer is a successful job whose body says so (main's AppInitialize reads it only then)
            else if (r.auth() && user == null) out = new JSONObject().put("message", "Unauthenticated.");
            else out = r.endpoint().answer(new Call(body.isEmpty() ? new JSONObject() : new JSONObject(body), user, arg, query(ex.getRequestURI().getRawQuery())));
        } catch (Exception e) {
            e.printStackTrace();
            out = new Reply(500, errorPage(500));
        }
        int code = out instanceof Reply reply ? reply.code() : 200;
        if (out instanceof Reply reply) out = reply.body();
        byte[] bytes = out instanceof byte[] b ? b : out.toString().getBytes(UTF_8);
        String type = out instanceof byte[] ? (path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf" : "application/vnd.android.package-archive")
                : out instanceof String s ? (s.startsWith("<!DOCTYPE html>") ? "text/html" : "text/plain") + "; charset=utf-8"
                : "application/json; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    // ---- account: sign-in, activation, reset (E1, E2, E3 and the activation check) ----

    private Object signIn(Call c) throws JSONException {
        JSONObject e = employee(str(c.body(), "username"));
        if (e == null || !e.getString("password").equals(str(c.body(), "password"))) return status("400");
        if (e.optBoolean("locked")) return status("401");
        sendCode(e, "activation");
        return status("200");
    }

    private Object sendResetCode(Call c) throws JSONException {
        JSONObject e = employee(str(c.body(), "email"));
        if (e == null || e.optBoolean("locked")) return status("404");
        sendCode(e, "reset");
        return status("200");
    }

    private Object updatePassword(Call c) throws JSONException {
        String password = str(c.body(), "password");
        return password.length() < 6 ? status("422") : grant(str(c.body(), "email"), "reset", str(c.body(), "code"), password);
    }

    private void sendCode(JSONObject e, String kind) throws JSONException {
        String code = String.format("%06d", random.nextInt(1000000)), email = e.getString("email");
        pending.put(email, new String[]{kind, code});
        mailbox.put(email, code);
    }

    /** Checks the pending code of that kind; on a match sets the new password (if any) and issues a token. */
    private JSONObject grant(String email, String kind, String code, String newPassword) throws JSONException {
        JSONObject e = employee(email);
        String[] p = e == null ? null : pending.get(e.getString("email"));
        if (p == null || !p[0].equals(kind) || !p[1].equals(code.trim())) return status("400");
        pending.remove(e.getString("email"));
        if (newPassword != null) e.put("password", newPassword);
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), new long[]{e.getLong("PN"), System.currentTimeMillis() + TOKEN_SECONDS * 1000L});
        return status("200").put("access_token", token.toString()).put("expires_in", TOKEN_SECONDS);
    }

    // ---- profile, photo, app versions, contacts, roles (E4-E10, D1, D2) ----

    private Object updateProfile(Call c) throws JSONException {
        JSONObject e = c.user();
        String ext = str(c.body(), "ext").trim(), duty = str(c.body(), "duty").trim();
        if (!"1".equals(e.optString("is_profile_update_allowed"))) return status("403");
        if (!ext.matches("\\d{0,3}") || !duty.matches("([1-9]\\d{8})?")) return status("422");
        JSONArray exts = e.getJSONArray("extensions");
        if (ext.isEmpty()) { if (exts.length() > 0) exts.remove(0); }
        else if (exts.length() > 0) exts.getJSONObject(0).put("number", ext);
        else exts.put(new JSONObject().put("number", ext).put("type", "office").put("nickname", ""));
        JSONArray duties = e.getJSONArray("duty_numbers");
        if (duty.isEmpty()) { if (duties.length() > 0) duties.remove(0); }
        else if (duties.length() > 0) duties.put(0, duty);
        else duties.put(duty);
        e.put("updated_date", now());
        return status("200");
    }

    private Object photo(Call c) throws IOException {
        JSONObject e = c.arg().endsWith(".png") ? find("employees", "PN", Long.parseLong(c.arg().replace(".png", ""))) : null;
        return e == null ? new Reply(404, errorPage(404)) : png(e.optString("email"), true);
    }

    private static byte[] apk() {
        byte[] bytes = new byte[APK_SIZE];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + (i >> 8));
        return bytes;
    }

    private Object contacts(Call c) throws JSONException {
        JSONArray all = new JSONArray(), employees = state.getJSONArray("employees"), more = state.getJSONArray("contacts");
        for (int i = 0; i < employees.length(); i++) {
            JSONObject e = employees.getJSONObject(i);
            all.put(new JSONObject().put("pn", e.getLong("PN")).put("is_deleted", 0)
                    .put("name_en", e.getString("firstName") + " " + e.getString("lastName")).put("name_ar", e.getString("full_name_arabic"))
                    .put("email", e.getString("email")).put("position", e.getString("job_position")).put("department", e.getString("department"))
                    .put("updated_date", e.getString("updated_date")).put("extensions", e.getJSONArray("extensions"))
                    .put("duty_numbers", e.getJSONArray("duty_numbers")));
        }
        for (int i = 0; i < more.length(); i++) all.put(more.get(i));
        return select(all, str(c.body(), "updated_at"), row -> true);
    }

    private Object roles(Call c) throws JSONException {
        JSONArray out = new JSONArray(), roles = c.user().getJSONArray("roles");
        for (int i = 0; i < roles.length(); i++) {
            JSONObject group = state.getJSONObject("roles").getJSONObject(roles.getString(i));
            out.put(new JSONObject().put("role", roles.getString(i)).put("group_code", group.get("group_code")).put("group_en", group.get("group_en"))
                    .put("group_ar", group.get("group_ar")).put("is_groupable", group.get("is_groupable")));
        }
        return out;
    }

    private Object resolvers(Call c) throws JSONException {
        JSONArray out = new JSONArray(), employees = select(state.getJSONArray("employees"), "", e -> hasRole(e, "resolve_tickets"));
        for (int i = 0; i < employees.length(); i++)
            out.put(new JSONObject(employees.getJSONObject(i), new String[]{"PN", "firstName", "lastName", "full_name_arabic"}));
        return out;
    }

    // ---- IT tickets (E11-E15) ----

    private Object tickets(Call c, Predicate<JSONObject> which) throws JSONException {
        JSONArray out = new JSONArray(), rows = select(state.getJSONArray("tickets"), str(c.body(), "updated_at"), which);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject t = new JSONObject(rows.getJSONObject(i).toString()), type = find("ticket_types", "id", t.optLong("ticket_type"));
            JSONObject requester = find("employees", "PN", t.optLong("requester_pn")), resolver = find("employees", "PN", t.optLong("resolver_pn"));
            out.put(t.put("requester_name_en", nameEn(requester)).put("requester_name_ar", nameAr(requester))
                    .put("resolver_name_en", nameEn(resolver)).put("resolver_name_ar", nameAr(resolver))
                    .put("type_name_en", type == null ? "" : type.get("name_en")).put("type_name_ar", type == null ? "" : type.get("name_ar")));
        }
        return out;
    }

    private Object assignTickets(Call c) throws JSONException {
        JSONObject resolver = find("employees", "PN", c.body().optLong("resolver_PN"));
        JSONArray ids = ids(c.body(), "ticket_id"), out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject t = find("tickets", "id", ids.optLong(i));
            int status = !hasRole(c.user(), "manage_tickets") ? 403 : t == null || !hasRole(resolver, "resolve_tickets") ? 404
                    : t.optLong("resolver_pn") != 0 && c.body().optInt("forced") != 1 ? 201 : 200;
            if (status == 200) t.put("resolver_pn", resolver.getLong("PN")).put("assigned_at", now()).put("status", ASSIGNED)
                    .put("admin_note", str(c.body(), "note")).put("updated_date", now());
            out.put(new JSONObject().put("id", ids.optLong(i)).put("status", status));
        }
        return out;
    }

    private Object resolveTickets(Call c) throws JSONException {
        JSONArray ids = ids(c.body(), "ticket_id"), out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject t = find("tickets", "id", ids.optLong(i));
            int status = t == null ? 404 : t.optLong("resolver_pn") != pn(c) && !hasRole(c.user(), "manage_tickets") ? 403 : 200;
            if (status == 200) t.put("status", RESOLVED).put("it_note", str(c.body(), "note")).put("updated_date", now());
            out.put(new JSONObject().put("id", ids.optLong(i)).put("status", status));
        }
        return out;
    }

    private Object rateTicket(Call c) throws JSONException {
        JSONObject t = find("tickets", "id", c.body().optLong("ticket_id"));
        int rate = c.body().optInt("rate_no");
        String note = str(c.body(), "rate_note").trim();
        if (t == null) return status(404);
        if (t.optLong("requester_pn") != pn(c)) return status(403);
        if (rate < 1 || rate > 5 || rate <= 2 && note.isEmpty()) return status(422);
        t.put("rate_no", rate).put("rate_note", note).put("status", RATED).put("updated_date", now());
        return status(200);
    }

    // ---- vacations, balances, attendance (E16-E21; the travel balances E22 are in TravelApi) ----

    private JSONObject vacation(JSONObject row) throws JSONException {
        JSONObject v = new JSONObject(row.toString()), type = find("vacation_types", "id", v.optLong("vacation_Type_id"));
        return v.put("is_hour_leave", type == null ? 0 : type.get("Hour_Type"))
                .put("vacation_type_name_en", type == null ? "" : type.get("name")).put("vacation_type_name_ar", type == null ? "" : type.get("note"));
    }

    private Object myVacations(Call c) throws JSONException {
        JSONArray out = new JSONArray(), rows = select(state.getJSONArray("vacations"), str(c.body(), "updated_at"), v -> v.optLong("employee_pn") == pn(c));
        for (int i = 0; i < rows.length(); i++) out.put(vacation(rows.getJSONObject(i)));
        JSONObject balance = obj(c.user(), "balance");
        return new JSONObject().put("total_allowance", balance.opt("total_allowance")).put("annual_days", balance.opt("annual_days"))
                .put("vacation_valid_modify_period", balance.opt("vacation_valid_modify_period")).put("vacations", out);
    }

    private Object employeesVacations(Call c) throws JSONException {
        JSONArray out = new JSONArray(), rows = select(state.getJSONArray("vacations"), "", v -> v.optInt("is_deleted") == 0
                && v.optInt("managerApprove") == 0 && managerOf(v) == pn(c));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject v = vacation(rows.getJSONObject(i)), e = find("employees", "PN", v.getLong("employee_pn"));
            out.put(v.put("name_en", nameEn(e)).put("name_ar", nameAr(e)));
        }
        return out;
    }

    private Object approveVacations(Call c) throws JSONException {
        JSONArray ids = ids(c.body(), "Ids"), out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject v = find("vacations", "id", ids.optLong(i));
            int status = v == null || v.optInt("is_deleted") == 1 ? 404 : managerOf(v) != pn(c) ? 403 : v.optInt("managerApprove") != 0 ? 201 : 200;
            if (status == 200) v.put("managerApprove", c.body().optInt("Approve")).put("managerNote", str(c.body(), "Note")).put("updated_date", VacationsApi.stamp(state.getJSONArray("vacations")));
            out.put(new JSONObject().put("id", ids.optLong(i)).put("status", status));
        }
        return out;
    }

    /** The PN of the manager of the vacation's employee (-1 if unknown). */
    private long managerOf(JSONObject vacation) {
        JSONObject e = find("employees", "PN", vacation.optLong("employee_pn"));
        return e == null ? -1 : e.optLong("manager_pn");
    }

    /** Stamps are seeded as "<days ago> HH:mm:ss" and answered as dates of the server's clock. */
    private Object attendance(Call c) throws JSONException {
        JSONArray out = new JSONArray(), stamps = c.user().optJSONArray("attendance");
        for (int i = 0; stamps != null && i < stamps.length(); i++) {
            String[] s = stamps.getString(i).split(" ");
            out.put(clock().minusDays(Long.parseLong(s[0])).toLocalDate() + " " + s[1]);
        }
        return out;
    }

    // ---- circulars and polls (E23-E25) ----

    private Object circular(Call c) throws JSONException {
        JSONObject circular = find("circulars", "ID", Long.parseLong(c.arg()));
        if (circular == null) return new Reply(404, status(404));
        JSONArray viewers = circular.getJSONArray("viewers"), files = new JSONArray(circular.getJSONArray("attachment_url").toString());
        if (!holds(viewers, pn(c))) viewers.put(pn(c));
        // the seed's attachments are paths on this server
        for (int i = 0; i < files.length(); i++)
            if (!files.getJSONObject(i).getString("url").startsWith("http")) files.getJSONObject(i).put("url", getRootUrl() + files.getJSONObject(i).getString("url"));
        return new JSONObject(circular, new String[]{"ID", "title_en", "title_ar", "details_en", "details_ar", "circular_date"})
                .put("attachment_url", files).put("views_count", viewers.length());
    }

    /** With an id: that poll; without: the first active poll this user has not voted in, else the last active one. */
    private Object activePoll(Call c) throws JSONException {
        JSONObject poll = c.arg() == null ? null : find("polls", "id", Long.parseLong(c.arg()));
        JSONArray active = select(state.getJSONArray("polls"), "", p -> p.optInt("is_active") == 1);
        for (int i = active.length() - 1; c.arg() == null && i >= 0; i--)
            if (poll == null || hit(active.getJSONObject(i), pn(c)) == null) poll = active.getJSONObject(i);
        if (poll == null) return status(404);
        return pollAnswer(poll, c, poll.optInt("is_active") != 1 ? 202 : hit(poll, pn(c)) != null ? 440 : 200);
    }

    private Object submitPollHit(Call c) throws JSONException {
        JSONObject poll = find("polls", "id", c.body().optLong("poll_id"));
        if (poll == null || poll.optInt("is_active") != 1) return status(404);
        if (hit(poll, pn(c)) != null) return status(440);
        JSONArray ids = ids(c.body(), "answer_id"), answers = new JSONArray();
        for (int i = 0; i < ids.length(); i++) if (find(poll.getJSONArray("options"), "id", ids.optLong(i)) != null) answers.put(ids.optLong(i));
        String note = str(c.body(), "note").trim();
        int type = poll.optInt("poll_type");
        if (type == 0 ? answers.length() != 1 : type == 1 ? answers.length() == 0 : note.isEmpty()) return status(422);
        poll.getJSONArray("hits").put(new JSONObject().put("pn", pn(c)).put("answers", answers).put("note", note));
        return pollAnswer(poll, c, 202);
    }

    private JSONObject pollAnswer(JSONObject poll, Call c, int status) throws JSONException {
        JSONArray hits = poll.getJSONArray("hits"), options = poll.getJSONArray("options"), out = new JSONArray();
        JSONObject mine = hit(poll, pn(c));
        for (int i = 0; i < options.length(); i++) {
            JSONObject o = new JSONObject(options.getJSONObject(i).toString());
            int votes = 0;
            for (int h = 0; h < hits.length(); h++) if (holds(hits.getJSONObject(h).getJSONArray("answers"), o.getLong("id"))) votes++;
            out.put(o.put("cep_poll_option_votes", votes).put("is_selected", mine != null && holds(mine.getJSONArray("answers"), o.getLong("id")) ? 1 : 0));
        }
        return new JSONObject(poll, new String[]{"id", "poll_topic_en", "poll_topic_ar", "with_note", "required_inputs_note_en",
                "required_inputs_note_ar", "poll_type", "created_at"}).put("status", status).put("votes", hits.length()).put("options", out)
                .put("vote", new JSONArray().put(new JSONObject().put("note", mine == null ? "" : mine.optString("note"))));
    }

    private static JSONObject hit(JSONObject poll, long pn) { return find(poll.optJSONArray("hits"), "pn", pn); }

    // ---- weather (W1, W2) and the web page ----

    private Object weather(Call c) throws JSONException {
        // Any appid in the query is ignored, so every call gets an answer; the public weather API
        // whose paths this copies answers 401 when the key is missing or invalid.
        String q = c.query().getOrDefault("q", "");
        JSONArray cities = state.getJSONArray("weather");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject w = cities.getJSONObject(i);
            if (q.equalsIgnoreCase(w.getString("city")) || q.equalsIgnoreCase(w.getString("name")))
                return new JSONObject().put("cod", 200).put("name", w.get("name")).put("main", new JSONObject().put("temp", w.get("temp")))
                        .put("weather", new JSONArray().put(new JSONObject().put("main", w.get("main")).put("description", w.get("description")).put("icon", w.get("icon"))));
        }
        return new Reply(404, new JSONObject().put("cod", "404").put("message", "city not found"));
    }

    /** A page of the web site (the agreement, the internal systems): title and text from the seed, in lang. */
    private Object page(JSONObject pages, String name, String lang) throws JSONException {
        JSONObject page = pages.optJSONObject(name);
        if (page == null) return new Reply(404, errorPage(404));
        return "<!DOCTYPE html>\n<html lang=\"" + lang + "\" dir=\"" + (lang.equals("ar") ? "rtl" : "ltr") + "\"><head><meta charset=\"utf-8\"><title>"
                + page.getString("title") + "</title></head>\n<body><h1>" + page.getString("title") + "</h1><p>" + page.getString("text") + "</p></body></html>\n";
    }

    // ---- helpers ----

    private JSONObject user(String token) {
        long[] t = token == null ? null : tokens.get(token.trim());
        return t == null || t[1] < System.currentTimeMillis() ? null : find("employees", "PN", t[0]);
    }

    static long pn(Call c) { return c.user().optLong("PN"); }

    private JSONObject employee(String email) { return find(state.optJSONArray("employees"), "email", email.trim().toLowerCase(Locale.ROOT)); }

    private JSONObject find(String table, String key, long id) { return find(state.optJSONArray(table), key, id); }

    /** The first row whose key equals value (numbers compared as numbers, anything else as text). */
    static JSONObject find(JSONArray rows, String key, Object value) {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (value instanceof Long ? row.optLong(key, Long.MIN_VALUE) == (Long) value : value.equals(row.optString(key))) return row;
        }
        return null;
    }

    /** The rows that pass the test and changed since `since`, that second included (all when it is empty). */
    private static JSONArray select(JSONArray rows, String since, Predicate<JSONObject> which) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (which.test(row) && (since.isEmpty() || row.optString("updated_date").compareTo(since) >= 0)) out.put(row);
        }
        return out;
    }

    /** Whether a JSON array of numbers holds this one. */
    private static boolean holds(JSONArray numbers, long n) {
        for (int i = 0; i < numbers.length(); i++) if (numbers.optLong(i) == n) return true;
        return false;
    }

    private static boolean hasRole(JSONObject e, String role) {
        JSONArray roles = e == null ? null : e.optJSONArray("roles");
        for (int i = 0; roles != null && i < roles.length(); i++) if (role.equals(roles.optString(i))) return true;
        return false;
    }

    private static String nameEn(JSONObject e) { return e == null ? "" : e.optString("firstName") + " " + e.optString("lastName"); }

    private static String nameAr(JSONObject e) { return e == null ? "" : e.optString("full_name_arabic"); }

    /** A text value, "" when missing or null. */
    static String str(JSONObject o, String key) { return o.isNull(key) ? "" : o.optString(key); }

    private static JSONObject obj(JSONObject o, String key) { return o.has(key) ? o.optJSONObject(key) : new JSONObject(); }

    /** A list of ids, also when a single id is sent. */
    private static JSONArray ids(JSONObject o, String key) { return o.optJSONArray(key) != null ? o.optJSONArray(key) : new JSONArray().put(o.opt(key)); }

    static JSONObject status(Object status) throws JSONException { return new JSONObject().put("status", status); }

    static LocalDateTime clock() { return LocalDateTime.now(ZoneOffset.ofHours(3)); }

    private static String now() { return clock().format(FORMAT); }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return q;
    }

    private static String errorPage(int code) {
        return "<!DOCTYPE html>\n<html><head><title>" + code + "</title></head><body><h1>" + code + "</h1></body></html>\n";
    }

    /** A 64x64 PNG coloured after the name: a disc (a profile photo) or a full square (a weather icon). */
    private static byte[] png(String name, boolean disc) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        int colour = 0xFF000000 | (name.hashCode() & 0xFFFFFF);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) image.setRGB(x, y, !disc || (x - 32) * (x - 32) + (y - 32) * (y - 32) < 1024 ? colour : 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
