// Stand-in for the B4A runtime (written from the app's calls): the rich-text builder, a
// SpannableStringBuilder with android.text spans. Each style call opens a span at the current
// end; Pop closes the last open one over the text appended since, PopAll closes them all.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<Object> openSpans = new ArrayList<Object>();
    private final ArrayList<Integer> openStarts = new ArrayList<Integer>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        openSpans.clear();
        openStarts.clear();
        return this;
    }

    private CSBuilder open(Object span) {
        openSpans.add(span);
        openStarts.add(getObject().length());
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    public CSBuilder Bold() {
        return open(new StyleSpan(Typeface.BOLD));
    }

    public CSBuilder Color(int color) {
        return open(new ForegroundColorSpan(color));
    }

    /** Text size in dip. */
    public CSBuilder Size(int size) {
        return open(new AbsoluteSizeSpan(size, true));
    }

    public CSBuilder Typeface(Typeface typeface) {
        return open(new TypefaceSpan(typeface));
    }

    public CSBuilder Underline() {
        return open(new UnderlineSpan());
    }

    /** Moves the text down by shift pixels (up when negative). */
    public CSBuilder VerticalAlign(final int shift) {
        return open(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.baselineShift += shift;
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.baselineShift += shift;
            }
        });
    }

    /** Inserts the bitmap at width x height pixels, aligned on the baseline or else the bottom. */
    public CSBuilder Image(Bitmap bitmap, int width, int height, boolean alignBaseline) {
        BitmapDrawable d = new BitmapDrawable(BA.applicationContext.getResources(), bitmap);
        d.setBounds(0, 0, width, height);
        int start = getObject().length();
        getObject().append('\uFFFC');
        getObject().setSpan(new ImageSpan(d, alignBaseline ? ImageSpan.ALIGN_BASELINE : ImageSpan.ALIGN_BOTTOM),
                start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** A tap on the text raises <eventName>_click(tag) (needs EnableClickEvents on the TextView). */
    public CSBuilder Clickable(final BA ba, final String eventName, final int tag) {
        return open(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ba.raiseEvent(widget, eventName + "_click", tag);
            }
        });
    }

    public CSBuilder Pop() {
        int last = openSpans.size() - 1;
        Object span = openSpans.remove(last);
        int start = openStarts.remove(last);
        if (getObject().length() > start)
            getObject().setSpan(span, start, getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        while (!openSpans.isEmpty())
            Pop();
        return this;
    }

    public void EnableClickEvents(TextView tv) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
