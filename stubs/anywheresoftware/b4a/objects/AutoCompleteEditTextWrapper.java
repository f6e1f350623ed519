// Stand-in for the B4A runtime (written from the app's calls): the auto-complete text field, an
// AutoCompleteTextView (the app also wraps plain EditTexts with it).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class AutoCompleteEditTextWrapper extends EditTextWrapper {
    @Override
    protected View createView(Context context) {
        return new AutoCompleteTextView(context);
    }
}
