// Stand-in for the older ad SDK (not served): the creative of an ad, which this SDK version
// can show or not.
package ir.tapsell.sdk.models;

public class AdCreative {
    private final boolean supported;

    public AdCreative(boolean supported) {
        this.supported = supported;
    }

    public boolean isSupported() {
        return supported;
    }
}
