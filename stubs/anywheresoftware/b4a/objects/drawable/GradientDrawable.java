// Stand-in for the B4A runtime (written from the app's calls): a colour gradient, an
// android.graphics.drawable.GradientDrawable.
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GradientDrawable extends AbsObjectWrapper<android.graphics.drawable.GradientDrawable> {
    /** orientation is a GradientDrawable.Orientation value. */
    public void Initialize(Object orientation, int[] colors) {
        setObject(new android.graphics.drawable.GradientDrawable(
                (android.graphics.drawable.GradientDrawable.Orientation) orientation, colors));
    }

    public void setCornerRadius(int radius) {
        getObject().setCornerRadius(radius);
    }
}
