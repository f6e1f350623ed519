// Stand-in for the B4A runtime (written from the app's calls): the text members shared by the
// wrappers of TextView and its subclasses (label, button, edit text, check box...). Text sizes are
// in sp, as TextView.setTextSize(float) takes them.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public int getTextColor() {
        return getObject().getCurrentTextColor();
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public float getTextSize() {
        return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        getObject().setTypeface(typeface);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }

    /** END, START, MIDDLE, MARQUEE or NONE. */
    public void setEllipsize(String mode) {
        getObject().setEllipsize(mode.equals("NONE") ? null : TextUtils.TruncateAt.valueOf(mode));
    }

    public void setSingleLine(boolean singleLine) {
        getObject().setSingleLine(singleLine);
    }
}
