// Stand-in for the B4A runtime (written from the app's calls): the progress bar, an
// android.widget.ProgressBar.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    @Override
    protected View createView(Context context) {
        return new ProgressBar(context);
    }
}
