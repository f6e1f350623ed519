/*
 * Robolectric tests that drive the app through AppHost against a local ServerStandIn. Each test
 * signs in with home() and waits for the home screen's fetches. It then changes the server's live
 * JSON state and either pulls to refresh or relaunches. Finally it checks labels, stored settings,
 * rows in the SQLite file, files on disk and the intents the app sent. The shared state is the
 * AppHost, its server and the server that replaces it in one test; tearDown stops whichever of the
 * two is still running. Screens a test does not want created go into host.notBuilt, and
 * lastStarted() reads their intents back from host.otherIntents.
 */
package com.cydevel.cep;

import static com.cydevel.cep.AppHost.click;
import static com.cydevel.cep.AppHost.setting;
import static com.cydevel.cep.AppHost.text;
import static com.cydevel.cep.AppHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ServerStandIn;

/** Signed-in start, the home dashboard, its quick access items, the attendance log and the weather. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built fresh for every test in setUp, so no server state or settings carry over between
     * tests.
     */
    private AppHost host;
    /**
     * Set only by the sign-out test after it stops the first server. tearDown must stop this one,
     * because the first is already stopped.
     */
    private ServerStandIn restarted;

    @Before
    public void setUp() throws Exception {
        // the device keeps the server's clock (UTC+3), so "today" is the same day on both
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        // Created after the default zone is set, so anything the host or the app derives from the
        // clock uses UTC+3.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Stops the server still running: the replacement if one was started on the same port,
        // otherwise the host's own.
        if (host != null) (restarted != null ? restarted : host.server).stop();
    }

    private JSONObject sara() throws Exception {
        // Index 0 of the server's employees array is the account home() signs in. Tests change
        // this live object so that the server's next answers carry the change.
        return host.server.state().getJSONArray("employees").getJSONObject(0);
    }

    /** Signs Sara in and waits until home shows what its fetches brought. */
    private homeactivity home() throws Exception {
        host.signIn("sara.haddad@corp.example", "sara1234");
        homeactivity a = host.waitFor(homeactivity.class);
        // The weather city label is the last sign that home's fetches have landed. Without this
        // wait, later assertions would race the responses. The wait fails after 10 seconds.
        assertTrue(host.waitUntil(() -> text(a, "lblweathercity").length() > 0, 10000));
        return a;
    }

    /** Launches the app again (a signed-in start) and returns the home it opens. */
    private homeactivity relaunch() {
        Activity old = host.current();
        host.launch();
        // Requiring a different activity from the one current before the launch keeps the old home
        // from satisfying the wait.
        assertTrue(host.waitUntil(() -> host.current() instanceof homeactivity && host.current() != old, 15000));
        return host.waitFor(homeactivity.class);
    }

    /** The last screen the app asked for that the host did not build. */
    private String lastStarted() {
        // Reads only the newest entry, so callers settle first after the click that starts a
        // screen. Throws if nothing was recorded.
        return host.otherIntents.get(host.otherIntents.size() - 1).getComponent().getShortClassName();
    }

    @Test
    public void signedInStartLoadsProfileContactsAndPhoto() throws Exception {
        home();
        // Each value below was stored in settings by the sign-in start from the server's profile
        // answer.
        assertEquals("1001", setting("pn"));
        assertEquals("Sara Haddad", setting("fullName_en"));
        assertEquals("Accountant", setting("job_position"));
        assertEquals("0", setting("needs_update"));
        assertEquals(host.server.getRootUrl() + "atms", setting("siib_api_link"));
        // The database file is in the app's external safe directory. Opening it read-only lets the
        // test inspect the contacts the start saved without altering them.
        File db = new File(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename);
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals("Reception", android.database.DatabaseUtils.stringForQuery(d, "SELECT name_en FROM Contact WHERE pn = 2001", null));
        }
        File photo = new File(starter._runtimepermissions.GetSafeDirDefaultExternal(""), "profile_logo.jpg");
        assertTrue(photo.length() > 0);
        // the photo is fetched again only when its date changed on the server
        Files.writeString(photo.toPath(), "junk");
        relaunch();
        assertEquals("junk", new String(Files.readAllBytes(photo.toPath())));
        // A newer photo date on the server makes the next start download the photo again and store
        // that date in settings.
        sara().put("profile_photo_updated_date", "2025-06-01 09:00:00");
        relaunch();
        assertFalse(new String(Files.readAllBytes(photo.toPath())).equals("junk"));
        assertEquals("2025-06-01 09:00:00", setting("profile_photo_updated_date"));
    }

    @Test
    public void homeShowsWhatTheFetchesBringAndPullRefreshes() throws Exception {
        homeactivity a = home();
        // each fetch fills its part when it comes back
        host.waitEquals("Entrance", () -> text(a, "lblmovename"));
        assertEquals("07:59", text(a, "lblhourminute"));
        host.waitEquals("27 / 30", () -> text(a, "lblvacationsbalance"));
        assertEquals("Lateness: 12 minutes", text(a, "lbllatenesscount"));
        assertEquals("Real work: 152 hours", text(a, "lblrealworkhours"));
        // (?s) lets . cross the newline after the title. The used counts are matched as any digits
        // and only the maxima, 2 and 4, are fixed.
        String travel = "(?s)Travel Tickets\nFULL FREE: \\d+ / 2 .*CAT A: \\d+ / 4 .*";
        host.waitUntil(() -> homeactivity.mostCurrent._lbltravelticketsbalance.getText().matches(travel), 10000);
        assertTrue(homeactivity.mostCurrent._lbltravelticketsbalance.getText(), homeactivity.mostCurrent._lbltravelticketsbalance.getText().matches(travel));
        JSONObject balance = sara().getJSONObject("balance");
        // After the pull, the changed annual_days shows as 25 / 30 instead of 27 / 30, and the
        // listed absence date appears in the details dialog.
        balance.put("annual_days", 5).put("monthly_unjustified_absence_detailed", "[\"2025-01-05\"]");
        sara().getJSONObject("travel").getJSONObject("max_balances").put("CAT A", 6);
        // Appending a second attendance entry makes the strip hold two blocks after the pull. The
        // hour and move fields then show the last block loaded.
        sara().getJSONArray("attendance").put("0 12:30:00");
        // Pulls down the view named str, which is how the test triggers a refresh.
        AppHost.pull(a, "str");
        assertTrue(host.waitUntil(() -> text(a, "lblvacationsbalance").equals("25 / 30"), 10000));
        assertTrue(host.waitUntil(() -> homeactivity.mostCurrent._lbltravelticketsbalance.getText().matches("(?s).*CAT A: \\d+ / 6 .*"), 10000));
        assertTrue(host.waitUntil(() -> homeactivity.mostCurrent._hsvattendance.getPanel().getSize() == 2, 10000));
        // the fields hold the last block loaded
        assertEquals("12:30", homeactivity.mostCurrent._lblhourminute.getText());
        assertEquals("Leaving", homeactivity.mostCurrent._lblmovename.getText());
        click(a, "btnabsencedetails");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("2025-01-05"));
        // Closing the dialog and settling keeps it from lingering into later steps.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        homeactivity a = home();
        // Marking these screens as not built makes the host record their intents instead of
        // creating them, so lastStarted() can name each one.
        for (Class<?> c : new Class<?>[] {profileactivity.class, notificationsactivity.class, newvacationactivity.class, newitticketactivity.class})
            host.notBuilt.add(c.getName());
        click(a, "btnshownotifications");
        host.settle();
        assertEquals(".notificationsactivity", lastStarted());
        click(a, "fabpostnew");
        // The add button opens the panel that offers the vacation and ticket choices.
        assertTrue(view(a, "pnlpostticket").isShown());
        click(a, "pnlpostvacation");
        host.settle();
        assertEquals(".newvacationactivity", lastStarted());
        // Choosing an item also closes the choice panel.
        assertFalse(view(a, "pnlpostvacation").isShown());
        click(a, "fabpostnew");
        click(a, "pnlpostticket");
        host.settle();
        assertEquals(".newitticketactivity", lastStarted());
        click(a, "btnmainappmenu");
        assertTrue(view(a, "pnldrawer").isShown());
        assertEquals("Sara Haddad", text(a, "lblprofilename"));
        assertNotNull(((ImageView) view(a, "imgprofilephoto")).getDrawable());
        click(a, "btnmenuprofile");
        host.settle();
        assertEquals(".profileactivity", lastStarted());
        // Opening a screen from the drawer also closes the drawer.
        assertFalse(view(a, "pnldrawer").isShown());
    }

    /**
     * Saving right after setting makes the new value persist for the app's next read, not only in
     * memory.
     */
    private static void setAndSave(String key, String value) throws Exception {
        statemanager._setsetting(null, key, value);
        statemanager._savesettings(null);
    }

    /** The rows of the quick access list: in edit mode each title is followed by its up, down and show buttons. */
    private static List<TextView> quickRows() {
        // Returns the panel's children in screen order. Every child is cast to TextView, the row
        // titles and the edit buttons alike.
        ViewGroup g = (ViewGroup) homeactivity.mostCurrent._pnlquickaccess.getObject();
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++)
            rows.add((TextView) g.getChildAt(i));
        return rows;
    }

    /**
     * Skips texts of two characters or fewer, which drops the short button texts. From each title
     * it drops the first character and trims the rest, then appends a comma: for example, text
     * "xVacations" becomes "Vacations,".
     */
    private static String titles() {
        StringBuilder sb = new StringBuilder();
        for (TextView t : quickRows())
            if (t.getText().length() > 2)
                sb.append(t.getText().toString().substring(1).trim()).append(',');
        return sb.toString();
    }

    @Test
    public void quickAccessItemsHideMoveAndOpen() throws Exception {
        homeactivity a = home();
        // The default order of the quick access items.
        assertTrue(titles(), titles().startsWith("Vacations,IT Support,Travel Tickets,Attendance Log,"));
        homeactivity.mostCurrent._btneditquickaccess.getObject().performClick();
        assertEquals("Done", homeactivity.mostCurrent._btneditquickaccess.getText());
        // rows of 4 views: title, up, down, show/hide
        quickRows().get(3).performClick();                  // hide Vacations: it goes last, IT Support first
        // Index 5 is row 1's up button; after the hide, row 1 is Travel Tickets.
        quickRows().get(4 * 1 + 1).performClick();          // Travel Tickets up
        quickRows().get(4 * 2 + 2).performClick();          // Attendance Log down
        homeactivity.mostCurrent._btneditquickaccess.getObject().performClick();
        // Travel Tickets rose to the top, and Attendance Log moved down past Circulars and Polls.
        // Hidden Vacations is left out of the shown list.
        assertTrue(titles(), titles().startsWith("Travel Tickets,IT Support,Circulars and Polls,Attendance Log,"));
        assertFalse(titles().contains("Vacations"));
        // a hidden item between two shown ones is passed over
        homeactivity.mostCurrent._btneditquickaccess.getObject().performClick();
        // Index 11 is row 2's show/hide, which here belongs to Circulars and Polls.
        quickRows().get(4 * 2 + 3).performClick();          // hide Circulars and Polls
        // IT Support moving down skips the now hidden Circulars and Polls and lands after
        // Attendance Log.
        quickRows().get(4 * 1 + 2).performClick();          // IT Support down
        homeactivity.mostCurrent._btneditquickaccess.getObject().performClick();
        assertTrue(titles(), titles().startsWith("Travel Tickets,Attendance Log,IT Support,"));
        // the order is kept in the database: a new home shows the same
        relaunch();
        assertTrue(titles(), titles().startsWith("Travel Tickets,Attendance Log,IT Support,"));
        // Outside edit mode each child is one title, so index 1 is Attendance Log, second in the
        // kept order.
        quickRows().get(1).performClick();
        host.waitFor(attendanceactivity.class);
    }

    @Test
    public void attendanceLogListsTheMonthAndTheDayDetails() throws Exception {
        // Today's date comes from the app's own helper, so it matches the day the app computes in
        // the UTC+3 zone set in setUp.
        String today = datetimefunctions._gettodaydate(null);
        // Two stamps for today: an entrance and a leaving.
        sara().put("attendance", new org.json.JSONArray().put("0 07:30:00").put("0 16:05:00"));
        // A copy of the first vacation with a new id, a range inside today and an updated_date far
        // later than the seeded ones.
        host.server.state().getJSONArray("vacations").put(new JSONObject(host.server.state().getJSONArray("vacations").getJSONObject(0).toString())
                .put("id", 9).put("fromDateTime", today + " 08:00:00").put("toDateTime", today + " 16:00:00").put("updated_date", "2030-01-01 00:00:00"));
        homeactivity a = home();
        // Waits until today's stamps appear anywhere in the screen's text dump.
        assertTrue(host.waitUntil(() -> AppHost.describe(a).contains("07:30"), 5000)); // today's stamps came
        click(a, "pnlattendanceblock");
        attendanceactivity l = host.waitFor(attendanceactivity.class);
        assertEquals("Attended days\n1", text(l, "lblattendeddays"));
        // today first: its day, its stamps; the synced vacation request shows in the day's details
        assertEquals(today.substring(8), firstRow(l, "lblmonthday"));
        assertEquals("Entrance\n07:30", firstRow(l, "lblrecfrom"));
        assertEquals("Leaving\n16:05", firstRow(l, "lblrecto"));
        // The details dialog can only list the request once the sync has stored it on the device.
        assertTrue(host.waitUntil(() -> hasRequest(today), 5000));
        firstRowView(l, "pnlattendancerec").performClick();
        assertTrue(view(l, "pnlinfodialog").isShown());
        assertTrue(text(l, "lblinfo"), text(l, "lblinfo").contains("Annual leave"));
        host.notBuilt.add(newvacationactivity.class.getName());
        click(l, "fabpostvacation");
        host.settle();
        assertEquals(".newvacationactivity", lastStarted());
    }

    /**
     * Wraps the checked exception so the check can be used inside the waitUntil lambda.
     */
    private static boolean hasRequest(String day) {
        try {
            return vacationrequest._hasrequestondate(null, day);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The list's first child holds the rows, and its first child is the top row. The view id is
     * resolved from its resource name at run time.
     */
    private static View firstRowView(Activity a, String id) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) view(a, "lstattendancelog")).getChildAt(0);
        return ((View) rows.getChildAt(0)).findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static String firstRow(Activity a, String id) {
        return ((TextView) firstRowView(a, id)).getText().toString();
    }

    @Test
    public void weatherComesFromTheStandInForTheSavedCity() throws Exception {
        homeactivity a = home();
        // The temperature and city come from the server's weather answer for the saved city.
        assertEquals("31°C", text(a, "lblweathertemp"));
        assertEquals("Damascus", text(a, "lblweathercity"));
        assertNotNull(((ImageView) view(a, "imgweathericon")).getDrawable());
        // The app reads the saved city again on the next pull.
        setAndSave("weather_city", "Aleppo,SY");
        AppHost.pull(a, "str");
        assertTrue(host.waitUntil(() -> text(a, "lblweathercity").equals("Aleppo"), 5000));
        assertEquals("30°C", text(a, "lblweathertemp"));
        setAndSave("weather_city", "Nowhere,XX");
        AppHost.pull(a, "str");
        // A city the server does not know hides the weather panel instead of showing stale values.
        assertTrue(host.waitUntil(() -> !view(a, "pnlweather").isShown(), 5000));
    }

    @Test
    public void optionalUpdateAsksLaterGoesHomeUpdateOpensTheUpdate() throws Exception {
        home();
        host.notBuilt.add(updateappactivity.class.getName());
        // A normal_version above the installed one makes each start ask about an optional update.
        host.server.state().getJSONObject("versions").put("normal_version", "9.0.0");
        // Runs the start twice: first Later (neutral), then Update (positive).
        for (int button : new int[] {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
            ShadowAlertDialog.reset();
            Activity old = host.current();
            host.launch();
            // Resetting the shadow above ensures the dialog found here comes from this launch.
            assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(d).getMessage().toString().startsWith("A new version is available:"));
            d.getButton(button).performClick();
            if (button == AlertDialog.BUTTON_NEUTRAL)
                assertTrue(host.waitUntil(() -> host.current() instanceof homeactivity && host.current() != old, 10000));
        }
        assertTrue(host.waitUntil(() -> !host.otherIntents.isEmpty(), 5000));
        assertEquals(".updateappactivity", lastStarted());
        // The update screen was opened as a normal update, not a forced one, and the optional
        // choice was saved.
        assertTrue(updateappactivity._normal_update);
        assertEquals("1", setting("optional_update"));
    }

    @Test
    public void offlineStartOpensHomeWithWhatIsStored() throws Exception {
        home();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        homeactivity a = relaunch();
        host.waitEquals("27 / 30", () -> text(a, "lblvacationsbalance"));
        host.waitEquals("07:59", () -> text(a, "lblhourminute"));
        // Offline, the weather panel is hidden while the stored balance and stamp still show.
        assertTrue(host.waitUntil(() -> !view(a, "pnlweather").isShown(), 10000));
    }

    @Test
    public void darkSwitchPaintsHomeDarkAfterARestart() throws Exception {
        homeactivity a = home();
        click(a, "btnmainappmenu");
        ((CompoundButton) view(a, "swdarkmode")).setChecked(true);
        host.restart();
        homeactivity dark = host.waitFor(homeactivity.class);
        // The dark background colour the restarted home is painted with.
        assertEquals(Color.rgb(5, 40, 61), ((ColorDrawable) dark._activity.getObject().getBackground()).getColor());
    }

    @Test
    public void unauthenticatedFetchSignsOutAServerErrorPageDoesNot() throws Exception {
        // The contacts value is replaced by a plain string. A failed fetch of this kind must not
        // sign the user out.
        host.server.state().put("contacts", "broken"); // the contacts answer is the server's error page
        homeactivity a = home();
        assertEquals("1", setting("is_logged_in"));
        assertTrue(host.current() == a);
        // the server forgets every token it gave
        int port = host.server.getPort();
        host.server.stop();
        // A new server on the same port knows no tokens, so the app's next fetch is
        // unauthenticated and must sign out.
        restarted = ServerStandIn.start(port);
        AppHost.pull(a, "str");
        host.waitFor(signinactivity.class);
        assertEquals("0", setting("is_logged_in"));
        // Sign-out clears the token and the logged-in flag.
        assertEquals("", setting("token"));
    }
}
