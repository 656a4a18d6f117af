package reporting;

/**
 * Stand-in for the maker's backend SDK: ad request stages that Reporter.adEvent takes, matched by
 * code.
 */
public enum PlacementId {
    AD_ID_REQUEST(1),
    AD_ID_REQUEST_SUCCESS(2),
    AD_ID_REQUEST_FAIL(3),
    REQUEST(4);

    public final int code;

    PlacementId(int code) {
        this.code = code;
    }
}
