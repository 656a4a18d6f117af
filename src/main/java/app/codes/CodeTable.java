package app.codes;

public class CodeTable {
    public static String KEY_BANNER_NAME = "";
    public static String openAdClicked = "";
    public static String openAdDisplayFailed = "";
    public static String openAdDisplayed = "";
    public static String openAdLoadFailed = "";
    public static String openAdLoaded = "";
    public static String splashStep = "";
}
