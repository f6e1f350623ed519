// Stand-in for the de.amberhome.objects.appcompat library (written from the app's calls): the
// switch, an androidx.appcompat.widget.SwitchCompat. Raises <name>_checkedchange(checked).
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class ACSwitchCompatWrapper extends CompoundButtonWrapper<SwitchCompat> {
    @Override
    protected View createView(Context context) {
        return new SwitchCompat(context);
    }
}
