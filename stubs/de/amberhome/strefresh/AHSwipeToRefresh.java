// Stand-in for the de.amberhome.strefresh library (written from the app's calls): pull to
// refresh, an androidx SwipeRefreshLayout around one view. Raises <name>_refresh when pulled.
package de.amberhome.strefresh;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AHSwipeToRefresh extends ViewWrapper<SwipeRefreshLayout> {
    public static final int SIZE_DEFAULT = SwipeRefreshLayout.DEFAULT;

    @Override
    protected View createView(Context context) {
        return new SwipeRefreshLayout(context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.subExists(eventName + "_refresh")) {
            getObject().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    ba.raiseEvent(getObject(), eventName + "_refresh");
                }
            });
        }
    }

    /** The view (or view wrapper) that is pulled; it keeps its layout params. */
    public void AddView(Object view) {
        if (view instanceof AbsObjectWrapper)
            view = ((AbsObjectWrapper<?>) view).getObject();
        getObject().addView((View) view);
    }

    public void SetColorScheme(int color1, int color2, int color3, int color4) {
        getObject().setColorSchemeColors(color1, color2, color3, color4);
    }

    public void setProgressBackgroundColor(int color) {
        getObject().setProgressBackgroundColorSchemeColor(color);
    }

    public void SetProgressViewOffset(boolean scale, int start, int end) {
        getObject().setProgressViewOffset(scale, start, end);
    }

    public void setRefreshing(boolean refreshing) {
        getObject().setRefreshing(refreshing);
    }

    public void setSize(int size) {
        getObject().setSize(size);
    }
}
