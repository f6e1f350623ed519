// Stand-in for the com.rootsoft.imageprocessing library (written from the app's calls): bitmap
// processing with android.graphics.
package com.rootsoft.imageprocessing;

import android.graphics.Bitmap;

public class RSImageProcessing {
    /** Nothing to prepare. */
    public void Initialize() {
    }

    public Bitmap createScaledBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
