package app.codes;

public enum AdEventCode {
    AD_ID_REQUEST(1),
    AD_ID_REQUEST_SUCCESS(2),
    AD_ID_REQUEST_FAIL(3),
    REQUEST(4);

    // Matched against reporting.PlacementId codes in SdkManager.onAdEvent.
    public final int code;

    AdEventCode(int code) {
        this.code = code;
    }
}
