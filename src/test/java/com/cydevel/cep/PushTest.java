/*
 * Robolectric tests of push handling, driven through AppHost: each test starts signed in, injects
 * messages with push(), then waits for the shadowed NotificationManager, the saved history rows or
 * the expected screen. shown and gone poll the posted notifications for up to ten seconds,
 * savedTitles reads the English titles of the stored history, and openHistory, rows, item and
 * answerYes walk the history screen and its confirm dialogs. Assertions also read app statics and
 * settings, such as firebasemessaging._notificationid, the subscribed topics and the unseen count.
 * Every helper goes through host, so setUp must run first.
 */
package com.cydevel.cep;

import static com.cydevel.cep.AppHost.describe;
import static com.cydevel.cep.AppHost.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Push messages, topics and roles, notification actions, the notifications history. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * A new host per test; every helper and assertion goes through it, and tearDown stops it.
     */
    private AppHost host;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Robolectric's shadow of this manager records posted notifications, so tests read them by
        // id without a device.
        nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each test starts from a signed-in session, so incoming messages meet that user's roles
        // and topics.
        host.signIn("sara.haddad@corp.example", "sara1234");
    }

    @After
    public void tearDown() {
        // The null check covers an AppHost constructor that threw before host was assigned.
        if (host != null) host.stop();
    }

    /** A message with the data keys the server sends (English title as given). */
    private void push(String subsystem, String group, String topic, String needActions, String title) {
        // Arguments alternate key and value. The body is derived from the title so each message
        // differs, and request_no is fixed at 7, which shows up in tags such as
        // "post_vacations,7".
        host.push("title", title, "title_ar", "عنوان", "body", title + " body", "body_ar", "نص", "need_actions", needActions,
                "subsystem", subsystem, "msg_group", group, "request_no", "7", "FB_target_topic", topic);
    }

    /** Runs the app until notification id is shown; returns it. */
    private Notification shown(int id) {
        // waitUntil runs the app until the check holds or 10000 ms pass; on a timeout the
        // assertion fails, so callers never get a null notification.
        assertTrue(host.waitUntil(() -> shadowOf(nm).getNotification(id) != null, 10000));
        return shadowOf(nm).getNotification(id);
    }

    /** Runs the app until notification id is gone. */
    private void gone(int id) {
        // Same ten-second wait, checking that the id has been cancelled.
        assertTrue(host.waitUntil(() -> shadowOf(nm).getNotification(id) == null, 10000));
    }

    /**
     * Titles come back in the order _getall gives, so tests that need a fixed order sort the list
     * themselves.
     */
    private List<String> savedTitles() throws Exception {
        List<String> out = new ArrayList<>();
        for (Object o : lastnotification._getall(null).getObject())
            out.add(((lastnotification._lastnotification) o).title_en);
        return out;
    }

    private notificationsactivity openHistory() {
        // The history opens from home's button, so home must be the current screen when this is
        // called.
        AppHost.click(host.waitFor(homeactivity.class), "btnshownotifications");
        notificationsactivity a = host.waitFor(notificationsactivity.class);
        // settle lets the list fill before callers count or read its rows.
        host.settle();
        return a;
    }

    private ViewGroup rows(notificationsactivity a) {
        // The list object is a container whose first child holds one view per saved notification,
        // so that child's getChildCount is the row count.
        return (ViewGroup) ((ViewGroup) a._lstlastnotifications.getObject()).getChildAt(0);
    }

    /** The count of unseen notifications on home. */
    private TextView badge() {
        // The view is looked up again on each call, so a test keeps the returned label if it waits
        // on its text after the screen changes.
        return AppHost.view(host.waitFor(homeactivity.class), "lblactionbarnotificationsbudget");
    }

    /** The row's own button (a tap opens the notification's screen or expands the row, a long tap deletes it). */
    private View item(View row) {
        // The id is resolved by name through the app's resources, so the lookup follows the id the
        // row's layout actually uses.
        return row.findViewById(row.getResources().getIdentifier("btnnotifyitem", "id", row.getContext().getPackageName()));
    }

    private void answerYes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button confirms the latest dialog, a delete prompt in these tests; settle
        // lets the deletion and the list refresh run.
        host.settle();
    }

    /**
     * A Poll message without need_actions is still shown as notification 101 under summary 100,
     * saved, counted on home's badge, and its tap opens the poll whose id came in FB_target_topic.
     */
    @Test
    public void messageIsShownSavedCountedAndItsTapOpensThePoll() throws Exception {
        // need_actions may be left out
        host.push("title", "New poll", "title_ar", "عنوان", "body", "New poll body", "body_ar", "نص",
                "subsystem", "Poll", "msg_group", "post_vacations", "request_no", "7", "FB_target_topic", "2");
        // The first message of a session takes id 101; 100 is kept for the group summary.
        Notification n = shown(101);
        assertEquals("New poll", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Asking for id 100 also waits for the summary to be posted.
        assertTrue((shown(100).flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        host.waitEquals(Arrays.asList("New poll"), this::savedTitles);
        TextView badge = badge();
        host.waitEquals("1", () -> badge.getText().toString()); // home was open: its badge counts it
        // Sending the content intent does what a tap on the notification does.
        n.contentIntent.send();
        host.waitFor(pollactivity.class);
        // The poll id 2 is the FB_target_topic value of the message.
        assertEquals(2, pollactivity._selected_poll_id);
    }

    /**
     * Sign-in subscribes general, the user's own topic_ and the role topics it received; an
     * offline restart subscribes general, the user's topic and all three stored roles.
     */
    @Test
    public void signInSubscribesTopicsFromRolesAndARestartFromTheStoredOnes() throws Exception {
        List<String> topics = Arrays.asList("general", "topic_1001", "post_vacations", "post_tickets");
        // The set is copied into a list so waitEquals compares a snapshot in its iteration order.
        host.waitEquals(topics, () -> new ArrayList<>(FirebaseNotificationsService.subscribedTopics));
        assertEquals(Arrays.asList("post_vacations", "post_tickets", "post_travel_tickets"),
                role.loadRoles(null, "name", false).getObject());
        // started again offline, still signed in: the stored roles are the topics
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the restart cannot ask the server, so the topics can only come
        // from the stored roles.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.restart();
        host.waitFor(homeactivity.class);
        host.waitEquals(Arrays.asList("general", "topic_1001", "post_vacations", "post_tickets", "post_travel_tickets"),
                () -> new ArrayList<>(FirebaseNotificationsService.subscribedTopics));
    }

    @Test
    public void dismissingTheNotificationOrTheGroupClosesTheSummaryAndRestartsTheIds() throws Exception {
        // Dismissing the single notification, or the whole group, removes summary 100 and sets the
        // next id back to 101.
        push("Circulars", "post_vacations", "general", "0", "Circular");
        Notification n = shown(101);
        // Cancelling first and then sending the delete intent matches what the system does when
        // the user swipes.
        nm.cancel(101); // the user swipes it away
        n.deleteIntent.send();
        gone(100);
        // _notificationid is the next id to hand out, so after a full dismissal it is back to 101.
        assertEquals(101, firebasemessaging._notificationid);
        push("Circulars", "post_vacations", "general", "0", "Circular 1");
        shown(101);
        push("Circulars", "post_vacations", "general", "0", "Circular 2");
        // Two messages took 101 and 102, so the next id is 103.
        host.waitEquals(103, () -> firebasemessaging._notificationid);
        shown(100).deleteIntent.send(); // the user swipes the group away
        gone(100);
        assertEquals(101, firebasemessaging._notificationid);
        // The reset counter is also persisted as the last_notification_id setting.
        assertEquals("101", setting("last_notification_id"));
    }

    @Test
    public void anActionCancelsItsNotificationAndTheSummary() throws Exception {
        // need_actions "1" on a ticket message adds a Rate action, and using it opens the rating
        // screen and cancels both notification and summary.
        push("IT Support Ticketing", "post_tickets", "post_tickets", "1", "Ticket resolved");
        Notification n = shown(101);
        assertEquals("Rate", n.actions[0].title.toString());
        n.actions[0].actionIntent.send();
        host.waitFor(rateticketactivity.class);
        gone(101);
        gone(100);
    }

    @Test
    public void historyListsMarksSeenExpandsAndDeletes() throws Exception {
        push("General Notification", "post_vacations", "general", "0", "Holiday");
        push("General Notification", "post_vacations", "general", "0", "Welcome");
        // Both rows must be saved before the history opens, or the first row count could be one.
        host.waitEquals(2, () -> savedTitles().size());
        notificationsactivity a = openHistory();
        assertEquals(2, rows(a).getChildCount());
        assertTrue(describe(a), describe(a).contains("[Holiday]") && describe(a).contains("[Welcome]"));
        // Opening the history resets the unseen setting to "0" and marks every saved row seen.
        assertEquals("0", setting("unseen_notifications"));
        for (Object o : lastnotification._getall(null).getObject())
            assertEquals(1, ((lastnotification._lastnotification) o).is_seen);
        View first = rows(a).getChildAt(0);
        // The first row's title is read before it is tapped, so the later check knows which saved
        // row the deletion removed.
        String title = ((TextView) first.findViewWithTag("lblTitle")).getText().toString();
        item(first).performClick();
        // A tap expands the row to 200 dip, converted to pixels by DipToCurrent.
        assertEquals(anywheresoftware.b4a.keywords.Common.DipToCurrent(200), rows(a).getChildAt(0).getLayoutParams().height);
        // A long tap asks before deleting; answerYes confirms.
        item(rows(a).getChildAt(0)).performLongClick();
        answerYes();
        host.waitEquals(1, () -> rows(a).getChildCount());
        assertTrue(!savedTitles().contains(title) && savedTitles().size() == 1);
        AppHost.click(a, "btndeleteall");
        answerYes();
        host.waitEquals(0, () -> rows(a).getChildCount());
        assertEquals(0, savedTitles().size());
    }

    @Test
    public void aVacationItemInTheHistoryOpensTheRequest() throws Exception {
        // FB_target_topic is empty here; request_no "2" is the request the history item opens,
        // shown as "V-0002" on the details screen.
        host.push("title", "Vacation", "title_ar", "إجازة", "body", "Request 2", "body_ar", "طلب", "need_actions", "0",
                "subsystem", "Vacations", "msg_group", "post_vacations", "request_no", "2", "FB_target_topic", "");
        host.waitEquals(1, () -> savedTitles().size());
        notificationsactivity a = openHistory();
        item(rows(a).getChildAt(0)).performClick();
        vacationdetailsactivity details = host.waitFor(vacationdetailsactivity.class);
        assertTrue(host.waitUntil(() -> describe(details).contains("V-0002"), 5000));
    }

    /**
     * Only messages whose group is one of the user's roles and whose topic is general, the user's
     * own topic or one of their roles get through; a version topic other than the app's and the
     * ticket_alert group are dropped.
     */
    @Test
    public void onlyTheUsersRolesTopicAndVersionGetThrough() throws Exception {
        push("IT Support Ticketing", "manage_tickets", "manage_tickets", "0", "not my role");
        push("Profile", "post_vacations", "topic_1002", "0", "another user's");
        push("New Update", "post_vacations", "9.9", "0", "another version");
        push("IT Support Ticketing", "ticket_alert", "post_tickets", "0", "alert only");
        push("IT Support Ticketing", "post_tickets", "post_tickets", "0", "my role");
        push("Profile", "post_vacations", "topic_1001", "0", "mine");
        push("General Notification", "post_vacations", "general", "0", "everyone's");
        // the messages are handled in turn: once the last is saved, every one before it was handled
        host.waitEquals(Arrays.asList("everyone's", "mine", "my role"), () -> {
            List<String> saved = savedTitles();
            Collections.sort(saved);
            return saved;
        });
        // Three saved messages plus the group summary make four posted notifications.
        assertEquals(3 + 1, shadowOf(nm).size()); // and the summary
    }

    @Test
    public void theSubsystemNamesTheScreenATapOpens() throws Exception {
        // Columns: subsystem, msg_group, FB_target_topic, expected screen class name, expected
        // Notification_Tag extra.
        String[][] cases = {
                {"IT Support Ticketing", "post_tickets", "", "itticketactivity", "tag2"},
                {"Vacations", "post_vacations", "", "vacationdetailsactivity", "post_vacations,7"},
                {"Vacations", "post_tickets", "", "vacationsactivity", "tag2"},
                {"Travel Tickets", "post_travel_tickets", "", "travelticketsactivity", "travel_tickets,7"},
                {"Circulars", "post_vacations", "general", "circularsactivity", "tag2"},
                {"New Update", "post_vacations", "", "updateappactivity", "from_notification"},
                {"General Notification", "post_vacations", "general", "homeactivity", "from_notification"}};
        for (int i = 0; i < cases.length; i++) {
            push(cases[i][0], cases[i][1], cases[i][2], "0", "m" + i);
            // Earlier notifications are not dismissed, so case i is posted as 101 + i;
            // getSavedIntent reads the intent inside the PendingIntent without sending it.
            Intent tap = shadowOf(shown(101 + i).contentIntent).getSavedIntent();
            // The subsystem is the assertion message, so a failure names the case.
            assertEquals(cases[i][0], "com.cydevel.cep." + cases[i][3], tap.getComponent().getClassName());
            assertEquals(cases[i][0], cases[i][4], tap.getStringExtra("Notification_Tag"));
        }
    }

    @Test
    public void messagesCountAsUnseenOnlyWhileTheHistoryIsClosed() throws Exception {
        // The history is already open when the message arrives, so it is saved as seen and not
        // counted.
        notificationsactivity a = openHistory();
        push("Circulars", "post_vacations", "general", "0", "seen at once");
        host.waitEquals(1, () -> savedTitles().size());
        assertEquals("0", setting("unseen_notifications"));
        // Get(0) is the only saved row.
        assertEquals(1, ((lastnotification._lastnotification) lastnotification._getall(null).Get(0)).is_seen);
        a.finish();
        host.waitFor(homeactivity.class);
        TextView badge = badge();
        // The badge is hidden while the unseen count is zero.
        assertEquals(View.GONE, badge.getVisibility());
        push("Circulars", "post_vacations", "general", "0", "later");
        // With the history closed the next message raises the setting to "1", and home's badge
        // shows it.
        host.waitEquals("1", () -> setting("unseen_notifications"));
        host.waitEquals("1", () -> badge.getText().toString());
    }
}
