// Stand-in for the B4A runtime (written from the app's calls): the label, a TextView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    protected View createView(Context context) {
        return new TextView(context);
    }
}
