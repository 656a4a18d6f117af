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

    // The adapters' number for the format, in code's numbering: the key of their per-format
    // counters and the impression report's ad_type.
    public final int formatId;

    // The format's name in impression and revenue reports, e.g. "reward_video".
    public final String formatName;

    AdFormat(int code) {
        this.code = code;
        this.formatId = code;
        this.formatName = name().toLowerCase();
    }
}
