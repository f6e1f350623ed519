// Stand-in for the de.amberhome.objects.appcompat library (written from the app's calls): the
// activity's AppCompat action bar (the layout's toolbar, see ACToolbarLightWrapper).
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACActionBar extends AbsObjectWrapper<ActionBar> {
    public void Initialize(BA ba) {
        setObject(((AppCompatActivity) ba.activity).getSupportActionBar());
    }

    /** Shows the up (back) arrow at the start of the bar. */
    public void setShowUpIndicator(boolean show) {
        getObject().setDisplayHomeAsUpEnabled(show);
    }
}
