// Stand-in for the B4A runtime permissions library (written from the app's calls): the
// permission state from ContextCompat, and the app's folder on external storage.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /** Raises activity_permissionresult(permission, granted) on ba (posted, after the caller's Wait For). */
    public void CheckAndRequest(BA ba, String permission) {
        boolean granted = ContextCompat.checkSelfPermission(BA.applicationContext, permission)
                == PackageManager.PERMISSION_GRANTED;
        ba.raiseEventFromUI(null, "activity_permissionresult", permission, granted);
    }

    /** The app's external files folder, or its subfolder sub (created when missing); no trailing slash. */
    public String GetSafeDirDefaultExternal(String sub) {
        java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
        if (sub.length() > 0)
            dir = new java.io.File(dir, sub);
        dir.mkdirs();
        return dir.toString();
    }
}
