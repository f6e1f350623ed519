// Stand-in for the B4A runtime (written from the app's calls): holds the cross-platform bitmap
// wrapper, over an android.graphics.Bitmap.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XViewWrapper {
    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public double getWidth() {
            return getObject().getWidth();
        }

        public double getHeight() {
            return getObject().getHeight();
        }

        /** Pixels per dip of the bitmap (its density over 160; 1 when it has none). */
        public double getScale() {
            int density = getObject().getDensity();
            return density == Bitmap.DENSITY_NONE ? 1 : density / (double) DisplayMetrics.DENSITY_DEFAULT;
        }
    }
}
