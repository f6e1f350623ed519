// Stand-in for the B4A runtime (written from the app's calls): the helper a receiver module makes
// on each broadcast. It keeps the receiver; nothing else is asked of it.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
    public final BroadcastReceiver receiver;

    public ReceiverHelper(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }
}
