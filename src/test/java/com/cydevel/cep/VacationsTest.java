package com.cydevel.cep;

import static com.cydevel.cep.AppHost.click;
import static com.cydevel.cep.AppHost.describe;
import static com.cydevel.cep.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VacationsTest {
    private AppHost host;
    private final String day1 = LocalDate.now().plusDays(7).toString(), day2 = LocalDate.now().plusDays(9).toString();

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.settle(); // the app's requests are answered before it ends
        host.stop();
    }

    /** Signs in and opens the vacations screen from home's menu. */
    private vacationsactivity open(String email, String password) throws Exception {
        host.signIn(email, password);
        click(host.current(), "btnmainappmenu");
        click(host.current(), "btnmenuvacations");
        return host.waitFor(vacationsactivity.class);
    }

    /** Answers the dialog on top: a list (pick item) or a text field (type text, OK). */
    private void answer(Object answer) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (answer instanceof Integer) {
            shadowOf(d).clickOnItem((Integer) answer);
        } else {
            ((EditText) shadowOf(d).getView()).setText((String) answer);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        host.settle();
    }

    /**
     * Picks HH:mm in the app's time dialog (timedialogs), which waits modally until OK: the taps on
     * its keypad are queued before the button that opens it is pressed.
     */
    private void pickTime(Activity a, timedialogs td, String button, String hhmm) {
        new Handler(Looper.getMainLooper()).post(() -> {
            key(td, hhmm.charAt(0));
            key(td, hhmm.charAt(1));
            td._minutelabel.getObject().performClick();
            key(td, hhmm.charAt(2));
            key(td, hhmm.charAt(3));
            td._buttonok.getObject().performClick();
        });
        click(a, button);
    }

    private static void key(timedialogs td, char digit) {
        ViewGroup pad = (ViewGroup) td._dialogpanel.getObject();
        for (int i = 0; i < pad.getChildCount(); i++)
            if (((TextView) pad.getChildAt(i)).getText().toString().equals(String.valueOf(digit)))
                pad.getChildAt(i).performClick();
    }

    /** Adds a request of sara's (PN 1001) to the server, made an hour ago, for day1 to day2. */
    private void arrange(int id, int type, int managerApprove) throws Exception {
        JSONArray all = host.server.state().getJSONArray("vacations");
        String made = LocalDateTime.now(ZoneOffset.ofHours(3)).minusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        all.put(new JSONObject(all.getJSONObject(0).toString()).put("id", id).put("vacation_Type_id", type).put("vacation_code", "V-00" + id)
                .put("fromDateTime", day1 + " 08:00:00").put("toDateTime", day2 + " 16:00:00").put("managerApprove", managerApprove)
                .put("directorApprove", 0).put("hrCheck", 0).put("reason", "Trip").put("created_date", made).put("updated_date", made));
    }

    private void pushVacation(String group, String no, String needActions) {
        host.push("title", "Vacation", "title_ar", "إجازة", "body", "Request " + no, "body_ar", "طلب", "need_actions", needActions,
                "subsystem", "Vacations", "msg_group", group, "request_no", no, "FB_target_topic", group);
    }

    /** The notification of the message pushVacation sent. */
    private static Notification notification() {
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if ("Vacation".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                return n;
        return null;
    }

    private static int visibility(Activity a, String id) {
        return AppHost.view(a, id).getVisibility();
    }

    private JSONObject vacation(int id) throws Exception {
        JSONArray all = host.server.state().getJSONArray("vacations");
        for (int i = 0; ; i++)
            if (all.getJSONObject(i).getInt("id") == id)
                return all.getJSONObject(i);
    }

    private JSONObject lastVacation() throws Exception {
        JSONArray all = host.server.state().getJSONArray("vacations");
        return all.getJSONObject(all.length() - 1);
    }

    @Test
    public void employeeSendsDaysLeaveAndSeesItInTheList() throws Exception {
        vacationsactivity list = open("sara.haddad@corp.example", "sara1234");
        click(list, "btnnewvacation");
        newvacationactivity form = host.waitFor(newvacationactivity.class);
        click(form, "btnvacationtype");
        answer(0);
        click(form, "btnfrom");
        answer(day1);
        click(form, "btnto");
        answer(day2);
        type(form, "txtreason", "Family visit");
        click(form, "btnsend");
        host.waitFor(vacationsactivity.class);
        assertEquals("Your request was sent.", ShadowToast.getTextOfLatestToast());
        JSONObject v = lastVacation();
        assertEquals(day1 + " 08:00:00|" + day2 + " 16:00:00|Family visit|1001",
                v.getString("fromDateTime") + "|" + v.getString("toDateTime") + "|" + v.getString("reason") + "|" + v.get("employee_pn"));
        assertTrue(host.waitUntil(() -> describe(host.current()).contains("Annual leave"), 5000));
        assertTrue(describe(host.current()).contains("Pending"));
    }

    @Test
    public void hourLeaveTakesOneDateAndTwoTimes() throws Exception {
        click(open("sara.haddad@corp.example", "sara1234"), "btnnewvacation");
        newvacationactivity form = host.waitFor(newvacationactivity.class);
        click(form, "btnvacationtype");
        answer(2); // Hourly leave
        assertEquals(View.GONE, visibility(form, "pnlto"));
        assertEquals(View.VISIBLE, visibility(form, "pnltimes"));
        click(form, "btnfrom");
        answer(day1);
        pickTime(form, form._td, "btnfromtime", "1030");
        pickTime(form, form._td, "btntotime", "0900");
        int before = host.server.state().getJSONArray("vacations").length();
        click(form, "btnsend");
        assertEquals("Check the dates and times of the request.", ShadowToast.getTextOfLatestToast());
        pickTime(form, form._td, "btntotime", "1200");
        click(form, "btnsend");
        host.waitFor(vacationsactivity.class);
        assertEquals(before + 1, host.server.state().getJSONArray("vacations").length());
        assertEquals(day1 + " 10:30:00|" + day1 + " 12:00:00", lastVacation().getString("fromDateTime") + "|" + lastVacation().getString("toDateTime"));
        assertTrue(host.waitUntil(() -> describe(host.current()).contains(", 10:30 - 12:00"), 5000));
    }

    @Test
    public void sickLeaveNeedsAnAttachment() throws Exception {
        click(open("sara.haddad@corp.example", "sara1234"), "btnnewvacation");
        newvacationactivity form = host.waitFor(newvacationactivity.class);
        click(form, "btnvacationtype");
        answer(1); // Sick leave
        assertEquals(View.VISIBLE, visibility(form, "pnlattachment"));
        click(form, "btnfrom");
        answer(day1);
        click(form, "btnto");
        answer(day2);
        int before = host.server.state().getJSONArray("vacations").length();
        click(form, "btnsend");
        assertEquals("This vacation type needs an attachment.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, host.server.state().getJSONArray("vacations").length());
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sick_note.pdf");
        Files.write(note.toPath(), "%PDF note".getBytes());
        click(form, "btnattachment");
        host.settle();
        Intent pick = host.otherIntents.get(host.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        host.settle();
        assertEquals("sick_note.pdf", ((TextView) AppHost.view(form, "lblattachmentname")).getText().toString());
        assertTrue(new File(starter._runtimepermissions.GetSafeDirDefaultExternal("vacations_attachments"), "sick_note.pdf").exists());
        click(form, "btnsend");
        host.waitFor(vacationsactivity.class);
        String file = lastVacation().getString("imgPath");
        assertEquals(lastVacation().get("id") + "_sick_note.pdf", file);
        assertEquals("%PDF note", new String(Base64.getDecoder().decode(host.server.state().getJSONObject("vacation_attachments").getString(file))));
    }

    @Test
    public void employeeEditsThenCancelsInsideTheModifyPeriod() throws Exception {
        arrange(50, 1, 0);
        vacationsactivity list = open("sara.haddad@corp.example", "sara1234");
        assertTrue(host.waitUntil(() -> list.getWindow().getDecorView().findViewWithTag(50) != null, 5000));
        list.getWindow().getDecorView().findViewWithTag(50).performClick();
        vacationdetailsactivity details = host.waitFor(vacationdetailsactivity.class);
        host.settle();
        assertEquals(View.VISIBLE, visibility(details, "btnedit"));
        click(details, "btnedit");
        editvacationactivity edit = host.waitFor(editvacationactivity.class);
        String day3 = LocalDate.now().plusDays(10).toString();
        click(edit, "btnto");
        answer(day3);
        type(edit, "txtreason", "Trip, one more day");
        click(edit, "btnsave");
        host.waitFor(vacationdetailsactivity.class);
        JSONObject v = vacation(50);
        assertEquals(day3 + " 16:00:00|Trip, one more day", v.getString("toDateTime") + "|" + v.getString("reason"));
        assertTrue(host.waitUntil(() -> describe(host.current()).contains("Trip, one more day"), 5000));
        click(host.current(), "btnedit");
        click(host.waitFor(editvacationactivity.class), "btncancelrequest");
        AppHost.tap((View) editvacationactivity.mostCurrent._msg._yespanel.getObject());
        host.waitFor(vacationsactivity.class);
        assertEquals(1, v.getInt("is_deleted"));
        assertTrue(host.waitUntil(() -> list.getWindow().getDecorView().findViewWithTag(50) == null, 5000));
    }

    @Test
    public void managerApprovesFromTheScreenAndTheEmployeeSeesIt() throws Exception {
        arrange(50, 1, 0);
        vacationsactivity list = open("omar.khatib@corp.example", "omar1234");
        assertTrue(host.waitUntil(() -> "3".equals(((TextView) AppHost.view(list, "lblemployeesreqscount")).getText().toString()), 5000));
        click(list, "btntabemployees");
        list.getWindow().getDecorView().findViewWithTag(50).performClick();
        vacationdetailsactivity details = host.waitFor(vacationdetailsactivity.class);
        host.settle();
        assertTrue(describe(details).contains("Sara Haddad"));
        click(details, "btnapprove");
        host.waitFor(vacationsactivity.class);
        assertEquals("Your request was sent.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, vacation(50).getInt("managerApprove"));
        assertTrue(host.waitUntil(() -> "2".equals(((TextView) AppHost.view(list, "lblemployeesreqscount")).getText().toString()), 5000));
        list.finish();
        click(host.waitFor(homeactivity.class), "btnmainappmenu");
        click(host.current(), "btnmenulogout");
        host.waitFor(signinactivity.class);
        vacationsactivity mine = open("sara.haddad@corp.example", "sara1234");
        assertTrue(host.waitUntil(() -> describe(mine).contains("Approved by manager"), 5000));
    }

    @Test
    public void managerApprovesFromTheNotificationAction() throws Exception {
        arrange(50, 1, 0);
        host.signIn("omar.khatib@corp.example", "omar1234");
        pushVacation("manage_employees_vacations", "50", "1");
        assertEquals("Approve", notification().actions[0].title.toString());
        notification().actions[0].actionIntent.send();
        assertTrue(host.waitUntil(() -> "Your request was sent.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(2, vacation(50).getInt("managerApprove"));
    }

    @Test
    public void pushTagOpensTheRequestWithItsApprovalStatuses() throws Exception {
        arrange(50, 1, 2);
        host.signIn("sara.haddad@corp.example", "sara1234");
        pushVacation("post_vacations", "50", "0");
        notification().contentIntent.send();
        vacationdetailsactivity details = host.waitFor(vacationdetailsactivity.class);
        assertTrue(host.waitUntil(() -> describe(details).contains("Manager Approved"), 5000));
        assertTrue(describe(details).contains("Director Pending"));
        assertEquals(View.GONE, visibility(details, "btnedit")); // the manager has acted
    }

    @Test
    public void rulesOfPeriodsModifyWindowAndStatuses() throws Exception {
        host.launch();
        assertEquals("2027-01-05 10:30:00|2027-01-05 12:00:00", String.join("|", vacationrequest._period(null, true, "2027-01-05", "", "10:30", "12:00")));
        assertNull(vacationrequest._period(null, true, "2027-01-05", "", "12:00", "12:00"));
        assertEquals("2027-01-05 08:00:00|2027-01-05 16:00:00", String.join("|", vacationrequest._period(null, false, "2027-01-05", "2027-01-05", "", "")));
        assertNull(vacationrequest._period(null, false, "2027-01-05", "2027-01-04", "", ""));
        statemanager._setsetting(null, "vacation_valid_modify_period", "48");
        vacationrequest._vacationrequest r = new vacationrequest._vacationrequest();
        r.Initialize();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        r.created_date = LocalDateTime.now().minusHours(47).format(f);
        assertTrue(vacationrequest._canmodify(null, r));
        r.created_date = LocalDateTime.now().minusHours(49).format(f);
        assertFalse(vacationrequest._canmodify(null, r));
        r.created_date = LocalDateTime.now().format(f);
        r.manager_approve_status = 2;
        assertFalse(vacationrequest._canmodify(null, r));
        assertEquals("Approved by manager", vacationrequest._statustext(null, r));
        r.director_approve_status = 2;
        assertEquals("Approved by director", vacationrequest._statustext(null, r));
        r.hr_approve_status = 1;
        assertEquals("Rejected", vacationrequest._statustext(null, r));
        r.hr_approve_status = 2;
        assertEquals("Approved", vacationrequest._statustext(null, r));
        r.Initialize();
        assertEquals("Pending", vacationrequest._statustext(null, r));
    }
}
