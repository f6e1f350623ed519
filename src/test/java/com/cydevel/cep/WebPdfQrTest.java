/*
 * Drives the app through AppHost under Robolectric: each test signs in, opens a screen from the
 * drawer, then hands the web view client, PDF viewer, camera scanner or message box the events the
 * platform would deliver and checks the views, toasts, dialogs and server state that result. Some
 * tests edit the fake server's state JSON in place so that a later request fails. setUp signs in
 * before every test, and tearDown settles pending work before stopping the host.
 */
package com.cydevel.cep;

import static com.cydevel.cep.AppHost.click;
import static com.cydevel.cep.AppHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import camera.QRScannerWrapper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

/** The internal systems' web pages, the PDF viewer, the QR reader and the app's Yes/No message box. */
@RunWith(RobolectricTestRunner.class)
public class WebPdfQrTest {
    /**
     * A fresh host is made for each test, so no screen or server state carries over between tests.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.signIn("sara.haddad@corp.example", "sara1234");
    }

    @After
    public void tearDown() {
        // If the AppHost constructor threw, host is still null; returning here keeps a
        // NullPointerException from hiding the real setUp failure.
        if (host == null) return;
        host.settle();
        host.stop();
    }

    @Test
    public void systemsLinkOpensItsPageUnderTheLoadingBar() throws Exception {
        homewebactivity web = host.drawer("btnmenuhrportal", homewebactivity.class);
        host.settle();
        // Robolectric records the last URL passed to loadUrl; the HR link is expected to load
        // systems/hr under the fake server's root.
        String url = shadowOf(web._wvpage).getLastLoadedUrl();
        assertEquals(host.server.getRootUrl() + "systems/hr", url);
        assertEquals(View.VISIBLE, view(web, "pbloading").getVisibility());
        // the web view's engine (the host's) has read the page, and tells the app
        shadowOf(web._wvpage).getWebViewClient().onPageFinished(web._wvpage, url);
        // Once the page has finished, the loading bar is removed from the layout, and the offline
        // image stays invisible but keeps its space.
        assertEquals(View.GONE, view(web, "pbloading").getVisibility());
        assertEquals(View.INVISIBLE, view(web, "imgoffline").getVisibility());
    }

    @Test
    public void aPageThatCannotBeHadShowsTheOfflineImage() throws Exception {
        homewebactivity web = host.drawer("btnmenumail", homewebactivity.class);
        host.settle();
        // The proxy answers every call with whether the method's name is isForMainFrame, so
        // isForMainFrame() returns true and the error counts as the main page failing to load.
        WebResourceRequest mainFrame = (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, args) -> m.getName().equals("isForMainFrame"));
        // No WebResourceError is passed; the request alone decides that the offline image shows.
        shadowOf(web._wvpage).getWebViewClient().onReceivedError(web._wvpage, mainFrame, null);
        assertEquals(View.VISIBLE, view(web, "imgoffline").getVisibility());
        assertEquals(View.GONE, view(web, "pbloading").getVisibility());
        // without a network nothing is loaded
        web.finish();
        // Waiting for the home screen makes the drawer available again for the second visit.
        host.waitFor(homeactivity.class);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device reads as offline, so the web activity never calls
        // loadUrl and the last loaded URL stays null.
        shadowOf(cm).setActiveNetworkInfo(null);
        homewebactivity offline = host.drawer("btnmenuhrportal", homewebactivity.class);
        host.settle();
        assertNull(shadowOf(offline._wvpage).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(offline, "imgoffline").getVisibility());
    }

    @Test
    public void circularAttachmentShowsThePdfPages() throws Exception {
        host.drawer("btnmenucirculars", circularsactivity.class);
        // The test treats the latest dialog being hidden as the list having loaded, so the row
        // text can then be clicked.
        assertTrue(host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000)); // loaded
        host.clickText("Working hours in summer");
        host.waitFor(circularsdetailsactivity.class);
        host.clickText("Attachments (2)");
        // The Attachments button opens a list dialog; item 0 is the first attachment.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pdfvieweractivity pdf = host.waitFor(pdfvieweractivity.class);
        ViewGroup pages = (ViewGroup) pdf._pdfviewer.getPanel().getObject();
        // Pages are rendered in the background and added as ImageView children of the panel, so
        // the test polls until both are present.
        assertTrue(host.waitUntil(() -> pages.getChildCount() == 2, 5000));
        assertEquals("Decision", ((Toolbar) view(pdf, "actionbar")).getTitle().toString());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(1)).getDrawable()).getBitmap();
        // Each page is scaled to the viewer's width, keeping the 595 by 842 ratio; multiplying
        // before dividing keeps integer precision, so a width of 1190 gives a height of 1684.
        assertEquals(pdf._pdfviewer.getWidth() * 842 / 595, page.getHeight());
        // an attachment the server no longer has
        JSONArray files = host.server.state().getJSONArray("circulars").getJSONObject(0).getJSONArray("attachment_url");
        // Pointing the second attachment at a file the server does not have makes the next request
        // for it fail.
        files.getJSONObject(1).put("url", "circular_files/gone.pdf");
        pdf.finish();
        host.waitFor(circularsdetailsactivity.class);
        host.clickText("Attachments (2)");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pdfvieweractivity missing = host.waitFor(pdfvieweractivity.class);
        assertTrue(host.toastSays("The service is not available now."));
        // After the failure a toast is shown and the panel stays empty.
        assertEquals(0, ((ViewGroup) missing._pdfviewer.getPanel().getObject()).getChildCount());
    }

    @Test
    public void qrReaderLightsTheTorchAndOpensWhatItReads() throws Exception {
        CameraManager cm = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Registering camera "0" gives the activity a camera whose torch mode the shadow records.
        shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        qrreaderactivity qr = host.drawer("btnmenuqrreader", qrreaderactivity.class);
        host.settle();
        click(qr, "btnflashonoff");
        assertTrue(shadowOf(cm).getTorchMode("0"));
        assertEquals("\ue3e7", ((TextView) view(qr, "btnflashonoff")).getText().toString());
        // the camera reads a plain text, then a link
        QRScannerWrapper.Scanned("Meeting room 4, second floor");
        host.settle();
        // Scanned text that is not a link is shown as the message of an alert dialog.
        assertEquals("Meeting room 4, second floor", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissing the alert keeps the link scan below from being checked against this dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A scanned URL is opened in the web activity rather than shown as text.
        QRScannerWrapper.Scanned(host.server.getRootUrl() + "systems/mail");
        homewebactivity web = host.waitFor(homewebactivity.class);
        host.settle();
        assertEquals(host.server.getRootUrl() + "systems/mail", shadowOf(web._wvpage).getLastLoadedUrl());
    }

    @Test
    public void noInTheCancelBoxKeepsTheRequest() throws Exception {
        // a request of Sara's made an hour ago, so still open to changes
        JSONObject v = host.addVacation(60, 0, 1);
        vacationsactivity list = host.drawer("btnmenuvacations", vacationsactivity.class);
        // The row is tagged with 60, the first value given to addVacation, and appears once the
        // list has loaded.
        assertTrue(host.waitUntil(() -> list.getWindow().getDecorView().findViewWithTag(60) != null, 5000));
        list.getWindow().getDecorView().findViewWithTag(60).performClick();
        host.waitFor(vacationdetailsactivity.class);
        host.settle();
        click(host.current(), "btnedit");
        editvacationactivity edit = host.waitFor(editvacationactivity.class);
        click(edit, "btncancelrequest");
        // The edit screen keeps its message box in _msg, so the test reads and taps its panels
        // directly.
        custommsgbox box = edit._msg;
        assertEquals("Cancel this request?", box._titlelabel.getText());
        AppHost.tap((View) box._nopanel.getObject());
        host.settle();
        // Tapping No hides the box by removing its back panel from the layout.
        assertEquals(View.GONE, ((View) box._backpanel.getObject()).getVisibility());
        // The server's record for the request still has is_deleted 0, so No sent no cancellation.
        assertEquals(0, v.optInt("is_deleted"));
        assertTrue(host.current() instanceof editvacationactivity);
    }
}
