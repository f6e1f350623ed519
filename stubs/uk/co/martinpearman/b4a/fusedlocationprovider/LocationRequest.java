// Stand-in for the fused location provider library (written from the app's calls): the settings
// of a location request. The fused provider (a Google service) is not rebuilt; see
// FusedLocationProviderWrapper.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest {
    long interval;
    long fastestInterval;
    int priority;

    public void Initialize() {
        interval = 0;
        fastestInterval = 0;
        priority = 0;
    }

    public void SetInterval(long interval) {
        this.interval = interval;
    }

    public long GetInterval() {
        return interval;
    }

    public void SetFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }

    public void SetPriority(int priority) {
        this.priority = priority;
    }

    /** The request itself, to pass to RequestLocationUpdates. */
    public Object getObject() {
        return this;
    }
}
