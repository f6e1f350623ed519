// Stand-in for the B4A runtime (written from the app's calls): the spinner. Its view is
// B4ASpinner, a Spinner that keeps the text size (sp) of its item views.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public static class B4ASpinner extends Spinner {
        public float textSize = 16;

        public B4ASpinner(Context context) {
            super(context);
        }

        public B4ASpinner(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Override
    protected View createView(Context context) {
        return new B4ASpinner(context);
    }

    /** Adds an item (a text) at the end of the list. */
    @SuppressWarnings("unchecked")
    public void Add(String item) {
        B4ASpinner s = getObject();
        if (s.getAdapter() == null)
            s.setAdapter(new ArrayAdapter<String>(s.getContext(), android.R.layout.simple_spinner_item));
        ((ArrayAdapter<String>) s.getAdapter()).add(item);
    }

    /** The position of the selected item, -1 when there is none. */
    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public float getTextSize() {
        return getObject().textSize;
    }

    /** Sets the size of the item views, those shown now included. */
    public void setTextSize(float size) {
        B4ASpinner s = getObject();
        s.textSize = size;
        for (int i = 0; i < s.getChildCount(); i++)
            if (s.getChildAt(i) instanceof TextView)
                ((TextView) s.getChildAt(i)).setTextSize(size);
    }
}
