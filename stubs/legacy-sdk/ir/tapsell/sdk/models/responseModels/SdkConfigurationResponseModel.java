// Stand-in for the older ad SDK (not served): the SDK configuration its server answers with
// (JSON fields iabEnabled, disableLocation).
package ir.tapsell.sdk.models.responseModels;

public class SdkConfigurationResponseModel {
    private boolean iabEnabled;
    private Boolean disableLocation;

    public SdkConfigurationResponseModel() {
    }

    public SdkConfigurationResponseModel(boolean iabEnabled, Boolean disableLocation) {
        this.iabEnabled = iabEnabled;
        this.disableLocation = disableLocation;
    }

    public boolean isIabEnabled() {
        return iabEnabled;
    }

    /** Null when the server did not say. */
    public Boolean getDisableLocation() {
        return disableLocation;
    }
}
