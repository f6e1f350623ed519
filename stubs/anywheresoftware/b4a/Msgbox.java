// Stand-in for the B4A runtime (written from the app's calls): keeps the message boxes that are
// showing, so that an activity that pauses can dismiss them.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> showing = new ArrayList<Dialog>();

    /** Called by the keywords that show a message box. */
    public static void track(final Dialog d) {
        showing.add(d);
        d.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            public void onDismiss(android.content.DialogInterface dialog) {
                showing.remove(d);
            }
        });
    }

    /** A new process shows no boxes. */
    static void clear() {
        showing.clear();
    }

    public static void dismiss(boolean onlyDialogs) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(showing))
            d.dismiss();
        isDismissing = false;
    }
}
