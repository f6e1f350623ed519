// Stand-in for the B4A runtime (written from the app's calls): the panel, a BALayout (any
// ViewGroup when converted). Children are placed with BALayout.LayoutParams. Raises <name>_touch
// (action, x, y) when the module has that sub, besides the click events of every view.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected View createView(Context context) {
        return new BALayout(context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.subExists(eventName + "_touch")) {
            getObject().setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent e) {
                    ba.raiseEvent(v, eventName + "_touch", e.getAction(), e.getX(), e.getY());
                    return true;
                }
            });
        }
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public Object Get(int index) {
        return getObject().getChildAt(index);
    }

    public int getSize() {
        return getObject().getChildCount();
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    /** Every descendant, each view followed by its own descendants. */
    public List GetAllViewsRecursive() {
        List all = new List();
        all.Initialize();
        addAll(getObject(), all);
        return all;
    }

    private static void addAll(ViewGroup group, List all) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            all.Add(v);
            if (v instanceof ViewGroup)
                addAll((ViewGroup) v, all);
        }
    }

    public void LoadLayout(String layoutName, BA ba) {
        LayoutBuilder.loadLayout(layoutName, getObject(), ba);
    }
}
