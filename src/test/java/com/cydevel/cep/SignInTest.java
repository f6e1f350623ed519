/*
 * Robolectric tests of app start, sign-in and its form checks, the mailed code, the agreement
 * page, password reset and a session the server no longer accepts. submit() fills the sign-in
 * form, toggles the agreement only when it differs, presses sign in and waits until a toast shows
 * or another screen takes over, so a null result means the form moved on. Mailed codes come from
 * the test server's lastCodeFor, and results are read from the app's settings and the server's
 * state.
 */
package com.cydevel.cep;

import static com.cydevel.cep.AppHost.click;
import static com.cydevel.cep.AppHost.describe;
import static com.cydevel.cep.AppHost.setting;
import static com.cydevel.cep.AppHost.type;
import static com.cydevel.cep.AppHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerStandIn;

/** Start, sign-in with the mailed code, the agreement, password reset and the session drop. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private AppHost host;
    /**
     * Set only by the session-drop test, which stops the host and starts a new server on the old
     * port; tearDown then stops this one instead of host.server.
     */
    private ServerStandIn restarted;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Only the running server is stopped here, either the restarted one or host.server.
        if (host != null) (restarted != null ? restarted : host.server).stop();
    }

    private Activity signInScreen() {
        host.launch();
        return host.waitFor(signinactivity.class);
    }

    /** Fills the sign-in form and presses Next; returns the toast it gave (or null). */
    private String submit(Activity a, String email, String password, boolean agree) {
        // Clearing the toast record keeps an earlier toast from being returned as this
        // submission's answer.
        ShadowToast.reset();
        type(a, "txtemail", email);
        type(a, "txtpassword", password);
        // The checkbox is a toggle, so it is clicked only when its state differs from agree.
        if (agree != ((android.widget.CheckBox) view(a, "chkagree")).isChecked())
            click(a, "chkagree");
        click(a, "btnsignin");
        // The wait result is ignored: after 5000 ms with no toast and no screen change, the method
        // still returns null.
        host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || host.current() != a, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startShowsIntroThenSignInScreen() throws Exception {
        List<String> seen = new ArrayList<>();
        // onLeave records each screen as it is left, so seen.get(0) is the first screen shown at
        // launch.
        host.onLeave = a -> seen.add(describe(a));
        host.launch();
        Activity a = host.waitFor(signinactivity.class);
        // Dots and brackets are escaped for the regex, and the two spaces before the number must
        // match exactly.
        assertTrue(seen.get(0), seen.get(0).matches("main: \\[Loading\\.\\.\\.\\] \\[Version  1\\.0\\.0\\]"));
        assertTrue(describe(a), describe(a).startsWith("signinactivity: [Sign In] [(Email)] [(Password)]"));
        assertEquals(host.server.getRootUrl(), starter._filesrootpath);
        assertEquals("0", setting("is_dark_mode_enabled"));
    }

    @Test
    public void signInWithTheMailedCodeReachesHome() throws Exception {
        host.signIn("sara.haddad@corp.example", "sara1234");
        assertEquals("sara.haddad@corp.example", setting("username"));
        // The token lifetime is kept in seconds: 30 × 24 × 3600 = 2592000, thirty days.
        assertEquals(String.valueOf(30 * 24 * 3600), setting("expires_in"));
        assertFalse(setting("token").isEmpty());
    }

    @Test
    public void formChecksComeBeforeTheServer() throws Exception {
        Activity a = signInScreen();
        // An email of only spaces counts as empty.
        assertEquals("Please fill in all fields.", submit(a, "  ", "sara1234", true));
        assertEquals("Invalid email", submit(a, "sara@corp", "sara1234", true));
        assertEquals("Please accept the terms and conditions first.", submit(a, "sara.haddad@corp.example", "sara1234", false));
        // a bare name gets the default domain
        assertNull(submit(a, "Omar.Khatib", "omar1234", true));
        host.waitFor(activationcodeactivity.class);
        assertEquals("omar.khatib@corp.example", activationcodeactivity._username);
    }

    @Test
    public void wrongPasswordWarnsAndTheFourthFailureClosesTheScreen() {
        Activity a = signInScreen();
        // The first three wrong passwords only warn, and the screen stays open.
        for (int i = 1; i <= 3; i++) {
            assertEquals("Wrong username or password.", submit(a, "sara.haddad@corp.example", "wrong" + i, true));
            assertFalse(a.isFinishing());
        }
        // The fourth failure closes the screen whatever account is used, and the attempt counter
        // goes back to 0.
        assertEquals("Wrong username or password.", submit(a, "nobody@corp.example", "x", true));
        assertTrue(a.isFinishing());
        assertEquals(0, signinactivity._loginattempts);
    }

    @Test
    public void lockedAccountIsRefusedAndTheScreenCloses() {
        Activity a = signInScreen();
        assertEquals("You are not authorized to use this app.", submit(a, "hadi.saleh@corp.example", "hadi1234", true));
        assertTrue(a.isFinishing());
        // No code is mailed to a refused account.
        assertNull(host.server.lastCodeFor("hadi.saleh@corp.example"));
    }

    @Test
    public void wrongCodeIsRefusedAndTheScreenStays() throws Exception {
        submit(signInScreen(), "rami.nasser@corp.example", "rami1234", true);
        Activity a = host.waitFor(activationcodeactivity.class);
        String code = host.server.lastCodeFor("rami.nasser@corp.example");
        // The typed code is chosen so it can never equal the mailed one.
        type(a, "txtcode", code.equals("123456") ? "654321" : "123456");
        click(a, "btnsignin");
        assertTrue(host.toastSays("The code is not correct."));
        assertFalse(a.isFinishing());
        // Compared with assertNotEquals because the setting may be unset rather than "0".
        assertNotEquals("1", setting("is_logged_in"));
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        Activity a = signInScreen();
        TextView link = view(a, "lblagreement");
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        agreementactivity g = host.waitFor(agreementactivity.class);
        assertTrue(describe(g), describe(g).contains("[Terms and Conditions]"));
        // The page URL is the server root plus "agreement/en".
        assertEquals(host.server.getRootUrl() + "agreement/en", shadowOf(g._wvagreement).getLastLoadedUrl());
        android.view.ViewGroup bar = view(g, "actionbar");
        // Every ImageButton in the action bar is clicked, which here is only the up arrow.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) // the up arrow
                bar.getChildAt(i).performClick();
        // The same instance comes back, so going up returns to the existing sign-in screen.
        assertTrue(host.waitFor(signinactivity.class) == a);
    }

    @Test
    public void resetPasswordSendsACodeAndSignsIn() throws Exception {
        // The first save with txtemail_1 asks for a code; the second save with the code and two
        // matching passwords sets the password and signs in.
        Activity a = signInScreen();
        click(a, "lblforgetpass");
        a = host.waitFor(resetpasswordactivity.class);
        type(a, "txtemail_1", "omar.khatib@corp.example");
        click(a, "btnsave");
        assertTrue(host.toastSays("The code was sent to your email."));
        type(a, "txtemail", "omar.khatib@corp.example");
        type(a, "txtcode", host.server.lastCodeFor("omar.khatib@corp.example"));
        type(a, "txtpassword", "omar5678");
        type(a, "txtpasswordconfirm", "omar5678");
        click(a, "btnsave");
        host.waitFor(homeactivity.class);
        assertEquals("1", setting("is_logged_in"));
        assertEquals("Omar Khatib", setting("fullName_en"));
        // The new password is stored on the second employee record of the server's state.
        assertEquals("omar5678", host.server.state().getJSONArray("employees").getJSONObject(1).getString("password"));
    }

    @Test
    public void unauthenticatedAnswerDropsTheSession() throws Exception {
        host.signIn("sara.haddad@corp.example", "sara1234");
        // the server forgets every token it gave
        int port = host.server.getPort();
        host.stop();
        restarted = ServerStandIn.start(port);
        // The relaunch still holds the old token; the new server refuses it, so the app clears
        // is_logged_in and token and shows sign-in.
        host.launch();
        host.waitFor(signinactivity.class);
        assertEquals("0", setting("is_logged_in"));
        assertEquals("", setting("token"));
    }
}
