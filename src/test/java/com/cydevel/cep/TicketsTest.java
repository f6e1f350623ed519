/*
 * Robolectric tests of the IT ticket screens. Each test signs in as a requester or a resolver,
 * seeds tickets straight into the server's JSON state with ticket(), and reads the results back
 * with stored(). openTickets opens the list from home's drawer and waits for some text,
 * openDetails finds a row by the text gathered by texts() and taps it, pickResolver taps a name on
 * the resolvers screen, and action() starts the notificationsactions service with a command
 * string. signIn creates host, so it must come first in every test.
 */
package com.cydevel.cep;

import static com.cydevel.cep.AppHost.click;
import static com.cydevel.cep.AppHost.describe;
import static com.cydevel.cep.AppHost.type;
import static com.cydevel.cep.AppHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import anywheresoftware.b4a.objects.ServiceHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** IT tickets: my tickets, a new ticket, details, assigning and resolving, rating. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    /**
     * Two sign-in names; signIn takes each password from the first four characters.
     */
    static final String SARA = "sara.haddad@corp.example", RAMI = "rami.nasser@corp.example";
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    private void signIn(String email) throws Exception {
        host = new AppHost();
        // The password is the email's first four characters plus "1234", e.g. "abcd@x" gives
        // "abcd1234".
        host.signIn(email, email.substring(0, 4) + "1234");
    }

    /**
     * A ticket of Sara's posted a minute ago, in the server's state; returns its id. (The server
     * sends the rows changed after the newest one the app holds, to the second.)
     */
    private long ticket(String message, long resolver, int status) throws Exception {
        // Taken at offset +3 hours, one minute back, formatted to the second.
        String now = LocalDateTime.now(ZoneOffset.ofHours(3)).minusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The id is the array length plus one, so with three stored tickets the next one is 4;
        // stored() relies on id − 1 being the array index.
        long id = host.server.state().getJSONArray("tickets").length() + 1;
        // The requester is always 1001; assigned_at is left empty when resolver is 0.
        host.server.state().getJSONArray("tickets").put(new JSONObject().put("id", id).put("ticket_type", 1).put("requester_pn", 1001)
                .put("resolver_pn", resolver).put("priority", 2).put("status", status).put("message", message).put("admin_note", "")
                .put("it_note", "").put("rate_no", 0).put("rate_note", "").put("assigned_at", resolver == 0 ? "" : now).put("attachments", "")
                .put("team_viewer_id", "").put("team_viewer_password", "").put("updated_date", now).put("created_date", now));
        return id;
    }

    private JSONObject stored(long id) {
        // optJSONObject returns null for an index past the end rather than throwing.
        return host.server.state().optJSONArray("tickets").optJSONObject((int) id - 1);
    }

    /** Opens the tickets from home's menu, and waits for the lists to come from the server. */
    private itticketactivity openTickets(String shown) {
        // drawer opens the menu item on home and waits for the tickets screen.
        itticketactivity a = host.drawer("btnmenuitsupport", itticketactivity.class);
        assertTrue(describe(a), host.waitUntil(() -> describe(a).contains(shown), 5000));
        return a;
    }

    /** Taps the row of my tickets (or of the others') that shows this text, and waits for the details. */
    private itticketdetailsactivity openDetails(itticketactivity list, boolean others, String text) {
        // The chosen list's first child holds one view per ticket row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) (others ? list._lstothersrequests : list._lstmyrequests).getObject()).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            // Every row holding the text is tapped, through its last child.
            if (texts(row).contains(text))
                row.getChildAt(row.getChildCount() - 1).performClick();
        }
        return host.waitFor(itticketdetailsactivity.class);
    }

    private static String texts(View v) {
        // A TextView gives its text plus a space, a ViewGroup the texts of its children depth
        // first, any other view an empty string.
        if (v instanceof android.widget.TextView)
            return ((android.widget.TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Taps the resolver of this name in the resolvers list. */
    private void pickResolver(String name) {
        // The buttons sit on the scroll view's panel, one per resolver.
        ViewGroup buttons = (ViewGroup) host.waitFor(resolverslistactivity.class)._svresolvers.getPanel().getObject();
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (texts(buttons.getChildAt(i)).contains(name))
                buttons.getChildAt(i).performClick();
    }

    /** The host delivers a notification action to notificationsactions as its action string. */
    private void action(String command) {
        // startInProcess runs the service with an intent whose action is the command string;
        // settle lets the screen it opens appear.
        ServiceHelper.startInProcess(notificationsactions.class,
                new Intent(RuntimeEnvironment.getApplication(), notificationsactions.class).setAction(command));
        host.settle();
    }

    @Test
    public void newTicketWithAnAttachmentIsPostedAndShowsInMyTickets() throws Exception {
        signIn(SARA);
        itticketactivity list = openTickets("IT Support");
        click(list, "btnnewticket");
        newitticketactivity a = host.waitFor(newitticketactivity.class);
        ((Spinner) view(a, "sptickettype")).setSelection(2);
        ((Spinner) view(a, "sppriority")).setSelection(2);
        type(a, "txtnote", "Excel closes when it starts.");
        type(a, "txtteamviewerid", "111 222 333");
        type(a, "txtteamviewerpassword", "x9");
        click(a, "btnaddattachment");
        host.settle();
        // The most recent intent the app sent outside itself must be the file picker.
        Intent pick = host.otherIntents.get(host.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A file in the cache directory stands as the picked file; its Uri is handed back as the
        // picker's result.
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "error.log");
        Files.writeString(log.toPath(), "fatal: 42");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(log)));
        host.settle();
        assertTrue(describe(a), describe(a).contains("[error.log]"));
        click(a, "btnpost");
        host.waitFor(itticketactivity.class);
        assertTrue(host.toastSays("Your request was sent."));
        assertTrue(describe(list), host.waitUntil(() -> describe(list).contains("[Excel closes when it starts.]"), 5000));
        // The server held three tickets, so this post got id 4.
        JSONObject t = stored(4);
        assertEquals(1001, t.getLong("requester_pn"));
        // Spinner position 2 is stored as 3, as it is for priority.
        assertEquals(3, t.getInt("ticket_type"));
        assertEquals(3, t.getInt("priority"));
        assertEquals(0, t.getInt("status"));
        assertEquals("111 222 333", t.getString("team_viewer_id"));
        // The attachment path is "ticket_attachments/" plus id, underscore and file name, and its
        // contents are kept base64-encoded under the same key in ticket_files.
        assertEquals("ticket_attachments/4_error.log", t.getString("attachments"));
        assertEquals("fatal: 42", new String(Base64.getDecoder().decode(host.server.state().getJSONObject("ticket_files").getString("4_error.log"))));
    }

    @Test
    public void myTicketsAreSearchedLocallyAndOpenTheirDetails() throws Exception {
        signIn(SARA);
        // Two new, unassigned tickets from the requester; the list is awaited until the second is
        // shown.
        ticket("The printer jams.", 0, 0);
        ticket("No sound in the headset.", 0, 0);
        itticketactivity list = openTickets("[No sound in the headset.]");
        assertTrue(describe(list).contains("[The printer jams.]"));
        click(list, "btnsearch");
        // Typing in the search box hides the ticket that doesn't match.
        type(list, "txtsearch", "jams");
        assertFalse(describe(list).contains("headset"));
        itticketdetailsactivity d = openDetails(list, false, "jams");
        assertTrue(describe(d), describe(d).contains("[The printer jams.]"));
        assertTrue(describe(d), describe(d).contains("Requester: Sara Haddad Resolver: Not assigned"));
        // A requester sees no action on a new ticket.
        assertFalse(view(d, "btnassign").isShown() || view(d, "btnresolve").isShown() || view(d, "btnrate").isShown());
    }

    @Test
    public void resolverAssignsWithANoteAndMarksResolved() throws Exception {
        signIn(RAMI);
        long id = ticket("VPN drops every hour.", 0, 0);
        itticketactivity list = openTickets("IT Support");
        // The others tab lists tickets of other requesters, where the resolver works.
        click(list, "lbltabothers");
        assertTrue(host.waitUntil(() -> describe(list).contains("Not assigned"), 5000));
        itticketdetailsactivity d = openDetails(list, true, "VPN drops");
        click(d, "btnassign");
        pickResolver("Rami Nasser");
        // the resolvers list calls the details back; as with any CallSubDelayed, a new instance takes the old one's place
        host.settle();
        // The details instance held before the resolvers list is replaced, so it is fetched again.
        d = host.waitFor(itticketdetailsactivity.class);
        assertTrue(view(d, "pnlnotedialog").isShown());
        type(d, "txtassignnote", "Check the router first.");
        click(d, "btnassignok");
        assertTrue(host.toastSays("Your request was sent."));
        // 1003 is the resolver picked; status 1 means assigned.
        assertEquals(1003, stored(id).getLong("resolver_pn"));
        assertEquals(1, stored(id).getInt("status"));
        assertEquals("Check the router first.", stored(id).getString("admin_note"));
        // Closing the details returns to the list, which shows the resolver's name once it
        // reloads.
        d.finish();
        assertTrue(host.waitUntil(() -> describe(list).contains("[Rami Nasser]"), 5000));
        d = openDetails(list, true, "VPN drops");
        click(d, "btnresolve");
        // Resolving sets status 2 on the server.
        assertTrue(host.waitUntil(() -> stored(id).optInt("status") == 2, 5000));
    }

    @Test
    public void requesterRatesAResolvedTicket() throws Exception {
        signIn(SARA);
        // The ticket is already resolved by 1003, so the requester is offered Rate.
        long id = ticket("Screen flickers.", 1003, 2);
        itticketactivity list = openTickets("[Resolved]");
        click(openDetails(list, false, "Screen flickers"), "btnrate");
        Activity rate = host.waitFor(rateticketactivity.class);
        // Posting without touching the stars sends a rate of 5.
        click(rate, "btnpost");
        host.waitFor(itticketdetailsactivity.class).finish();
        assertTrue(host.waitUntil(() -> describe(list).contains("[Rated]"), 5000));
        assertEquals(5, stored(id).getInt("rate_no"));
        // A rated ticket has status 3.
        assertEquals(3, stored(id).getInt("status"));
    }

    /** The details offer what the status allows: an admin assigns until resolved; the resolver then resolves. */
    @Test
    public void detailsOfferTheActionsTheStatusAllows() throws Exception {
        signIn(RAMI);
        // The label index equals the status code.
        String[] statuses = {"New", "Assigned", "Resolved", "Rated"};
        for (int status = 0; status < 4; status++)
            ticket("Status " + status + " case.", status == 0 ? 0 : 1003, status);
        itticketactivity list = openTickets("IT Support");
        click(list, "lbltabothers");
        assertTrue(host.waitUntil(() -> describe(list).contains("Status 3 case."), 5000));
        for (int status = 0; status < 4; status++) {
            itticketdetailsactivity d = openDetails(list, true, "Status " + status + " case.");
            assertTrue(describe(d), describe(d).contains("[" + statuses[status] + "]"));
            // Assign shows for statuses 0 and 1, Resolve only for 1, and Rate never for the
            // resolver.
            assertEquals(status < 2, view(d, "btnassign").isShown());
            assertEquals(status == 1, view(d, "btnresolve").isShown());
            assertFalse(view(d, "btnrate").isShown());
            d.finish();
            host.waitFor(itticketactivity.class);
        }
    }

    /** Assigning an assigned ticket (from the notification action) answers 201: the app asks, and reassigns on OK only. */
    @Test
    public void anAssignedTicketIsReassignedOnlyAfterConfirming() throws Exception {
        signIn(RAMI);
        // Ticket 3 gets resolver 1002 first, so assigning it again needs a confirmation.
        stored(3).put("resolver_pn", 1002);
        // The first round answers with the neutral button and must leave the ticket as it was; the
        // second confirms.
        for (int answer : new int[] {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
            // The command names ticket 3 after assign_ticket_to.
            action("assign_ticket_to,3,105");
            pickResolver("Rami Nasser");
            assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
            // Before each answer the ticket still has its old resolver, so the neutral answer
            // changed nothing.
            assertEquals(1002, stored(3).getLong("resolver_pn"));
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(answer).performClick();
            host.settle();
        }
        assertTrue(host.toastSays("Your request was sent."));
        assertEquals(1003, stored(3).getLong("resolver_pn"));
    }

    /** A rate of 2 or less needs a note (opened from the rate_ticket action). */
    @Test
    public void aLowRateNeedsANote() throws Exception {
        signIn(SARA);
        // The command names ticket 2 after rate_ticket.
        action("rate_ticket,2,105");
        Activity rate = host.waitFor(rateticketactivity.class);
        // The second star gives a rate of 2, which needs a note.
        click(rate, "imgstart2");
        click(rate, "btnpost");
        assertTrue(host.toastSays("Please type a note for your answer."));
        // The refused post leaves the ticket resolved, at status 2.
        assertEquals(2, stored(2).getInt("status"));
        type(rate, "txtnote", "It took two days.");
        click(rate, "btnpost");
        // With the note the post goes through: status 3, with rate and note stored.
        assertTrue(host.waitUntil(() -> stored(2).optInt("status") == 3, 5000));
        assertEquals(2, stored(2).getInt("rate_no"));
        assertEquals("It took two days.", stored(2).getString("rate_note"));
    }
}
