// Stand-in for the B4A runtime (written from the app's calls): the text field, an EditText. Raises
// <name>_textchanged(old, new) and <name>_enterpressed when the module has those subs.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/**
 * Any editor action, not only the enter key, raises enterpressed and is consumed; textchanged
 * passes the whole text from before and after each edit, read in beforeTextChanged and
 * afterTextChanged.
 */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;

    @Override
    protected View createView(Context context) {
        return new EditText(context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final EditText et = getObject();
        if (ba.subExists(eventName + "_textchanged")) {
            et.addTextChangedListener(new TextWatcher() {
                private String old;

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(et, eventName + "_textchanged", old, s.toString());
                }
            });
        }
        if (ba.subExists(eventName + "_enterpressed")) {
            et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    ba.raiseEvent(et, eventName + "_enterpressed");
                    return true;
                }
            });
        }
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public void setHintColor(int color) {
        getObject().setHintTextColor(color);
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    /** Hides the characters; the typeface the code set stays (a password input type would not keep it). */
    public void setPasswordMode(boolean password) {
        getObject().setTransformationMethod(password ? PasswordTransformationMethod.getInstance() : null);
    }

    public void setSelectionStart(int index) {
        getObject().setSelection(index);
    }
}
