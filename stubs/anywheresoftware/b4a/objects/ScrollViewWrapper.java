// Stand-in for the B4A runtime (written from the app's calls): the vertical scroll view, a
// ScrollView holding one inner panel (a BALayout) that the code fills. A ScrollView from a layout
// gets its inner panel when it is bound. Raises <name>_scrollchanged(y) when the module has it.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    private int innerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    protected View createView(Context context) {
        return new ScrollView(context);
    }

    /** Creates the scroll view and its inner panel of the given height. */
    public void Initialize(BA ba, int innerHeight) {
        this.innerHeight = innerHeight;
        Initialize(ba, "");
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        ScrollView sv = getObject();
        if (sv.getChildCount() == 0)
            sv.addView(new BALayout(ba.context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
        if (ba.subExists(eventName + "_scrollchanged")) {
            sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    ba.raiseEvent(v, eventName + "_scrollchanged", y);
                }
            });
        }
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject(getObject().getChildAt(0));
        return p;
    }
}
