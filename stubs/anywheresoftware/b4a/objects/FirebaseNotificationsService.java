// Stand-in for the B4A Firebase notifications library (written from the app's calls). The push
// host is not rebuilt: a message reaches the app as the Intent the host would send, whose extras
// are the message's data keys. Topic subscriptions are kept in subscribedTopics.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseNotificationsService {
    /** The topics the app is subscribed to. */
    public static final Set<String> subscribedTopics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static class FirebaseMessageWrapper {
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName;
        }

        /** Raises <eventName>_messagearrived(RemoteMessageWrapper) for the message intent. */
        public void HandleIntent(Object intent) {
            if (((Intent) intent).getExtras() == null)
                return; // not a message (e.g. the receiver created for a CallSubDelayed)
            RemoteMessageWrapper m = new RemoteMessageWrapper();
            m.setObject(intent);
            ba.raiseEvent2(this, true, eventName + "_messagearrived", false, m);
        }

        public void SubscribeToTopic(String topic) {
            subscribedTopics.add(topic);
        }

        public void UnsubscribeFromTopic(String topic) {
            subscribedTopics.remove(topic);
        }
    }

    /** A message: the Intent the host sent. */
    public static class RemoteMessageWrapper extends AbsObjectWrapper<Intent> {
        /** The message's data: the intent's extras. */
        public Map GetData() {
            Map m = new Map();
            m.Initialize();
            Bundle extras = getObject().getExtras();
            if (extras != null)
                for (String k : extras.keySet())
                    m.Put(k, extras.get(k));
            return m;
        }
    }
}
