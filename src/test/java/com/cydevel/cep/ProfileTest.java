/*
 * Robolectric tests for the profile and photo preview, contact search and the contact card, forced
 * and optional updates, the about screen, theme and Arabic layout, the new-year reset and logout.
 * Each test makes its own AppHost, usually through home(), and tearDown stops it. Tests steer the
 * app by changing the server's live JSON state. They then check labels, toasts, dialogs, settings,
 * rows in the app's SQLite file, files in the app's directories and the intents recorded in
 * host.otherIntents. The small helpers open the database read-write, add rows, count rows and read
 * the search history list.
 */
package com.cydevel.cep;

import static com.cydevel.cep.AppHost.click;
import static com.cydevel.cep.AppHost.setting;
import static com.cydevel.cep.AppHost.text;
import static com.cydevel.cep.AppHost.type;
import static com.cydevel.cep.AppHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Year;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerStandIn;

/** Profile and photo preview, contacts search and card, app update, about, theme, yearly reset, logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Reassigned when a test switches users, so tearDown stops only the last host.
     */
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    private homeactivity home(String email) throws Exception {
        host = new AppHost();
        // The password is the email's first four characters followed by 1234.
        host.signIn(email, email.substring(0, 4) + "1234");
        return host.waitFor(homeactivity.class);
    }

    @Test
    public void profileRefreshesEditsInlineAndPreviewsThePhoto() throws Exception {
        home("sara.haddad@corp.example");
        // Only the server changes here; the profile screen must show the new position once it
        // refreshes.
        host.server.state().getJSONArray("employees").getJSONObject(0).put("job_position", "Senior Accountant");
        BufferedImage photo = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        // A 40x20 image under the photo's file name. Its unequal sides let a rotation be seen as
        // swapped width and height.
        ImageIO.write(photo, "png", new File(starter._runtimepermissions.GetSafeDirDefaultExternal(""), "profile_logo.jpg"));
        profileactivity p = host.drawer("btnmenuprofile", profileactivity.class);
        assertTrue(host.waitUntil(() -> text(p, "lblposition").equals("Senior Accountant"), 5000));
        // The label joins the extension number, its type and its description.
        assertEquals("Ext. 214 - office (Desk)", text(p, "lblext"));
        assertEquals("944123456", text(p, "lblduty"));
        // A null toast means the edit was accepted without any message.
        assertNull(edit(p, "ext", "215"));
        assertEquals("215", text(p, "lblext"));
        assertNull(edit(p, "duty", "944999888"));
        // After an accepted edit, the nine digits are shown in groups of three.
        assertEquals("944 999 888", text(p, "lblduty"));
        // Idling lets the posted edits finish before the preview opens.
        host.idle(); // the edits are posted (their progress dialog has closed)
        click(p, "imgprofile");
        imagepreviewactivity v = host.waitFor(imagepreviewactivity.class);
        assertEquals("Profile Photo", text(v, "lbltitle"));
        click(v, "btnrotateright");
        Bitmap b = ((BitmapDrawable) ((ImageView) view(v, "imgpreview")).getDrawable()).getBitmap();
        // After one right turn, the 40x20 image is 20 wide and 40 tall.
        assertEquals(20, b.getWidth());
        assertEquals(40, b.getHeight());
        click(v, "btnrotateleft");
        assertEquals(40, ((BitmapDrawable) ((ImageView) view(v, "imgpreview")).getDrawable()).getBitmap().getWidth());
        click(v, "btnactionbarback");
        host.waitFor(profileactivity.class);
    }

    /** Opens the inline editor of field (ext or duty), types value and applies it; returns the toast. */
    private static String edit(profileactivity p, String field, String value) {
        // Resetting first makes a null result mean that this edit raised no toast.
        ShadowToast.reset();
        click(p, "btnedit" + field);
        type(p, "txtedit" + field, value);
        click(p, "btnapply" + field);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void extensionAndDutyChecksAndWhoMayEdit() throws Exception {
        home("sara.haddad@corp.example");
        profileactivity p = host.drawer("btnmenuprofile", profileactivity.class);
        host.idle(); // the profile has loaded
        String badExt = "Enter an extension of up to 3 digits.", badDuty = "Enter a 9 digit number not starting with 0.";
        // A four-digit extension and a blank one are both rejected with the same message.
        assertEquals(badExt, edit(p, "ext", "1234"));
        assertEquals(badExt, edit(p, "ext", " "));
        // After the rejected edits, the label holds only the stored number rather than the
        // formatted line.
        assertEquals("214", text(p, "lblext")); // the stored "ext" value
        // A value with an inner space passes the check and is shown as typed.
        assertNull(edit(p, "ext", "1 2"));
        assertEquals("1 2", text(p, "lblext"));
        // A leading zero and an eight-digit number are both rejected.
        assertEquals(badDuty, edit(p, "duty", "012345678"));
        assertEquals(badDuty, edit(p, "duty", "94412345"));
        // The stored duty number is shown grouped as 3-3-3.
        assertEquals("944 123 456", text(p, "lblduty"));
        // The first host is stopped before the second user's host is built, so the two do not
        // overlap.
        host.stop();
        home("rami.nasser@corp.example");
        profileactivity r = host.drawer("btnmenuprofile", profileactivity.class);
        // This user may not edit, so both edit buttons stay hidden. The wait covers the profile's
        // load.
        assertTrue(host.waitUntil(() -> !view(r, "btneditext").isShown(), 5000));
        assertFalse(view(r, "btneditduty").isShown());
        // Two duty numbers are joined with a spaced dash.
        assertEquals("955700700  -  955700701", text(r, "lblduty"));
    }

    @Test
    public void acceptedEditsReachTheServerAndSurviveReopening() throws Exception {
        host = new AppHost();
        // The third employee is made editable, and the live object is kept so the test can read
        // what the server received.
        JSONObject rami = host.server.state().getJSONArray("employees").getJSONObject(2).put("is_profile_update_allowed", "1");
        host.signIn("rami.nasser@corp.example", "rami1234");
        profileactivity p = host.drawer("btnmenuprofile", profileactivity.class);
        host.idle();
        assertNull(edit(p, "ext", "73"));
        // The extension edit replaces the number of the first extension.
        host.waitEquals("73", () -> rami.getJSONArray("extensions").getJSONObject(0).getString("number"));
        // The duty numbers are still unchanged at this point.
        assertEquals("[\"955700700\",\"955700701\"]", rami.getJSONArray("duty_numbers").toString());
        assertNull(edit(p, "duty", "933112244"));
        // The duty edit replaces only the first of the two numbers.
        host.waitEquals("[\"933112244\",\"955700701\"]", () -> rami.getJSONArray("duty_numbers").toString());
        assertEquals("73", rami.getJSONArray("extensions").getJSONObject(0).getString("number"));
        click(p, "btnactionbarback");
        host.waitFor(homeactivity.class);
        profileactivity again = host.drawer("btnmenuprofile", profileactivity.class);
        // Reopening the profile shows what the server now holds.
        assertTrue(host.waitUntil(() -> text(again, "lblext").equals("Ext. 73 - office (Help desk)"), 5000));
        assertEquals("933112244  -  955700701", text(again, "lblduty"));
    }

    /** Types into home's contacts search and taps the result row that shows name. */
    private contactcardactivity card(String search, String name) {
        // Opens the search box if it is hidden, types the query and clicks every result row whose
        // text starts with the given name.
        homeactivity h = host.waitFor(homeactivity.class);
        if (!view(h, "txtsearch").isShown())
            click(h, "btnsearchcontacts");
        type(h, "txtsearch", search);
        ViewGroup rows = (ViewGroup) homeactivity.mostCurrent._lvresults.getPanel().getObject();
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i)).getText().toString().startsWith(name))
                rows.getChildAt(i).performClick();
        return host.waitFor(contactcardactivity.class);
    }

    /** The last intent to another app with this action. */
    private Intent sent(String action) {
        // Scans from the newest entry, so the latest intent with the action wins. Throws an
        // AssertionError that lists all intents if none matches.
        for (int i = host.otherIntents.size() - 1; i >= 0; i--)
            if (action.equals(host.otherIntents.get(i).getAction()))
                return host.otherIntents.get(i);
        throw new AssertionError("no " + action + " in " + host.otherIntents);
    }

    @Test
    public void searchOpensTheContactCardWithItsActions() throws Exception {
        home("sara.haddad@corp.example");
        contactcardactivity c = card("khat", "Omar Khatib");
        assertEquals("Finance Manager", text(c, "lblposition_contact"));
        // A contact with several extensions shows this hint instead of a number.
        assertEquals("Tap for details", text(c, "lblext_contact"));
        click(c, "lblext_contact");
        // Tapping the hint opens a dialog that lists each extension with its type and description.
        assertEquals("\nExt. 201 - office  (Office)\nExt. 202 - secretary  (Secretary)\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(c, "btnchat");
        click(c, "btnaddcontact");
        // The long press copies the email and the click sends it. Both actions leave the card and
        // return to home.
        view(c, "btnsendemail").performLongClick();
        click(c, "btnsendemail");
        host.waitFor(homeactivity.class);
        // The chat button opens a view intent for the contact's mobile number.
        assertEquals("http://api.whatsapp.com/send?phone=+963933222111", sent(Intent.ACTION_VIEW).getDataString());
        assertEquals("+963933222111", sent(Intent.ACTION_INSERT).getStringExtra("phone"));
        assertEquals("omar.khatib@corp.example", sent(Intent.ACTION_SEND).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("omar.khatib@corp.example", cb.getPrimaryClip().getItemAt(0).getText().toString());
        // the number buttons dial and copy
        c = card("khat", "Omar Khatib");
        // The first number button inside the panel of the tels scroll view.
        View tel = ((ViewGroup) ((ViewGroup) view(c, "hsvtels")).getChildAt(0)).getChildAt(0);
        // The long press copies the number and the click dials it.
        tel.performLongClick();
        tel.performClick();
        host.waitFor(homeactivity.class);
        assertEquals("tel:+963933222111", sent(Intent.ACTION_VIEW).getDataString());
        assertEquals("+963933222111", cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void searchNormalisesArabicAndNumbersAndKeepsTheHistory() throws Exception {
        home("rami.nasser@corp.example");
        // Pairs of query and expected contact: Arabic spellings, a spaced fragment of a duty
        // number and an extension number.
        for (String[] t : new String[][] {{"ساره", "Sara Haddad"}, {"الاستقبال", "Reception"}, {"عمر", "Omar Khatib"}, {"09 44 12", "Sara Haddad"}, {"201", "Omar Khatib"}}) {
            contactcardactivity c = card(t[0], t[1]);
            assertEquals(t[0], t[1], text(c, "lblcontactfullname"));
            click(c, "pnlcontacts");
            host.waitFor(homeactivity.class);
        }
        homeactivity h = (homeactivity) host.current();
        // The search button is pressed twice here before the history list is shown.
        click(h, "btnsearchcontacts");
        click(h, "btnsearchcontacts");
        assertTrue(view(h, "clvcontacthistory").isShown());
        // The history lists the most recent first and each contact once. Omar was last found by
        // 201 and Sara by the duty digits, before the earlier search for Reception.
        assertEquals("Omar Khatib,Sara Haddad,Reception,", names(homeactivity.mostCurrent._clvcontacthistory));
        type(h, "txtsearch", "zzz");
        // A query with no match shows the no-data label.
        assertEquals("No data", text(h, "lblnodata"));
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndSendsTheInstallIntent() throws Exception {
        home("sara.haddad@corp.example");
        // A critical_version above the installed one sends the next start to the forced update
        // screen.
        host.server.state().getJSONObject("versions").put("critical_version", "9.0.0");
        // Lets the app request package installs, so the install intent can be sent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        host.launch();
        updateappactivity u = host.waitFor(updateappactivity.class);
        assertFalse(updateappactivity._normal_update);
        assertEquals("CEP update required", text(u, "lbltitle"));
        assertEquals("What's New - 9.0.0", text(u, "lblwhatisnewtitle"));
        click(u, "btndownload");
        assertTrue(host.waitUntil(() -> text(u, "lbldownloading").startsWith("Downloading"), 5000));
        // The install intent comes only after the download has finished.
        assertTrue(host.waitUntil(() -> host.otherIntents.stream().anyMatch(i -> Intent.ACTION_INSTALL_PACKAGE.equals(i.getAction())), 10000));
        File apk = new File(starter._runtimepermissions.GetSafeDirDefaultExternal("shared"), "cep.apk");
        // The saved file must be exactly as large as the APK the server serves.
        assertEquals(ServerStandIn.APK_SIZE, apk.length());
        // The APK is passed through a content URI, not a file path.
        assertEquals("content", sent(Intent.ACTION_INSTALL_PACKAGE).getData().getScheme());
        assertTrue(u.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionSharesTheLinkAndChecksForUpdates() throws Exception {
        home("sara.haddad@corp.example");
        aboutactivity a = host.drawer("btnmenuabout", aboutactivity.class);
        assertEquals("Version  1.0.0", text(a, "lblversion"));
        assertEquals("You have the latest version.", text(a, "lblwhatisnew"));
        click(a, "btnshare");
        host.settle();
        // The chooser wraps a share intent whose text is the server's APK link.
        assertEquals(host.server.getRootUrl() + "files/apk/cep.apk",
                sent(Intent.ACTION_CHOOSER).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        click(a, "btnupdate");
        // With no newer version, the update button only shows a toast and stays on the about
        // screen.
        assertTrue(host.toastSays("You have the latest version."));
        assertEquals(a, host.waitFor(aboutactivity.class));
        // 1.0.10 must count as newer than 1.0.0, which needs the parts compared as numbers.
        host.server.state().getJSONObject("versions").put("normal_version", "1.0.10");
        click(a, "btnupdate");
        updateappactivity u = host.waitFor(updateappactivity.class);
        // the layout comes once the server has answered
        assertTrue(host.waitUntil(() -> AppHost.describe(u).contains("What's New - 1.0.10"), 5000));
        assertEquals("CEP - Update", text(u, "lbltitle"));
    }

    @Test
    public void versionsCompareByNumberedParts() throws Exception {
        host = new AppHost();
        globaltasks g = new globaltasks();
        // The result is 1 when the first version is newer: 10 > 9 in the second part.
        assertEquals(1, g._compareversions("1.10.0", "1.9.5"));
        // The result is 2 when the second version is newer.
        assertEquals(2, g._compareversions("1.0.0", "1.0.1"));
        assertEquals(0, g._compareversions("2.1.3", "2.1.3"));
        // Versions with different numbers of parts give -1, even when the extra part is zero.
        assertEquals(-1, g._compareversions("2.1", "2.1.0"));
    }

    @Test
    public void darkSwitchSavesTheThemeTheNextScreensTake() throws Exception {
        home("sara.haddad@corp.example");
        click(host.current(), "btnmainappmenu");
        click(host.current(), "swdarkmode");
        assertEquals("1", setting("is_dark_mode_enabled"));
        // Looks up the dark theme's resource id by name to compare with the screen's theme.
        int dark = RuntimeEnvironment.getApplication().getResources().getIdentifier("MyAppThemeDark", "style", "com.cydevel.cep");
        profileactivity p = host.drawer("btnmenuprofile", profileactivity.class);
        // Screens opened after the switch take the dark theme and its panel colour.
        assertEquals(dark, p.getThemeResId());
        assertEquals(Color.rgb(0, 49, 74), ((ColorDrawable) view(p, "pnljobinfo").getBackground()).getColor());
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicDeviceGetsTheRightHandDrawerAndArabicNames() throws Exception {
        home("sara.haddad@corp.example");
        click(host.current(), "btnmainappmenu");
        host.settle();
        // The drawer's left offset shows it opens from the right-hand side.
        assertEquals(64, view(host.current(), "pnldrawer").getLeft());
        // Tapping the backdrop closes the drawer before the search.
        click(host.current(), "pnldrawerbg");
        contactcardactivity c = card("omar", "عمر خطيب");
        assertEquals("عمر خطيب", text(c, "lblcontactfullname"));
        // The logo's left edge sits 46 pixels short of the header's width, at its far end.
        assertEquals(view(c, "pnlsearchdialogheader").getWidth() - 46, view(c, "imgcontactslogo").getLeft());
    }

    /**
     * Opened read-write, so callers must close it, which each does with try-with-resources.
     */
    private static SQLiteDatabase db() {
        File f = new File(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename);
        return SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** A row of my own in each table. */
    private static void addRows(String... tables) {
        // Sets only the ID column, so each table must accept defaults for its other columns.
        try (SQLiteDatabase d = db()) {
            for (String t : tables)
                d.execSQL("INSERT INTO " + t + " (ID) VALUES (99)");
        }
    }

    private static long rows(String table) {
        try (SQLiteDatabase d = db()) {
            return DatabaseUtils.queryNumEntries(d, table);
        }
    }

    /**
     * The tables that the new-year reset must empty.
     */
    private static final String[] RESET = {"Attendance", "VacationRequest", "EmployeeVacationRequest", "ITTicketRequest"};

    @Test
    public void aNewYearResetsCountersTablesAndSharedFiles() throws Exception {
        home("sara.haddad@corp.example");
        addRows(RESET);
        // An old saved year makes the next start treat the current year as a new one.
        for (String[] kv : new String[][] {{"current_year", "2000"}, {"monthly_lateness", "45"}, {"vacations_taken", "3"}})
            statemanager._setsetting(null, kv[0], kv[1]);
        statemanager._savesettings(null);
        File shared = new File(starter._shareddirectory);
        Files.writeString(new File(shared, "old.pdf").toPath(), "x");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The restart runs offline, so the reset happens with no answer from the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.restart();
        host.waitFor(homeactivity.class);
        assertEquals(String.valueOf(Year.now().getValue()), setting("current_year"));
        assertEquals("0", setting("monthly_lateness"));
        assertEquals("0", setting("vacations_taken"));
        for (String t : RESET)
            assertEquals(t, 0, rows(t));
        // Only notification.mp3 remains in the shared directory; every other file was deleted.
        assertEquals("[notification.mp3]", Arrays.toString(shared.list()));
    }

    @Test
    public void drawerLogoutClearsSessionTablesAndFiles() throws Exception {
        home("sara.haddad@corp.example");
        // home's fetches have come back (none lands after the sign-out)
        assertTrue(host.waitUntil(() -> rows("Attendance") > 0 && text(host.current(), "lblweathercity").length() > 0, 10000));
        addRows("Role", "TicketType", "VacationType", "TravelTicketRequest", "ITSupportResolver");
        Files.writeString(new File(starter._temporarydirectory, "t.tmp").toPath(), "x");
        click(host.current(), "btnmainappmenu");
        click(host.current(), "btnmenulogout");
        host.waitFor(signinactivity.class);
        // Each of these settings is emptied by the logout.
        for (String k : new String[] {"token", "pn", "fullName_en", "extensions", "job_position"})
            assertEquals(k, "", setting(k));
        assertEquals("0", setting("is_logged_in"));
        for (String t : new String[] {"Role", "TicketType", "VacationType", "TravelTicketRequest", "ITSupportResolver", "Attendance", "VacationRequest"})
            assertEquals(t, 0, rows(t));
        // The temporary directory is emptied and the profile photo is removed.
        assertEquals(0, new File(starter._temporarydirectory).list().length);
        assertFalse(new File(starter._runtimepermissions.GetSafeDirDefaultExternal(""), "profile_logo.jpg").exists());
    }

    /**
     * Joins the first line of each row's text with commas, in screen order.
     */
    private static String names(anywheresoftware.b4a.objects.ScrollViewWrapper sv) {
        ViewGroup rows = (ViewGroup) sv.getPanel().getObject();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++)
            sb.append(((TextView) rows.getChildAt(i)).getText().toString().split("\n")[0]).append(',');
        return sb.toString();
    }
}
