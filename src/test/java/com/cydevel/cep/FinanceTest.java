/*
 * Runs the finance screens under Robolectric against the AppHost server. It covers the dues list
 * and details behind a privacy notice and an optional password, the ATMs list with search, pull to
 * refresh, the network banner and nearest sort, and the medical network import with its city,
 * type, specialisation and keyword filters. Most tests go through open, which creates the host,
 * signs in and opens a screen from home's side menu, so host is set for shown, enterPassword and
 * tearDown. Some tests change system services through shadows, or seed server state, before the
 * screen reads them.
 */
package com.cydevel.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Financial dues, the ATMs finder and the medical network. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
    /**
     * Set by open or directly by a test, and null if a test fails before that, which tearDown
     * checks.
     */
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** Signs Sara in and opens the screen with its item in home's side menu. */
    private <T extends Activity> T open(String item, Class<T> screen) throws Exception {
        host = new AppHost();
        host.signIn("sara.haddad@corp.example", "sara1234");
        return host.drawer(item, screen);
    }

    private boolean shown(String id) {
        // Looks the view up by name in whichever screen is currently on top.
        return AppHost.view(host.current(), id).getVisibility() == View.VISIBLE;
    }

    private void enterPassword(String password) {
        // Types the password and presses OK, then settles so the toast and dialog checks run after
        // the answer.
        AppHost.type(host.current(), "txtpassword", password);
        AppHost.click(host.current(), "btnpassok");
        host.settle();
    }

    @Test
    public void duesListOpensTheDetailsOfADue() throws Exception {
        open("btnmenufinancialdues", financialduesactivity.class);
        // The privacy notice shows on the first visit; accepting it stores
        // is_financial_privacy_shown as 1.
        assertTrue(shown("pnlprivacydialog"));
        AppHost.click(host.current(), "btnprivacyok");
        // In the seeded data, four dues are not yet received, totalling 324,000 SYP.
        host.waitShows("Not received: 4   324,000 SYP");
        String list = AppHost.describe(host.current());
        assertTrue(list, list.contains("[Infraction allowance] [30,000 SYP] [Infraction allowance, Q2] [#IA-2025-3]"));
        assertTrue(list, list.contains("[Salary voucher] [910,000 SYP] [Salary of June 2025] [#SV-2025-06]"));
        assertEquals("1", AppHost.setting("is_financial_privacy_shown"));
        // The click is aimed inside the dues list, at the due's description.
        host.clickText("lstfinancialdues", "Salary of June 2025");
        Activity details = host.waitFor(financialduedetailsactivity.class);
        host.waitShows("[Salary voucher] [Received");
        String shownText = AppHost.describe(details);
        assertTrue(shownText, shownText.contains("[#SV-2025-06]"));
        // The amounts agree: 975,000 earnings minus 65,000 deductions gives the 910,000 total.
        assertTrue(shownText, shownText.contains("[Total] [910,000 SYP] [Basic salary] [850,000 SYP]"));
        assertTrue(shownText, shownText.contains("[Loan installment] [50,000 SYP] [Total earnings] [975,000 SYP] [Total deductions] [65,000 SYP]"));
        // leaving the app covers the amounts; coming back uncovers them
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Pausing the details screen raises the secure overlay over the amounts, and resuming then
        // settling lowers it.
        in.callActivityOnPause(details);
        assertTrue(shown("pnlsecureoverlay"));
        in.callActivityOnResume(details);
        host.settle();
        assertFalse(shown("pnlsecureoverlay"));
        // Visiting the vacations log and coming back must not leave the overlay up, even though
        // the screen paused on the way.
        host.clickText("pnldetailsinfo", "Vacations Log");
        host.waitFor(vacationsactivity.class).finish();
        host.waitFor(financialduedetailsactivity.class);
        assertFalse(shown("pnlsecureoverlay"));
        host.clickText("pnldetailsinfo", "Attendance Log");
        host.waitFor(attendanceactivity.class);
    }

    @Test
    public void privacyGateAsksThePasswordBeforeAnyDueIsFetched() throws Exception {
        open("btnmenufinancialdues", financialduesactivity.class);
        ((View) financialduesactivity.mostCurrent._swprivacy.getObject()).performClick();
        AppHost.click(host.current(), "btnprivacyok");
        assertTrue(shown("pnlpassdialog"));
        // A wrong password keeps the dialog open and shows a toast, and no dues appear.
        enterPassword("sara12345");
        assertTrue(host.toastSays("Wrong password."));
        assertTrue(shown("pnlpassdialog"));
        assertFalse(AppHost.describe(host.current()).contains("Salary voucher"));
        // The right password loads the dues and closes the dialog.
        enterPassword("sara1234");
        host.waitShows("[Salary voucher] [910,000 SYP]");
        assertFalse(shown("pnlpassdialog"));
        // the next visit asks again, and cancelling leaves the screen
        host.current().finish();
        host.waitFor(homeactivity.class);
        host.drawer("btnmenufinancialdues", financialduesactivity.class);
        // Since the notice was already accepted, the next visit skips it and goes straight to the
        // password.
        assertFalse(shown("pnlprivacydialog"));
        assertTrue(shown("pnlpassdialog"));
        // Cancelling the password returns to home.
        AppHost.click(host.current(), "btnpasscancel");
        host.waitFor(homeactivity.class);
    }

    @Test
    public void atmsListSearchRefreshAndConnectionBanner() throws Exception {
        open("btnmenuatms", atmsactivity.class);
        host.waitShows("[Example Credit Union] [Al-Aziziyeh]");
        Toolbar bar = AppHost.view(host.current(), "actionbar");
        // Runs the toolbar's first menu item, which opens the search bar.
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        host.settle();
        assertTrue(shown("pnlactionbarsearch"));
        EditText keyword = AppHost.view(host.current(), "txtlistsearchkeyword");
        keyword.setText("المزة");
        // Action 3 is the search IME action, and the Arabic keyword matches the Mezzeh Highway
        // entry but not Al-Aziziyeh.
        keyword.onEditorAction(3);
        host.settle();
        String found = AppHost.describe(host.current());
        assertTrue(found, found.contains("Mezzeh Highway") && !found.contains("Al-Aziziyeh"));
        // a pull refreshes the whole list from the service, closing the search
        host.server.state().getJSONArray("atms").put(new JSONObject().put("id", 4).put("cityAr", "حمص").put("cityEn", "Homs")
                .put("addressAr", "الإنشاءات").put("addressEn", "Al-Inshaat").put("lat", 34.72).put("lng", 36.71).put("status", "1"));
        // A pull on the swipe layout fetches the list from the service again, so the added ATM
        // appears, the search closes and Al-Aziziyeh is listed again.
        AppHost.pull(host.current(), "stratms");
        host.waitShows("[Al-Inshaat]");
        assertTrue(AppHost.describe(host.current()).contains("[Al-Aziziyeh]"));
        assertFalse(shown("pnlactionbarsearch"));
        offlineAndBack();
        // The back-online banner hides by itself within three seconds.
        assertTrue(host.waitUntil(() -> !shown("pnlconnectionstatus"), 3000));
    }

    @Test
    public void leavingAtmsRightAfterBackOnlineReturnsHome() throws Exception {
        open("btnmenuatms", atmsactivity.class);
        offlineAndBack();
        // the up arrow while the tick that showed the banner sleeps: the closed screen's sub is not resumed
        Toolbar bar = AppHost.view(host.current(), "actionbar");
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton)
                bar.getChildAt(i).performClick();
        host.waitFor(homeactivity.class);
        // A two-second wait on a condition that never holds lets pending ticks run, so a late
        // resume of the closed screen would surface here.
        host.waitUntil(() -> false, 2000);
        assertTrue(host.current() instanceof homeactivity);
    }

    /** Drops the network and restores it, each shown by the ATMs screen's banner. */
    private void offlineAndBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored afterwards.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the shadow report the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.waitShows("You are offline");
        shadowOf(cm).setActiveNetworkInfo(online);
        host.waitShows("Back online");
    }

    @Test
    public void nearestSortOrdersTheAtmsByDistanceFromTheDevice() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enabling GPS and granting fine location lets the location switch receive the simulated
        // fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open("btnmenuatms", atmsactivity.class);
        host.waitShows("[Al-Aziziyeh]");
        String before = AppHost.describe(host.current());
        // Before sorting, Al-Muhafaza Square is listed above Al-Aziziyeh.
        assertTrue(before, before.indexOf("Al-Muhafaza Square") < before.indexOf("Al-Aziziyeh"));
        ((View) atmsactivity.mostCurrent._slocationswitch.getObject()).performClick();
        host.settle();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.20);
        here.setLongitude(37.13);
        here.setTime(System.currentTimeMillis());
        // The fix at 36.20, 37.13 reorders the list nearest first: Al-Aziziyeh, then Al-Muhafaza
        // Square, then Mezzeh Highway.
        shadowOf(lm).simulateLocation(here);
        assertTrue(host.waitUntil(() -> {
            String after = AppHost.describe(host.current());
            return after.indexOf("Al-Aziziyeh") < after.indexOf("Al-Muhafaza Square") && after.indexOf("Al-Muhafaza Square") < after.indexOf("Mezzeh Highway");
        }, 5000));
    }

    @Test
    public void medicalNetworkIsImportedAndSearchedByCity() throws Exception {
        open("btnmenumedicalnetwork", medicalnetworkactivity.class);
        host.waitShows("Results:  5");
        // The import records today's date and stores all eight contacts, while the list shows the
        // five in the city selected first.
        assertEquals(datetimefunctions._gettodaydate(null), AppHost.setting("medical_network_last_update"));
        assertEquals(8, medicalcontractorcontact.getContactCount(null));
        String damascus = AppHost.describe(host.current());
        // The city chips come first, followed by the All chip and the first service type.
        assertTrue(damascus, damascus.contains("[دمشق] [حلب] [حمص] [All] [طبيب]"));
        assertTrue(damascus, damascus.contains("[د. رنا العلي] [طبيب - أطفال] [أبو رمانة] [011-3334455]"));
        host.clickText("hsvcities", "حلب");
        host.waitShows("Results:  2");
        // The chosen city is saved as a setting.
        assertEquals("حلب", AppHost.setting("medical_network_city"));
        AppHost.type(host.current(), "txtsearchkeyword", "الرازي");
        // The keyword narrows the chosen city's two results down to one.
        host.waitShows("[مشفى الرازي] [مشفى] [العزيزية] [021-2223344] [Results:  1]");
    }

    @Test
    public void missingFieldsOfTheNetworkAreNotListedAsValues() throws Exception {
        host = new AppHost();
        // Seeded before sign-in, so the imported network includes a contact whose address and
        // specialisation are JSON nulls.
        host.server.state().getJSONArray("medical_network").put(new JSONObject().put("name", "مخبر الحياة").put("city", "حمص")
                .put("address", JSONObject.NULL).put("tels", "031-3434343").put("service_type", "مخبر").put("doctor_specialization", JSONObject.NULL));
        host.signIn("sara.haddad@corp.example", "sara1234");
        host.drawer("btnmenumedicalnetwork", medicalnetworkactivity.class);
        host.waitShows("Results:  5");
        String shown = AppHost.describe(host.current());
        // Null fields must not appear as the word null.
        assertFalse(shown, shown.contains("null"));
        host.clickText("hsvcities", "حمص");
        // The contact with null fields is listed without an address or specialisation, giving that
        // city two results.
        host.waitShows("[مخبر الحياة] [مخبر] [031-3434343] [Results:  2]");
    }

    @Test
    public void searchFiltersLetASpecialisationWinAndFoldArabicSpellings() throws Exception {
        open("btnmenumedicalnetwork", medicalnetworkactivity.class);
        host.waitShows("Results:  5");
        // Picking the pharmacy type leaves one result.
        host.clickText("hsvservicetypes", "صيدلية");
        host.waitShows("[صيدلية الأمل] [صيدلية] [المزة، أوتوستراد] [011-6667788] [Results:  1]");
        // A specialisation picked while the pharmacy type is still chosen shows two doctors, so
        // the specialisation overrides the type.
        host.clickText("hsvdoctorspecs", "قلبية");
        host.waitShows("[Results:  2]");
        assertTrue(AppHost.describe(host.current()).contains("[د. سامر الخطيب] [طبيب - قلبية]"));
        host.clickText("hsvdoctorspecs", "All");
        host.clickText("hsvservicetypes", "All");
        // The keyword ending in ه matches entries spelled with ة, giving two results.
        AppHost.type(host.current(), "txtsearchkeyword", "المزه");
        host.waitShows("[Results:  2]");
        // The plain alef in the keyword matches the hamza alef in the stored name.
        AppHost.type(host.current(), "txtsearchkeyword", "الامل");
        host.waitShows("[صيدلية الأمل] [صيدلية] [المزة، أوتوستراد] [011-6667788] [Results:  1]");
    }
}
