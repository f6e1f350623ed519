/*
 * Tests the vacation screens under Robolectric for an employee, Sara, and her manager, Omar,
 * checking each result both on the screens and in the server's vacations state. host.addVacation
 * puts requests in place before sign-in, so the lists load them when they open. pushVacation sends
 * a push of the kind the app receives. Either a notification action or its content intent is then
 * sent to reach a screen. The answer and pickTime helpers handle the list, text and time dialogs,
 * and tearDown settles before stopping so the app's outstanding requests are answered inside the
 * host's lifetime.
 */
package com.cydevel.cep;

import static com.cydevel.cep.AppHost.click;
import static com.cydevel.cep.AppHost.describe;
import static com.cydevel.cep.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VacationsTest {
    private AppHost host;
    /**
     * Seven and nine days ahead, so both are always in the future; day1 then day2 is a forward
     * period, and the reverse order is tested as a backwards one.
     */
    private final String day1 = LocalDate.now().plusDays(7).toString(), day2 = LocalDate.now().plusDays(9).toString();

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        if (host == null) return;
        host.settle(); // the app's requests are answered before it ends
        host.stop();
    }

    /**
     * Signs in, opens the vacations screen from home's menu and lets its lists come (a list filled
     * while the app's time dialog is open changes the process-wide time format the dialog reads).
     */
    private vacationsactivity open(String email, String password) throws Exception {
        host.signIn(email, password);
        vacationsactivity a = host.drawer("btnmenuvacations", vacationsactivity.class);
        host.idle();
        return a;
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
        // Lets the dialog's result reach the form before the next step.
        host.settle();
    }

    /**
     * Picks HH:mm in the app's time dialog (timedialogs), which waits modally until OK: the taps on
     * its keypad are queued before the button that opens it is pressed.
     */
    private void pickTime(Activity a, timedialogs td, String button, String hhmm) {
        // Posting rather than running now is what lets the taps run while click waits on the
        // dialog; for "1030" the taps are 1 and 0, the minute label, then 3 and 0, giving 10:30.
        new Handler(Looper.getMainLooper()).post(() -> {
            key(td, hhmm.charAt(0));
            key(td, hhmm.charAt(1));
            // Moves input from the hours to the minutes between the two digit pairs.
            td._minutelabel.getObject().performClick();
            key(td, hhmm.charAt(2));
            key(td, hhmm.charAt(3));
            td._buttonok.getObject().performClick();
        });
        click(a, button);
    }

    private static void key(timedialogs td, char digit) {
        // Clicks every child whose label equals the digit; each child is cast to TextView, and a
        // digit with no matching key is skipped without error.
        ViewGroup pad = (ViewGroup) td._dialogpanel.getObject();
        for (int i = 0; i < pad.getChildCount(); i++)
            if (((TextView) pad.getChildAt(i)).getText().toString().equals(String.valueOf(digit)))
                pad.getChildAt(i).performClick();
    }

    private void pushVacation(String group, String no, String needActions) {
        // needActions is "1" for the push whose notification offers an Approve action and "0" for
        // the plain pushes the other tests send.
        host.push("title", "Vacation", "title_ar", "إجازة", "body", "Request " + no, "body_ar", "طلب", "need_actions", needActions,
                "subsystem", "Vacations", "msg_group", group, "request_no", no, "FB_target_topic", group);
    }

    private JSONObject lastVacation() throws Exception {
        JSONArray all = host.server.state().getJSONArray("vacations");
        // The last element is the request the app most recently posted.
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
        // A days leave sent with no times is stored from 08:00 on the first day to 16:00 on the
        // last; 1001 is the employee_pn that the server records for Sara.
        assertEquals(day1 + " 08:00:00|" + day2 + " 16:00:00|Family visit|1001",
                v.getString("fromDateTime") + "|" + v.getString("toDateTime") + "|" + v.getString("reason") + "|" + v.get("employee_pn"));
        host.waitShows("Annual leave");
        assertTrue(describe(host.current()).contains("Pending"));
    }

    /** A period runs forward: days from one date to another, an hour leave on one date between two times. */
    @Test
    public void periodsRunForwardAndAnHourLeaveTakesOneDate() throws Exception {
        click(open("sara.haddad@corp.example", "sara1234"), "btnnewvacation");
        newvacationactivity form = host.waitFor(newvacationactivity.class);
        click(form, "btnvacationtype");
        answer(0);
        click(form, "btnfrom");
        // From day2 to day1 runs backwards, so the send below is refused.
        answer(day2);
        click(form, "btnto");
        answer(day1);
        click(form, "btnsend");
        assertEquals("Check the dates and times of the request.", ShadowToast.getTextOfLatestToast());
        click(form, "btnvacationtype");
        answer(2); // Hourly leave
        // An hour leave hides the end-date panel and shows the time pickers in its place.
        assertEquals(View.GONE, AppHost.view(form, "pnlto").getVisibility());
        assertEquals(View.VISIBLE, AppHost.view(form, "pnltimes").getVisibility());
        click(form, "btnfrom");
        answer(day1);
        // 10:30 to 09:00 runs backwards within the day and is refused like the dates; 12:00 then
        // gives a forward hour and a half.
        pickTime(form, form._td, "btnfromtime", "1030");
        pickTime(form, form._td, "btntotime", "0900");
        int before = host.server.state().getJSONArray("vacations").length();
        click(form, "btnsend");
        assertEquals("Check the dates and times of the request.", ShadowToast.getTextOfLatestToast());
        pickTime(form, form._td, "btntotime", "1200");
        click(form, "btnsend");
        host.waitFor(vacationsactivity.class);
        assertEquals(before + 1, host.server.state().getJSONArray("vacations").length());
        // Both ends carry day1: an hour leave stores one date with the two picked times.
        assertEquals(day1 + " 10:30:00|" + day1 + " 12:00:00", lastVacation().getString("fromDateTime") + "|" + lastVacation().getString("toDateTime"));
        host.waitShows(", 10:30 - 12:00");
    }

    @Test
    public void sickLeaveNeedsAnAttachment() throws Exception {
        click(open("sara.haddad@corp.example", "sara1234"), "btnnewvacation");
        newvacationactivity form = host.waitFor(newvacationactivity.class);
        click(form, "btnvacationtype");
        answer(1); // Sick leave
        // Picking sick leave shows the attachment panel; the send below stays refused until a file
        // is attached.
        assertEquals(View.VISIBLE, AppHost.view(form, "pnlattachment").getVisibility());
        click(form, "btnfrom");
        answer(day1);
        click(form, "btnto");
        answer(day2);
        int before = host.server.state().getJSONArray("vacations").length();
        click(form, "btnsend");
        assertEquals("This vacation type needs an attachment.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, host.server.state().getJSONArray("vacations").length());
        // Written to the cache dir so it can be handed back through a file Uri under the name the
        // label and the copy must keep.
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sick_note.pdf");
        Files.write(note.toPath(), "%PDF note".getBytes());
        click(form, "btnattachment");
        host.settle();
        Intent pick = host.otherIntents.get(host.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        host.settle();
        assertEquals("sick_note.pdf", AppHost.text(form, "lblattachmentname"));
        assertTrue(new File(starter._runtimepermissions.GetSafeDirDefaultExternal("vacations_attachments"), "sick_note.pdf").exists());
        click(form, "btnsend");
        host.waitFor(vacationsactivity.class);
        String file = lastVacation().getString("imgPath");
        // The stored name is the request id, an underscore and the original name; a request with
        // id 7 would give 7_sick_note.pdf.
        assertEquals(lastVacation().get("id") + "_sick_note.pdf", file);
        // The server keeps the file's bytes as base64 under that stored name.
        assertEquals("%PDF note", new String(Base64.getDecoder().decode(host.server.state().getJSONObject("vacation_attachments").getString(file))));
    }

    @Test
    public void employeeEditsThenCancelsInsideTheModifyPeriod() throws Exception {
        // The returned object is the server's own record, so v shows the changes the app makes
        // later.
        JSONObject v = host.addVacation(50, 0, 1);
        vacationsactivity list = open("sara.haddad@corp.example", "sara1234");
        // The int 50 is boxed to an Integer and matches the view tagged with request 50's id.
        assertTrue(host.waitUntil(() -> list.getWindow().getDecorView().findViewWithTag(50) != null, 5000));
        list.getWindow().getDecorView().findViewWithTag(50).performClick();
        vacationdetailsactivity details = host.waitFor(vacationdetailsactivity.class);
        host.settle();
        // Edit is offered here, unlike in the later tests where the manager has acted or the
        // request is past the modify window.
        assertEquals(View.VISIBLE, AppHost.view(details, "btnedit").getVisibility());
        click(details, "btnedit");
        editvacationactivity edit = host.waitFor(editvacationactivity.class);
        String day3 = LocalDate.now().plusDays(10).toString();
        click(edit, "btnto");
        answer(day3);
        type(edit, "txtreason", "Trip, one more day");
        click(edit, "btnsave");
        host.waitFor(vacationdetailsactivity.class);
        // Changing only the end date keeps the default 16:00 end time.
        assertEquals(day3 + " 16:00:00|Trip, one more day", v.getString("toDateTime") + "|" + v.getString("reason"));
        host.waitShows("Trip, one more day");
        click(host.current(), "btnedit");
        click(host.waitFor(editvacationactivity.class), "btncancelrequest");
        // Confirms the cancel through the yes panel of the message on the edit screen's current
        // instance.
        AppHost.tap((View) editvacationactivity.mostCurrent._msg._yespanel.getObject());
        host.waitFor(vacationsactivity.class);
        // Cancelling sets is_deleted on the record instead of removing it, and the list drops the
        // row.
        assertEquals(1, v.getInt("is_deleted"));
        assertTrue(host.waitUntil(() -> list.getWindow().getDecorView().findViewWithTag(50) == null, 5000));
    }

    @Test
    public void managerApprovesFromTheScreenAndTheEmployeeSeesIt() throws Exception {
        JSONObject v = host.addVacation(50, 0, 1);
        vacationsactivity list = open("omar.khatib@corp.example", "omar1234");
        // Omar's employees count includes request 50; approving it brings the count from 3 to 2.
        assertTrue(host.waitUntil(() -> "3".equals(AppHost.text(list, "lblemployeesreqscount")), 5000));
        click(list, "btntabemployees");
        list.getWindow().getDecorView().findViewWithTag(50).performClick();
        vacationdetailsactivity details = host.waitFor(vacationdetailsactivity.class);
        host.settle();
        assertTrue(describe(details).contains("Sara Haddad"));
        click(details, "btnapprove");
        host.waitFor(vacationsactivity.class);
        assertEquals("Your request was sent.", ShadowToast.getTextOfLatestToast());
        // 2 is what an approval writes to managerApprove, both from the screen and from the
        // notification action below.
        assertEquals(2, v.getInt("managerApprove"));
        assertTrue(host.waitUntil(() -> "2".equals(AppHost.text(list, "lblemployeesreqscount")), 5000));
        // Finishing the list returns to home, whose drawer signs Omar out so Sara can sign in
        // within the same host.
        list.finish();
        host.waitFor(homeactivity.class);
        host.drawer("btnmenulogout", signinactivity.class);
        vacationsactivity mine = open("sara.haddad@corp.example", "sara1234");
        assertTrue(host.waitUntil(() -> describe(mine).contains("Approved by manager"), 5000));
    }

    @Test
    public void managerApprovesFromTheNotificationAction() throws Exception {
        JSONObject v = host.addVacation(50, 0, 1);
        host.signIn("omar.khatib@corp.example", "omar1234");
        pushVacation("manage_employees_vacations", "50", "1");
        assertEquals("Approve", AppHost.notification("Vacation").actions[0].title.toString());
        // Sending the action's PendingIntent approves without opening a screen, and a toast
        // reports the result.
        AppHost.notification("Vacation").actions[0].actionIntent.send();
        assertTrue(host.toastSays("Your request was sent."));
        assertEquals(2, v.getInt("managerApprove"));
    }

    @Test
    public void pushTagOpensTheRequestWithItsApprovalStatuses() throws Exception {
        host.addVacation(50, 2, 1);
        host.signIn("sara.haddad@corp.example", "sara1234");
        pushVacation("post_vacations", "50", "0");
        // The content intent opens the request named by request_no in the push.
        AppHost.notification("Vacation").contentIntent.send();
        vacationdetailsactivity details = host.waitFor(vacationdetailsactivity.class);
        assertTrue(host.waitUntil(() -> describe(details).contains("Manager Approved"), 5000));
        assertTrue(describe(details).contains("Director Pending"));
        // Manager approval 2 was set for this request when it was added.
        assertEquals(View.GONE, AppHost.view(details, "btnedit").getVisibility()); // the manager has acted
    }

    /** A call to the server from another device (with the user's token, when given); the answer's text. */
    private String call(String path, String token, JSONObject body) throws Exception {
        // setDoOutput makes this a POST; getInputStream throws for an error status, so a failed
        // call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.getRootUrl() + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("X-Authorization", token);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A change stamped ahead of the server's clock (a seeded time of today once was) does not hide the
     * manager's later approval from the employee who stays signed in: a push, and the request shows it.
     */
    @Test
    public void employeeWhoStaysSignedInSeesTheManagersApproval() throws Exception {
        host.addVacation(49, 0, -2);
        host.addVacation(50, 0, 1);
        open("sara.haddad@corp.example", "sara1234");
        String omar = "omar.khatib@corp.example";
        // Omar signs in on a separate connection in two steps: his credentials request a code, and
        // the code the server last issued for him is exchanged for an access token.
        call("activation_code/email", null, new JSONObject().put("username", omar).put("password", "omar1234"));
        String token = new JSONObject(call("activation_code/check", null, new JSONObject().put("username", omar)
                .put("code", host.server.lastCodeFor(omar)))).getString("access_token");
        // The approval goes through the API as Omar, so Sara's app learns of it only from the push
        // that follows.
        call("vacation/update", token, new JSONObject().put("Ids", new JSONArray().put("50")).put("Approve", 2).put("Note", ""));
        pushVacation("post_vacations", "50", "0");
        AppHost.notification("Vacation").contentIntent.send();
        vacationdetailsactivity details = host.waitFor(vacationdetailsactivity.class);
        assertTrue(host.waitUntil(() -> describe(details).contains("Manager Approved"), 5000));
    }

    /** The status the list shows on the row of request id. */
    private static String status(Activity list, int id) {
        // The tag is on a child of the row, so its parent is the row that holds lblstatus.
        View row = (View) list.getWindow().getDecorView().findViewWithTag(id).getParent();
        return ((TextView) row.findViewById(list.getResources().getIdentifier("lblstatus", "id", list.getPackageName()))).getText().toString();
    }

    /** Past the modify window (48 hours for Sara) no edit is offered; the list shows where each request stands. */
    @Test
    public void modifyWindowAndStatusesAsTheScreensShowThem() throws Exception {
        host.addVacation(51, 0, 49);
        host.addVacation(52, 2, 1).put("directorApprove", 2);
        host.addVacation(53, 2, 1).put("directorApprove", 2).put("hrCheck", 1);
        vacationsactivity list = open("sara.haddad@corp.example", "sara1234");
        // Row 53 is the last one added, so its presence is taken as the sign that the list is
        // filled.
        assertTrue(host.waitUntil(() -> list.getWindow().getDecorView().findViewWithTag(53) != null, 5000));
        // Manager 0 reads Pending; manager 2 with director 2 reads Approved by director; hrCheck 1
        // on top of both reads Rejected; request 1 was already approved.
        assertEquals("Pending|Approved by director|Rejected|Approved", status(list, 51) + "|" + status(list, 52) + "|" + status(list, 53) + "|" + status(list, 1));
        list.getWindow().getDecorView().findViewWithTag(51).performClick();
        vacationdetailsactivity details = host.waitFor(vacationdetailsactivity.class);
        host.settle();
        // The request number shows the id padded to four digits: 51 appears as V-0051.
        assertTrue(describe(details).contains("V-0051"));
        assertEquals(View.GONE, AppHost.view(details, "btnedit").getVisibility());
    }
}
