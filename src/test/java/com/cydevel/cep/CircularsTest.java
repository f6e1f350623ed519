/*
 * Drives the circulars screen end to end under Robolectric against the server that AppHost holds,
 * checking both what the screens show and what the server's state recorded. Every test calls
 * signIn first, because it creates the host that openCirculars, openPoll, send and poll all use,
 * and tearDown stops that host after each test. waitLoaded and back hold each step until the
 * blocking loading dialog is gone, so clicks never land while the lists reload. Tests seed or
 * change polls through poll before acting, and the app then reads those changes.
 */
package com.cydevel.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Circulars and polls: the archives, a circular's details, and voting in each kind of poll. */
@RunWith(RobolectricTestRunner.class)
public class CircularsTest {
    /**
     * Set by signIn, so it stays null if a test fails before signing in, which is why tearDown
     * checks it.
     */
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    private void signIn() throws Exception {
        host = new AppHost();
        host.signIn("sara.haddad@corp.example", "sara1234");
    }

    private void openCirculars() {
        // Waiting for the first seeded circular's title ensures the list has arrived before the
        // loading dialog is checked.
        host.drawer("btnmenucirculars", circularsactivity.class);
        host.waitShows("Working hours in summer");
        waitLoaded();
    }

    /** Waits until the lists are loaded (the loading dialog, which blocks the screen, is gone). */
    private void waitLoaded() {
        // Fails the test if the latest dialog still shows after five seconds, so the loading
        // dialog must be the most recent dialog at this point.
        assertTrue(host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    /** Leaves the screen on top and lets the circulars screen come back (resumed, lists reloaded). */
    private void back() {
        // Leaving the top screen resumes the circulars screen; waiting for the resume and reload
        // keeps later checks from reading stale counts.
        host.current().onBackPressed();
        host.waitFor(circularsactivity.class);
        host.settle();
        waitLoaded();
    }

    /** The server's stored poll (seeded ids 1..3). */
    private JSONObject poll(int id) throws Exception {
        // Polls sit in seed order, so id 1 is index 0. Tests write to the returned object to
        // change what the server answers next.
        return host.server.state().getJSONArray("polls").getJSONObject(id - 1);
    }

    private pollactivity openPoll(String topic) {
        // Switches to the Polls list before picking the topic, and reads the poll screen's static
        // most-current reference only after the topic shows.
        host.clickText("Polls");
        host.clickText(topic);
        host.waitFor(pollactivity.class);
        host.waitShows(topic);
        return pollactivity.mostCurrent;
    }

    private void send() {
        ((View) pollactivity.mostCurrent._btnsend.getObject()).performClick();
        host.settle();
    }

    @Test
    public void circularsListOpensDetailsAndCountsTheView() throws Exception {
        signIn();
        openCirculars();
        // The row shows the date, then the glyph and a view count of 1, which is the one seeded
        // viewer.
        String date = host.server.state().getJSONArray("circulars").getJSONObject(0).getString("circular_date");
        host.waitShows(date + "   \ue417 1   \ue226");
        host.clickText("Working hours in summer");
        host.waitFor(circularsdetailsactivity.class);
        host.waitShows("From July 1st the working day starts at 07:30");
        // Opening the details counts this user's view, so the count goes from 1 to 2.
        host.waitShows("[\ue417 2]");
        JSONArray viewers = host.server.state().getJSONArray("circulars").getJSONObject(0).getJSONArray("viewers");
        // This user's number 1001 is appended after the seeded viewer 1002.
        assertEquals("[1002,1001]", viewers.toString());
        back();
        // The back step reloads the list, so the row now shows 2.
        host.waitShows(date + "   \ue417 2");
    }

    /** One attachment opens at once (several ask which, and a PDF opens the viewer: WebPdfQrTest). */
    @Test
    public void oneAttachmentOpensAtOnce() throws Exception {
        signIn();
        // Adds a circular whose attachment list has a single entry, the case that opens without a
        // chooser.
        host.server.state().getJSONArray("circulars").put(new JSONObject().put("ID", 2).put("title_en", "New parking rules")
                .put("title_ar", "قواعد المرآب").put("circular_date", "2025-07-20").put("created_date", "2025-07-20 10:00:00")
                .put("details_en", "Park in your own lane.").put("details_ar", "اركن في مكانك.").put("viewers", new JSONArray())
                .put("attachment_url", new JSONArray().put(new JSONObject().put("title", "Map").put("url", "https://intranet.corp.example/map.png"))));
        openCirculars();
        host.clickText("New parking rules");
        host.waitFor(circularsdetailsactivity.class);
        host.clickText("Map");
        // The tap sends an outside intent whose data is the attachment's URL.
        assertEquals("https://intranet.corp.example/map.png", host.otherIntents.get(0).getDataString());
    }

    @Test
    public void radioPollTakesOneAnswerAndShowsTheResults() throws Exception {
        signIn();
        openCirculars();
        openPoll("Which day suits the team lunch?");
        host.waitShows("2).  Sunday");
        // Sending with nothing picked is refused, and the toast reports the selected count, 0.
        send();
        assertEquals("Selected answers: 0!", ShadowToast.getTextOfLatestToast());
        // Both options are clicked, but a radio poll keeps only the last one, so the stored hit
        // holds just answer 12.
        host.clickText("1).  Thursday");
        host.clickText("2).  Sunday");
        send();
        // One vote was seeded before, so this makes two, one per option, which gives 50% each.
        host.waitShows("Votes: 2");
        assertEquals("Your vote was sent. Thank you!", ShadowToast.getTextOfLatestToast());
        String results = AppHost.describe(host.current());
        assertTrue(results, results.contains("[50%] [1).  Thursday] [(1)] [50%] [2).  Sunday] [(1)] [\ue86c]"));
        // After voting, the send button is hidden, so the same form cannot be sent again.
        assertFalse(((View) pollactivity.mostCurrent._btnsend.getObject()).getVisibility() == View.VISIBLE);
        // The new hit follows the seeded one. In the seeded data, answer ids join the poll id and
        // the option's position: 12 is poll 1's Sunday, and 21 and 23 are poll 2's first and third
        // options.
        assertEquals("{\"pn\":1001,\"answers\":[12],\"note\":\"\"}", poll(1).getJSONArray("hits").get(1).toString());
    }

    @Test
    public void checkboxPollAsksANoteForTheOptionThatNeedsOne() throws Exception {
        signIn();
        openCirculars();
        openPoll("Which trainings do you want?");
        // Keeping the latest alert dialog before the click proves that an option without a note
        // opens no dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        host.clickText("1).  Languages");
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        // Checking the option that needs a note opens an alert dialog whose message is the note's
        // prompt.
        host.clickText("3).  Other");
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Other trainings", shadowOf(note).getMessage().toString());
        // Closing the prompt with the neutral button leaves the note empty, so sending is refused
        // with the prompt as a toast and a new prompt opens.
        note.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        send();
        assertEquals("Other trainings", ShadowToast.getTextOfLatestToast());
        note = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(note).getView()).setText("Public speaking");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitShows("[Public speaking]");
        send();
        host.waitShows("Votes: 1");
        // Poll 2's only hit stores both checked options together with the note.
        assertEquals("{\"pn\":1001,\"answers\":[21,23],\"note\":\"Public speaking\"}", poll(2).getJSONArray("hits").get(0).toString());
    }

    @Test
    public void essayPollNeedsMoreThanThreeLettersAndKeeps220() throws Exception {
        signIn();
        openCirculars();
        pollactivity p = openPoll("How can we improve the app?");
        host.waitShows("(Write your opinion here)");
        EditText text = (EditText) p._txtpollnote.getObject();
        // Three letters are refused, because an essay answer needs more than three.
        text.setText("abc");
        send();
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        // The field caps input at 220 characters, so 230 letters are cut to 220.
        text.setText("x".repeat(230));
        assertEquals(220, text.getText().length());
        text.setText("A dark theme, please.");
        send();
        host.waitShows("[Your vote] [A dark theme, please.]");
        // The essay hit comes second after a seeded one, and only its note carries the answer.
        assertEquals("A dark theme, please.", poll(3).getJSONArray("hits").getJSONObject(1).getString("note"));
    }

    @Test
    public void votedBeforeIsToldAndTheScreenCloses() throws Exception {
        signIn();
        // A hit under this user's number, seeded before the list opens, makes poll 1 count as
        // already voted.
        poll(1).getJSONArray("hits").put(new JSONObject().put("pn", 1001).put("answers", new JSONArray().put(11)).put("note", ""));
        openCirculars();
        host.clickText("Polls");
        host.clickText("Which day suits the team lunch?");
        // Opening a poll already voted shows a toast and falls back to the circulars screen.
        assertTrue(host.toastSays("You have already voted in this poll."));
        host.waitFor(circularsactivity.class);
        host.settle();
        waitLoaded();
        // voted on another device while the form was open
        openPoll("Which trainings do you want?");
        // This hit lands after the form has loaded, so the check only happens when sending.
        poll(2).getJSONArray("hits").put(new JSONObject().put("pn", 1001).put("answers", new JSONArray().put(22)).put("note", ""));
        host.clickText("2).  Office software");
        send();
        host.waitFor(circularsactivity.class);
        // This time the refusal comes as an alert dialog, found among all dialogs shown so far.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "You have already voted in this poll.".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
        // Only the seeded hit remains, so the second vote was not stored.
        assertEquals(1, poll(2).getJSONArray("hits").length());
    }

    /** A "Poll" push that names no poll (no target topic), and the user's tap on it: the poll screen asks for the active one. */
    private void tapPollPush(String title) throws Exception {
        // Keys and values alternate in the payload, and only the title differs between calls,
        // which lets each notification be found by its title.
        host.push("title", title, "title_ar", "", "body", "", "body_ar", "", "need_actions", "0", "subsystem", "Poll",
                "msg_group", "post_vacations", "request_no", "0", "FB_target_topic", "");
        // Fires the notification's content intent, as a tap on it would.
        AppHost.notification(title).contentIntent.send();
    }

    @Test
    public void activePollWithoutIdAndClosedPollResults() throws Exception {
        signIn();
        // Closing all three seeded polls leaves no active poll to open.
        for (int id = 1; id <= 3; id++)
            poll(id).put("is_active", 0);
        tapPollPush("Poll 1");
        // With no active poll, the app shows a toast and lands on home.
        assertTrue(host.toastSays("There is no active poll now."));
        host.waitFor(homeactivity.class);
        // With polls 2 and 3 active, the screen opens poll 2's topic, the first of the two in seed
        // order.
        poll(2).put("is_active", 1);
        poll(3).put("is_active", 1);
        tapPollPush("Poll 2");
        host.waitFor(pollactivity.class);
        host.waitShows("Which trainings do you want?");
        host.current().finish();
        host.waitFor(homeactivity.class);
        openCirculars();
        host.clickText("Polls");
        // Poll 1 is still inactive, so the list marks it closed next to its one seeded vote.
        host.waitShows("Votes: 1   Closed");
        host.clickText("Which day suits the team lunch?");
        host.waitFor(pollactivity.class);
        // A closed poll opens straight to its results: the seeded Thursday vote gives 100% against
        // 0%, and there is no send button.
        host.waitShows("[100%] [1).  Thursday] [(1)] [0%] [2).  Sunday] [(0)]");
        assertFalse(((View) pollactivity.mostCurrent._btnsend.getObject()).getVisibility() == View.VISIBLE);
    }
}
