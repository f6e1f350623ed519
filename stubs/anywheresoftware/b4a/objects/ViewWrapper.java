// Stand-in for the B4A runtime (written from the app's calls): the base of the view wrappers.
// Position and size live in the view's layout params (BALayout.LayoutParams inside a panel).
// Initialize(ba, eventName) creates the view (subclasses: createView) and wires its events to the
// module's subs <eventName>_click and <eventName>_longclick; subclasses wire their own events in
// innerInitialize. The layout loader calls innerInitialize(ba, name, true) on a view it inflated.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Creates the Android view this wrapper holds (views created in code). */
    protected View createView(Context context) {
        return new View(context);
    }

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Wires the events; creates the view first unless keepOldObject (a view from a layout). */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        if (!keepOldObject)
            setObject(createView(ba.context));
        final View v = getObject();
        if (ba.subExists(eventName + "_click")) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(view, eventName + "_click");
                }
            });
        }
        if (ba.subExists(eventName + "_longclick")) {
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, eventName + "_longclick");
                    return true;
                }
            });
        }
    }

    private ViewGroup.LayoutParams lp() {
        View v = getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, v.getWidth(), v.getHeight());
            v.setLayoutParams(lp);
        }
        return lp;
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = lp();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
    }

    public void setLeft(int left) {
        ViewGroup.LayoutParams lp = lp();
        if (lp instanceof BALayout.LayoutParams) {
            ((BALayout.LayoutParams) lp).left = left;
            getObject().requestLayout();
        }
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = lp();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams lp = lp();
        if (lp instanceof BALayout.LayoutParams) {
            ((BALayout.LayoutParams) lp).top = top;
            getObject().requestLayout();
        }
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = lp();
        return lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public void setWidth(int width) {
        lp().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = lp();
        return lp.height >= 0 ? lp.height : getObject().getHeight();
    }

    public void setHeight(int height) {
        lp().height = height;
        getObject().requestLayout();
    }

    public void SetLayout(int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    /** Runs at once (no animation stand-in is needed for the result). */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        SetLayout(left, top, width, height);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * In this stub, duration is ignored and visibility switches at once. B4A's SetVisibleAnimated
     * fades the view in or out over duration milliseconds.
     */
    public void SetVisibleAnimated(int duration, boolean visible) {
        setVisible(visible);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    public void setBackground(Object drawable) {
        if (drawable instanceof AbsObjectWrapper)
            drawable = ((AbsObjectWrapper<?>) drawable).getObjectOrNull();
        getObject().setBackground((Drawable) drawable);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    public void RemoveView() {
        ViewParent p = getObject().getParent();
        if (p instanceof ViewGroup)
            ((ViewGroup) p).removeView(getObject());
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
