// Stand-in for the B4A runtime (written from the app's calls): key codes, those of
// android.view.KeyEvent.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
