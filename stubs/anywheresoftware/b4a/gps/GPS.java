// Stand-in for the B4A GPS library (written from the app's calls): the GPS provider's state
// from android.location.LocationManager and the intent of the location settings screen.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class GPS {
    /** The app raises no GPS events (fixes come from the location provider stand-in). */
    public void Initialize(String eventName) {
    }

    public boolean getGPSEnabled() {
        LocationManager lm = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public Intent getLocationSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
