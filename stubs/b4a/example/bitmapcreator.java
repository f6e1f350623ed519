// Stand-in for the b4a.example bitmap-creator class (written from the app's calls): a pixel buffer
// of _mwidth x _mheight ARGB ints, filled from a bitmap and turned back into one.
package b4a.example;

import android.graphics.Bitmap;
import android.graphics.Color;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bitmapcreator {
    public int _mwidth;
    public int _mheight;
    private int[] pixels;

    public static class _argbcolor {
        public int a;
        public int r;
        public int g;
        public int b;

        public void Initialize() {
            a = r = g = b = 0;
        }
    }

    public void _initialize(BA ba, int width, int height) {
        _mwidth = width;
        _mheight = height;
        pixels = new int[width * height];
    }

    /** Copies the bitmap, scaled to the buffer's size. */
    public void _copypixelsfrombitmap(B4XViewWrapper.B4XBitmapWrapper bitmap) {
        Bitmap b = Bitmap.createScaledBitmap(bitmap.getObject(), _mwidth, _mheight, true);
        b.getPixels(pixels, 0, _mwidth, 0, 0, _mwidth, _mheight);
    }

    public void _getargb(int x, int y, _argbcolor color) {
        int p = pixels[y * _mwidth + x];
        color.a = Color.alpha(p);
        color.r = Color.red(p);
        color.g = Color.green(p);
        color.b = Color.blue(p);
    }

    public void _setargb(int x, int y, _argbcolor color) {
        pixels[y * _mwidth + x] = Color.argb(color.a, color.r, color.g, color.b);
    }

    public B4XViewWrapper.B4XBitmapWrapper _getbitmap() {
        B4XViewWrapper.B4XBitmapWrapper w = new B4XViewWrapper.B4XBitmapWrapper();
        w.setObject(Bitmap.createBitmap(pixels, _mwidth, _mheight, Bitmap.Config.ARGB_8888));
        return w;
    }
}
