package com.cydevel.cep;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher under Robolectric with the server
 * stand-in up, and prints each screen it reaches (saved as target/screens/N-name.png). With
 * -Demail=... -Dpassword=... it signs that user in on the sign-in screen, reading the mailed code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int n;

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        System.out.println("server stand-in at " + host.server.getRootUrl());
        host.onLeave = this::show;
        if (System.getProperty("email") != null)
            host.signIn(System.getProperty("email"), System.getProperty("password"));
        else
            host.launch();
        host.waitUntil(() -> false, 5000);
        show(host.current());
        host.stop();
    }

    private void show(Activity a) {
        try {
            System.out.println("SCREEN " + AppHost.describe(a));
            System.out.println("  saved " + AppHost.savePng(a, ++n + "-" + a.getClass().getSimpleName()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
