// Stand-in for the B4A runtime (written from the app's calls): check box and radio button, the
// CompoundButton wrappers. Raise <name>_checkedchange(checked) when the module has that sub; radio
// buttons with one parent panel are one group.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public abstract class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    private static boolean clearing;

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final boolean raise = ba.subExists(eventName + "_checkedchange");
        if (!raise && !(getObject() instanceof RadioButton))
            return;
        getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (clearing)
                    return;
                // Radio buttons of one parent are one group: checking one clears the others.
                if (checked && button instanceof RadioButton && button.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) button.getParent();
                    clearing = true;
                    for (int i = 0; i < parent.getChildCount(); i++)
                        if (parent.getChildAt(i) != button && parent.getChildAt(i) instanceof RadioButton)
                            ((RadioButton) parent.getChildAt(i)).setChecked(false);
                    clearing = false;
                }
                if (raise)
                    ba.raiseEvent(button, eventName + "_checkedchange", checked);
            }
        });
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        protected View createView(Context context) {
            return new CheckBox(context);
        }
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        protected View createView(Context context) {
            return new RadioButton(context);
        }
    }
}
