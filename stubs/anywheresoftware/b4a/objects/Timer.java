// Stand-in for the B4A Timer (written from the app's calls): while enabled, raises
// <eventName>_tick on its BA every interval ms, on BA.handler (the main looper).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, eventName + "_tick");
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.eventName = eventName;
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled)
            return;
        this.enabled = enabled;
        if (enabled)
            BA.handler.postDelayed(tick, interval);
        else
            BA.handler.removeCallbacks(tick);
    }
}
