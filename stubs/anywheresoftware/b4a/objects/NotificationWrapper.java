// Stand-in for the B4A notification object (written from the app's calls): the app only cancels
// notifications, through android.app.NotificationManager.
package anywheresoftware.b4a.objects;

import android.app.NotificationManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    private NotificationManager manager;

    public void Initialize() {
        manager = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void Cancel(int id) {
        manager.cancel(id);
    }
}
