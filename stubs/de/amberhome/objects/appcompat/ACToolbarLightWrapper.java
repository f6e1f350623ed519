// Stand-in for the de.amberhome.objects.appcompat library (written from the app's calls): the
// toolbar, an androidx.appcompat.widget.Toolbar. The first toolbar bound in an AppCompat activity
// without an action bar becomes its action bar, so the activity's options menu shows on it.
// InitMenuListener raises <name>_navigationitemclick (the up arrow) and <name>_menuitemclick(item)
// when the module has those subs.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    @Override
    protected View createView(Context context) {
        return new Toolbar(context);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.activity instanceof AppCompatActivity && ((AppCompatActivity) ba.activity).getSupportActionBar() == null)
            ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
    }

    public void InitMenuListener() {
        final Toolbar toolbar = getObject();
        if (ba.subExists(eventName + "_navigationitemclick")) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(toolbar, eventName + "_navigationitemclick");
                }
            });
        }
        if (ba.subExists(eventName + "_menuitemclick")) {
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    ba.raiseEvent(toolbar, eventName + "_menuitemclick", item);
                    return true;
                }
            });
        }
    }

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    public void setLogoDrawable(Drawable logo) {
        getObject().setLogo(logo);
    }

    /** Adds a child view of width x height placed by gravity (Gravity.LEFT, RIGHT...). */
    public void AddView(View view, int width, int height, int gravity) {
        getObject().addView(view, new Toolbar.LayoutParams(width, height, gravity));
    }
}
