// Stand-in for the de.amberhome.objects.appcompat library (written from the app's calls): the flat
// button, a borderless android.widget.Button.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACFlatButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected View createView(Context context) {
        return new Button(context, null, android.R.attr.borderlessButtonStyle);
    }
}
