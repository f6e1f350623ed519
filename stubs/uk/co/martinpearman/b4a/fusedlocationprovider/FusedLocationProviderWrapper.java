// Stand-in for the fused location provider library (written from the app's calls). The fused
// provider is a Google service that is not rebuilt: this hands on to android.location's
// LocationManager with the GPS provider. Events on the ba given to Initialize:
// <eventName>_connectionsuccess, <eventName>_locationchanged(LocationWrapper).
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
    private BA ba;
    private String eventName;
    private boolean connected;
    private final LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            LocationWrapper lw = new LocationWrapper();
            lw.setObject(location);
            ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationchanged", lw);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
    }

    /** LocationManager needs no connection: connects at once and raises connectionsuccess. */
    public void Connect() {
        connected = true;
        ba.raiseEventFromUI(this, eventName + "_connectionsuccess");
    }

    public boolean IsConnected() {
        return connected;
    }

    public void RequestLocationUpdates(Object request) {
        LocationRequest r = (LocationRequest) request;
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, r.interval, 0f, listener, Looper.getMainLooper());
    }

    public void RemoveLocationUpdates() {
        manager().removeUpdates(listener);
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }
}
