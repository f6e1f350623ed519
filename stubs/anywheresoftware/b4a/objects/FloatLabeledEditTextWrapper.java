// Stand-in for the B4A runtime (written from the app's calls): the text field with a floating
// label. It holds an EditText whose hint is the label.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class FloatLabeledEditTextWrapper extends ViewWrapper<EditText> {
    @Override
    protected View createView(Context context) {
        return new EditText(context);
    }

    /** A text-field wrapper on the same EditText. */
    public EditTextWrapper getEditText() {
        EditTextWrapper et = new EditTextWrapper();
        et.setObject(getObject());
        return et;
    }

    public String getText() {
        return getObject().getText().toString();
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }
}
