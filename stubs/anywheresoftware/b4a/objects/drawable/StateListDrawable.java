// Stand-in for the B4A runtime (written from the app's calls): a drawable per view state, an
// android.graphics.drawable.StateListDrawable. The first state that matches is drawn.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
    public void Initialize() {
        setObject(new android.graphics.drawable.StateListDrawable());
    }

    /** state is an android.R.attr state (state_pressed...). */
    public void AddState(int state, Object drawable) {
        getObject().addState(new int[] {state}, (Drawable) drawable);
    }

    public void AddCatchAllState(Object drawable) {
        getObject().addState(new int[0], (Drawable) drawable);
    }
}
