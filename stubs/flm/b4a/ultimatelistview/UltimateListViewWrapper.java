// Stand-in for the flm.b4a.ultimatelistview library (written from the app's calls): a vertical
// list, a ScrollView holding a vertical LinearLayout of rows. AddLayout names a row layout, its
// height and the module's two subs: the creator (templateName, panel) builds a new row's views and
// the filler (id, templateName, panel, height) fills them. AddItem adds a row and calls both.
// A ScrollView from a layout gets its row container when it is bound.
package flm.b4a.ultimatelistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class UltimateListViewWrapper extends ViewWrapper<ScrollView> {
    /** layout name -> {creator sub, filler sub, row height}. */
    private final HashMap<String, Object[]> layouts = new HashMap<String, Object[]>();

    @Override
    protected View createView(Context context) {
        return new ScrollView(context);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (getObject().getChildCount() == 0) {
            LinearLayout rows = new LinearLayout(ba.context);
            rows.setOrientation(LinearLayout.VERTICAL);
            getObject().addView(rows, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The last argument is not used: every row is built the same way. */
    public void AddLayout(String layoutName, String creatorSub, String fillerSub, int height, boolean unused) {
        layouts.put(layoutName, new Object[] {creatorSub, fillerSub, height});
    }

    public void AddItem(String layoutName, long id) {
        Object[] l = layouts.get(layoutName);
        int height = (Integer) l[2];
        BALayout row = new BALayout(ba.context);
        // The row is as wide as the list (a known width lets the row's layout size its views).
        int width = getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        ((ViewGroup) getObject().getChildAt(0)).addView(row, new LinearLayout.LayoutParams(width, height));
        PanelWrapper panel = new PanelWrapper();
        panel.setObject(row);
        ba.raiseEvent(row, (String) l[0], layoutName, panel);
        ba.raiseEvent(row, (String) l[1], id, layoutName, panel, height);
    }

    public void ClearContent(BA ba) {
        ((ViewGroup) getObject().getChildAt(0)).removeAllViews();
    }
}
