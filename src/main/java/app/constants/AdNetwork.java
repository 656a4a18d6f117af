package app.constants;

/**
 * The networks the custom adapters report impressions for; networkId is sent as the impression
 * report's "jh".
 */
public enum AdNetwork {
    XM(1),
    TRADPLUS(2);

    public final int networkId;

    AdNetwork(int networkId) {
        this.networkId = networkId;
    }
}
