// Stand-in for the B4A runtime (written from the app's calls): the image view, an ImageView.
// Gravity sets the scale type (FILL stretches, CENTER keeps the size, others fit inside).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected View createView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return iv;
    }

    /** A Bitmap or a wrapper of one. */
    public void setBitmap(Object bitmap) {
        if (bitmap instanceof AbsObjectWrapper)
            bitmap = ((AbsObjectWrapper<?>) bitmap).getObject();
        getObject().setImageBitmap((Bitmap) bitmap);
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    public void setGravity(int gravity) {
        getObject().setScaleType(gravity == Gravity.FILL ? ImageView.ScaleType.FIT_XY
                : gravity == Gravity.CENTER ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
    }
}
