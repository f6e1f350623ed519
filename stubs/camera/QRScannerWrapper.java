// Stand-in of the device's camera QR scanner (the camera and its code reader are the host's and are
// not rebuilt): a view where the camera's picture would be, the torch handed on to Android's
// CameraManager, and each text the camera reads handed by the host (Scanned) to the started scanner,
// which raises <name>_result(text) in its module.
package camera;

import android.content.Context;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class QRScannerWrapper extends ViewWrapper<View> {
    private static QRScannerWrapper started;
    private boolean torch;

    @Override
    protected View createView(Context context) {
        View v = new View(context);
        v.setBackgroundColor(Color.BLACK);
        return v;
    }

    /** Reads codes until Stop. */
    public void Start() {
        started = this;
    }

    /** Stops reading; the camera is released and its torch goes off. */
    public void Stop() throws Exception {
        if (started == this)
            started = null;
        if (torch)
            setTorch(false);
    }

    public boolean getTorch() {
        return torch;
    }

    public void setTorch(boolean on) throws Exception {
        CameraManager cm = (CameraManager) BA.applicationContext.getSystemService(Context.CAMERA_SERVICE);
        cm.setTorchMode(cm.getCameraIdList()[0], on);
        torch = on;
    }

    /** The host's part: the camera read this text. */
    public static void Scanned(String text) {
        if (started != null)
            started.ba.raiseEventFromUI(started, started.eventName + "_result", text);
    }
}
