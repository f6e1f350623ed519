// Stand-in for the B4A runtime (written from the app's calls): colour constants and builders,
// handed on to android.graphics.Color.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK;
    public static final int White = Color.WHITE;
    public static final int Gray = Color.GRAY;
    public static final int DarkGray = Color.DKGRAY;
    public static final int LightGray = Color.LTGRAY;
    public static final int Red = Color.RED;
    public static final int Cyan = Color.CYAN;
    public static final int Magenta = Color.MAGENTA;
    public static final int Transparent = Color.TRANSPARENT;

    public static int ARGB(int alpha, int r, int g, int b) {
        return Color.argb(alpha, r, g, b);
    }

    public static int RGB(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
