package com.cydevel.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Circulars and polls (issue 9): the archives, a circular's details, and voting in each kind of poll. */
@RunWith(RobolectricTestRunner.class)
public class CircularsTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    private void signIn() throws Exception {
        host = new AppHost();
        host.signIn("sara.haddad@corp.example", "sara1234");
    }

    /** Starts a screen from home, as home's menu does. */
    private void open(Class<? extends Activity> screen) {
        Activity home = host.current();
        home.startActivity(new Intent(home, screen));
    }

    private void openCirculars() {
        open(circularsactivity.class);
        host.waitFor(circularsactivity.class);
        waitShows("Working hours in summer");
        waitLoaded();
    }

    /** Waits until the lists are loaded (the loading dialog, which blocks the screen, is gone). */
    private void waitLoaded() {
        assertTrue(host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    private void waitShows(String text) {
        assertTrue("expected [" + text + "] in " + AppHost.describe(host.current()),
                host.waitUntil(() -> AppHost.describe(host.current()).contains(text), 5000));
    }

    /** Clicks the view that shows this text (else one that contains it), or the nearest clickable view holding it. */
    private void click(String text) {
        View root = host.current().getWindow().getDecorView(), v = find(root, text, true);
        if (v == null)
            v = find(root, text, false);
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton))
            v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    private static View find(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        String shown = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (exact ? shown.equals(text) : shown.contains(text))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, exact);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Leaves the screen on top and lets the circulars screen come back (resumed, lists reloaded). */
    private void back() {
        host.current().onBackPressed();
        host.waitFor(circularsactivity.class);
        host.settle();
        waitLoaded();
    }

    /** The server's stored poll (seeded ids 1..3). */
    private JSONObject poll(int id) throws Exception {
        return host.server.state().getJSONArray("polls").getJSONObject(id - 1);
    }

    private pollactivity openPoll(String topic) {
        click("Polls");
        click(topic);
        host.waitFor(pollactivity.class);
        waitShows(topic);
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
        String date = host.server.state().getJSONArray("circulars").getJSONObject(0).getString("circular_date");
        waitShows(date + "   \ue417 1   \ue226");
        click("Working hours in summer");
        host.waitFor(circularsdetailsactivity.class);
        waitShows("From July 1st the working day starts at 07:30");
        waitShows("[\ue417 2]");
        JSONArray viewers = host.server.state().getJSONArray("circulars").getJSONObject(0).getJSONArray("viewers");
        assertEquals("[1002,1001]", viewers.toString());
        back();
        waitShows(date + "   \ue417 2");
    }

    @Test
    public void oneAttachmentOpensAtOnceSeveralAskWhich() throws Exception {
        signIn();
        host.notBuilt.add(pdfvieweractivity.class.getName());
        host.server.state().getJSONArray("circulars").put(new JSONObject().put("ID", 2).put("title_en", "New parking rules")
                .put("title_ar", "قواعد المرآب").put("circular_date", "2025-07-20").put("created_date", "2025-07-20 10:00:00")
                .put("details_en", "Park in your own lane.").put("details_ar", "اركن في مكانك.").put("viewers", new JSONArray())
                .put("attachment_url", new JSONArray().put(new JSONObject().put("title", "Map").put("url", "https://intranet.corp.example/map.png"))));
        openCirculars();
        click("New parking rules");
        host.waitFor(circularsdetailsactivity.class);
        waitShows("Map");
        click("Map");
        assertEquals("https://intranet.corp.example/map.png", host.otherIntents.get(0).getDataString());
        back();
        click("Working hours in summer");
        host.waitFor(circularsdetailsactivity.class);
        waitShows("Attachments (2)");
        click("Attachments (2)");
        assertEquals(1, host.otherIntents.size());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        host.settle();
        // a PDF opens in the app's viewer (WebPdfQrTest)
        assertEquals(pdfvieweractivity.class.getName(), host.otherIntents.get(1).getComponent().getClassName());
        assertEquals(host.server.getRootUrl() + "circular_files/1_schedule.pdf|Schedule", pdfvieweractivity._pdfuri + "|" + pdfvieweractivity._pdftitle);
    }

    @Test
    public void radioPollTakesOneAnswerAndShowsTheResults() throws Exception {
        signIn();
        openCirculars();
        openPoll("Which day suits the team lunch?");
        waitShows("2).  Sunday");
        send();
        assertEquals("Selected answers: 0!", ShadowToast.getTextOfLatestToast());
        click("1).  Thursday");
        click("2).  Sunday");
        send();
        waitShows("Votes: 2");
        assertEquals("Your vote was sent. Thank you!", ShadowToast.getTextOfLatestToast());
        String results = AppHost.describe(host.current());
        assertTrue(results, results.contains("[50%] [1).  Thursday] [(1)] [50%] [2).  Sunday] [(1)] [\ue86c]"));
        assertFalse(((View) pollactivity.mostCurrent._btnsend.getObject()).getVisibility() == View.VISIBLE);
        assertEquals("{\"pn\":1001,\"answers\":[12],\"note\":\"\"}", poll(1).getJSONArray("hits").get(1).toString());
    }

    @Test
    public void checkboxPollAsksANoteForTheOptionThatNeedsOne() throws Exception {
        signIn();
        openCirculars();
        openPoll("Which trainings do you want?");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click("1).  Languages");
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        click("3).  Other");
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Other trainings", shadowOf(note).getMessage().toString());
        note.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        send();
        assertEquals("Other trainings", ShadowToast.getTextOfLatestToast());
        note = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(note).getView()).setText("Public speaking");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitShows("[Public speaking]");
        send();
        waitShows("Votes: 1");
        assertEquals("{\"pn\":1001,\"answers\":[21,23],\"note\":\"Public speaking\"}", poll(2).getJSONArray("hits").get(0).toString());
    }

    @Test
    public void essayPollNeedsMoreThanThreeLettersAndKeeps220() throws Exception {
        signIn();
        openCirculars();
        pollactivity p = openPoll("How can we improve the app?");
        waitShows("(Write your opinion here)");
        EditText text = (EditText) p._txtpollnote.getObject();
        text.setText("abc");
        send();
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        text.setText("x".repeat(230));
        assertEquals(220, text.getText().length());
        text.setText("A dark theme, please.");
        send();
        waitShows("[Your vote] [A dark theme, please.]");
        assertEquals("A dark theme, please.", poll(3).getJSONArray("hits").getJSONObject(1).getString("note"));
    }

    @Test
    public void votedBeforeIsToldAndTheScreenCloses() throws Exception {
        signIn();
        poll(1).getJSONArray("hits").put(new JSONObject().put("pn", 1001).put("answers", new JSONArray().put(11)).put("note", ""));
        openCirculars();
        click("Polls");
        click("Which day suits the team lunch?");
        assertTrue(host.waitUntil(() -> "You have already voted in this poll.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        host.waitFor(circularsactivity.class);
        host.settle();
        waitLoaded();
        // voted on another device while the form was open
        openPoll("Which trainings do you want?");
        poll(2).getJSONArray("hits").put(new JSONObject().put("pn", 1001).put("answers", new JSONArray().put(22)).put("note", ""));
        click("2).  Office software");
        send();
        host.waitFor(circularsactivity.class);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "Your vote was sent. Thank you!".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
        assertEquals(1, poll(2).getJSONArray("hits").length());
    }

    @Test
    public void activePollWithoutIdAndClosedPollResults() throws Exception {
        signIn();
        Class<? extends Activity> home = host.current().getClass();
        for (int id = 1; id <= 3; id++)
            poll(id).put("is_active", 0);
        // opened without a poll id, as home or a push without a tag opens it
        open(pollactivity.class);
        assertTrue(host.waitUntil(() -> "There is no active poll now.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        host.waitFor(home);
        poll(2).put("is_active", 1);
        poll(3).put("is_active", 1);
        open(pollactivity.class);
        host.waitFor(pollactivity.class);
        waitShows("Which trainings do you want?");
        host.current().finish();
        host.waitFor(home);
        openCirculars();
        click("Polls");
        waitShows("Votes: 1   Closed");
        click("Which day suits the team lunch?");
        host.waitFor(pollactivity.class);
        waitShows("[100%] [1).  Thursday] [(1)] [0%] [2).  Sunday] [(0)]");
        assertFalse(((View) pollactivity.mostCurrent._btnsend.getObject()).getVisibility() == View.VISIBLE);
    }
}
