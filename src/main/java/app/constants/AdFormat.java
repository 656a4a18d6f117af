package app.constants;

public enum AdFormat {
    BANNER(1),
    INTERSTITIAL(2),
    REWARD_VIDEO(3),
    NATIVE(4),
    NATIVE_INTERSTITIAL(5),
    NATIVE_BANNER(6);

    // 1-based: SdkManager.onAdEvent maps code 1 to the first AdKind.
    public final int code;

    AdFormat(int code) {
        this.code = code;
    }
}
