// Stand-in for the B4A runtime (written from the app's calls): drawing on a bitmap with an
// android.graphics.Canvas. Initialize(view) draws into a bitmap of the view's size (holding its
// background so far) that becomes the view's background. BitmapWrapper wraps a Bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
    private View target;

    public void Initialize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = Math.max(1, lp != null && lp.width >= 0 ? lp.width : view.getWidth());
        int h = Math.max(1, lp != null && lp.height >= 0 ? lp.height : view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(canvas);
        }
        view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
        setObject(canvas);
        target = view;
    }

    /** Draws on the given (mutable) bitmap. */
    public void Initialize2(Bitmap bitmap) {
        setObject(new Canvas(bitmap));
        target = null;
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        getObject().drawLine(x1, y1, x2, y2, paint);
        if (target != null)
            target.invalidate();
    }

    /** The width in pixels of text at textSize (sp, like a label's text size). */
    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                BA.applicationContext.getResources().getDisplayMetrics()));
        return paint.measureText(text);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }

        /** format is a Bitmap.CompressFormat value. */
        public void WriteToStream(Object out, int quality, Object format) {
            getObject().compress((Bitmap.CompressFormat) format, quality, (OutputStream) out);
        }
    }
}
