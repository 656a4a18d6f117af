package reporting;

/**
 * Stand-in for the maker's backend SDK: ad kinds that Reporter.adEvent takes, in the SDK's
 * AdFormat order (code 1 is the first).
 */
public enum AdKind {
    BANNER, INTERSTITIAL, REWARD_VIDEO, NATIVE, NATIVE_INTERSTITIAL, NATIVE_BANNER
}
