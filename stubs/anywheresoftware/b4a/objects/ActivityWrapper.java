// Stand-in for the B4A runtime (written from the app's calls): an activity as the code sees it,
// holding the activity's root BALayout (the activity BA's vg).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * Wraps the activity BA's root BALayout as its object, so layouts and views are placed on it,
 * while menu items, the starting intent and Finish go through the activity held by the BA.
 */
public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        setObject(ba.vg);
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    public void LoadLayout(String layoutFile, BA ba) {
        LayoutBuilder.loadLayout(layoutFile, getObject(), ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    /** Adds an options-menu item raising <eventName>_click; bitmap may be null. */
    public void AddMenuItem3(CharSequence title, String eventName, Object bitmap, boolean addToBar) {
        if (bitmap instanceof AbsObjectWrapper)
            bitmap = ((AbsObjectWrapper<?>) bitmap).getObjectOrNull();
        Drawable d = bitmap == null ? null : new BitmapDrawable(ba.activity.getResources(), (Bitmap) bitmap);
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, d, eventName, addToBar));
    }

    public IntentWrapper GetStartingIntent() {
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(ba.activity.getIntent());
        return iw;
    }

    public void Finish() {
        ba.activity.finish();
    }
}
