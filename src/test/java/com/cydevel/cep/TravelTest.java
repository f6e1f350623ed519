/*
 * Drives the travel-ticket screens under Robolectric as Sara, and checks both what the screens
 * show and what the server's state records. Each test gets its own AppHost from setUp, and
 * tearDown stops it. openTravel reaches the list through home's drawer, and openNew builds on it
 * to reach the new-request form. pick and typeIn answer the list and text dialogs that the form's
 * buttons open, and they idle the main looper so each answer is applied before the next step reads
 * the form.
 */
package com.cydevel.cep;

import static com.cydevel.cep.AppHost.click;
import static com.cydevel.cep.AppHost.describe;
import static com.cydevel.cep.AppHost.setting;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Travel tickets: balances, my requests, a new request, a request's details. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
    /**
     * Made anew before every test; it stays null only if the constructor throws, a case tearDown
     * checks.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.signIn("sara.haddad@corp.example", "sara1234");
    }

    @After
    public void tearDown() {
        // The null check keeps a failed setUp from raising a second error that would hide the
        // first one.
        if (host != null) host.stop();
    }

    /** Opens the travel screen with home's menu item and waits for Sara's seeded requests. */
    private travelticketsactivity openTravel() {
        // The drawer is opened from home, so sign-in must have reached home first.
        host.waitFor(homeactivity.class);
        travelticketsactivity a = host.drawer("btnmenutraveltickets", travelticketsactivity.class);
        host.waitShows("Adam Haddad");
        return a;
    }

    private JSONArray requests() {
        // Returns the array held in the server's state, so a change made to its objects changes
        // what the server later answers; optJSONArray gives null when the key is absent.
        return host.server.state().optJSONArray("travel_requests");
    }

    /** Clicks a button that opens a list dialog and picks the item. */
    private void pick(String button, int item) {
        click(host.current(), button);
        // Acts on the most recent dialog, so the button click must have opened it; item is a
        // zero-based position in the dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Runs the queued main-thread work so the choice is applied before the caller reads the
        // form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button that opens a text dialog, types the text and presses OK. */
    private void typeIn(String button, String text) {
        click(host.current(), button);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        // Pressing OK through the button, not by dismissing, is what makes the dialog hand the
        // typed text to the form.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private newtravelticketactivity openNew() {
        click(openTravel(), "btnnewrequest");
        newtravelticketactivity a = host.waitFor(newtravelticketactivity.class);
        // The later picks by index, such as destination 4, rely on all five places being loaded;
        // the wait fails the test after 5000 ms.
        assertTrue(host.waitUntil(() -> a._places.getSize() == 5, 5000));
        return a;
    }

    @Test
    public void balancesAreCountedFromTheStoredRequests() throws Exception {
        openTravel();
        // Each bracket is a category's used count over its maximum; CAT A's 1 / 4 is also written
        // to the two settings keys asserted below.
        host.waitShows("[FULL FREE 1 / 2]");
        assertTrue(describe(host.current()), describe(host.current()).contains("[FULL FREE (SRC) 0 / 1] [CAT A 1 / 4] [CAT C 0 / 2]"));
        assertEquals("1", setting("travel_tickets_cat_a_used"));
        assertEquals("4", setting("travel_tickets_cat_a_max"));
    }

    @Test
    public void myRequestsAreListedAndReloadedOnPush() throws Exception {
        openTravel();
        String shown = describe(host.current());
        // only Sara's requests, newest first, with their status
        assertTrue(shown, shown.contains("[CAT A  Adam Haddad] [Approved] [Damascus - Beirut]"));
        assertTrue(shown, shown.indexOf("Adam Haddad") < shown.indexOf("[FULL FREE  Sara Haddad] [Paid] [Issued] [Damascus - Dubai]"));
        assertFalse(shown, shown.contains("Omar"));
        // HR issues the ticket; the push about it reloads the list, which fetches only that change
        requests().getJSONObject(1).put("completed", 1).put("paid", 1).put("updated_at", "2999-01-01 00:00:00");
        host.push("title", "Ticket issued", "title_ar", "", "body", "", "body_ar", "", "need_actions", "0", "subsystem", "Travel Tickets",
                "msg_group", "post_travel_tickets", "request_no", "2", "FB_target_topic", "general");
        host.waitShows("[CAT A  Adam Haddad] [Paid] [Issued]");
        // Still two rows after the reload: the changed request replaced its old row instead of
        // being added a second time.
        assertEquals(2, travelticketrequest.getAllRequests(null).getSize());
    }

    @Test
    public void newRequestIsPostedWithItsAttachmentAndListed() throws Exception {
        newtravelticketactivity a = openNew();
        // Dates counted from today keep the test valid on any day, because the form refuses a
        // departure before today.
        String from = LocalDate.now().plusDays(10).toString(), to = LocalDate.now().plusDays(17).toString();
        // In the asserted summary, relative-degree item 1 shows as Spouse and category item 2 as
        // CAT A; origin 0 and destination 4 are stored as ids 1 and 5.
        pick("btnselectrelativedegree", 1);
        typeIn("btnselectrelative", "Lina Haddad");
        pick("btnselectcategory", 2);
        pick("btnflightorigin", 0);
        pick("btnflightdestination", 4);
        typeIn("btndeparturedate", from);
        typeIn("btnreturndate", to);
        AppHost.type(a, "txtnote", "Family visit");
        // Item 0 starts a content pick, which the host records in otherIntents instead of opening
        // a chooser.
        pick("btnattachments", 0);
        host.settle();
        byte[] passport = {1, 2, 3, 4, 5};
        File f = File.createTempFile("passport", ".jpg");
        Files.write(f.toPath(), passport);
        Intent chooser = host.otherIntents.get(host.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Hands the temp file back as if the chooser had returned it.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        host.waitShows("[Attachments (1)]");
        assertTrue(describe(a), describe(a).contains("[Spouse] [Lina Haddad] [CAT A] [" + String.valueOf(LocalDate.now().plusDays(10).getDayOfMonth())));
        click(a, "btnsend");
        host.waitFor(travelticketsactivity.class);
        assertEquals("Your request was sent.", ShadowToast.getTextOfLatestToast());
        host.waitShows("[CAT A  Lina Haddad] [Pending] [Damascus - Cairo] [" + from + "  /  " + to + "]");
        // The new request raises CAT A's used count from 1 to 2.
        host.waitShows("[CAT A 2 / 4]");
        // The new request is the last element of the server's array.
        JSONObject stored = requests().getJSONObject(requests().length() - 1), doc = stored.getJSONArray("attachments").getJSONObject(0);
        assertEquals("Spouse|Lina Haddad|Family visit|1|5", stored.getString("ticket_for_type") + "|" + stored.getString("ticket_holder_name")
                + "|" + stored.getString("note") + "|" + stored.getLong("origin") + "|" + stored.getLong("destination"));
        assertEquals("passport_doc", doc.getString("type"));
        // The upload carries the exact bytes as base64, and the app keeps a copy of the file under
        // the same name in sttr_attachments.
        assertArrayEquals(passport, Base64.getDecoder().decode(doc.getString("content")));
        assertArrayEquals(passport, Files.readAllBytes(new File(starter._runtimepermissions.GetSafeDirDefaultExternal("sttr_attachments"), doc.getString("name")).toPath()));
    }

    @Test
    public void requestFormRules() throws Exception {
        // Setting CAT C's maximum to 0 on employees[0] before opening leaves that category with
        // nothing left; the wait below confirms the app stored the new maximum.
        host.server.state().getJSONArray("employees").getJSONObject(0).getJSONObject("travel").getJSONObject("max_balances").put("CAT C", 0);
        newtravelticketactivity a = openNew();
        assertTrue(host.waitUntil(() -> "0".equals(setting("travel_tickets_cat_c_max")), 5000));
        // Counted first so the last assertion can show that the refused send stored nothing.
        int stored = requests().length();
        click(a, "btnsend");
        assertEquals("Please fill in every field of the request.", ShadowToast.getTextOfLatestToast());
        // a category with no ticket left is refused
        pick("btnselectcategory", 3);
        assertEquals("No balance is left in this category.", ShadowToast.getTextOfLatestToast());
        assertEquals("", a._category);
        // past or unreal dates, and a return before the departure
        typeIn("btndeparturedate", LocalDate.now().minusDays(1).toString());
        assertEquals("Type a valid date, not before today.", ShadowToast.getTextOfLatestToast());
        // February 30 is not a real date, so nothing is stored.
        typeIn("btndeparturedate", "2099-02-30");
        assertEquals("", a._departuredate);
        typeIn("btndeparturedate", LocalDate.now().plusDays(5).toString());
        // A departure 5 days ahead and a return 4 days ahead give a period that runs one day
        // backwards.
        typeIn("btnreturndate", LocalDate.now().plusDays(4).toString());
        assertEquals("The return cannot be before the departure.", ShadowToast.getTextOfLatestToast());
        assertEquals("", a._returndate);
        // the employee's own ticket needs no relative's name; the server refuses the same place at both ends
        pick("btnselectrelativedegree", 0);
        // Item 0 is the employee's own ticket, so the relative's-name button is disabled.
        assertFalse(AppHost.view(a, "btnselectrelative").isEnabled());
        pick("btnselectcategory", 0);
        pick("btnflightorigin", 2);
        // Index 2 at both ends passes the form's checks, but the server refuses it.
        pick("btnflightdestination", 2);
        click(a, "btnsend");
        assertTrue(host.toastSays("The request was refused: check its fields and your balance."));
        assertEquals(stored, requests().length());
    }

    @Test
    public void detailsShowTheRequestsFields() throws Exception {
        travelticketsactivity list = openTravel();
        // getObject unwraps the list view; its first child holds the rows in display order.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list._lstmytravelticketrequests.getObject()).getChildAt(0);
        // the second row: the older request
        rows.getChildAt(1).findViewById(list.getResources().getIdentifier("btnmyticketitem", "id", list.getPackageName())).performClick();
        host.waitFor(travelticketsdetailsactivity.class);
        host.waitShows("[Passenger: Sara Haddad Ticket for: Self Category: FULL FREE - Free ticket for the employee and family From: Damascus To: Dubai");
        // The note is empty, so nothing follows "Note:" but the space before the status.
        assertTrue(describe(host.current()), describe(host.current()).contains("Round trip: Yes PNR: K7QX2L Flight: FZ 202 Note:  Status: Issued Paid: Yes"));
    }
}
