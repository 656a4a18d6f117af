package app.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Event names looked up by SdkManager.trackEvent. A name found in entries is replaced by the text
 * its int array spells.
 */
public class EventTable {
    public static Map entries = new HashMap();

    public static String configFetchedEvent = "";
    public static String configPendingEvent = "";
    public static String configReadyEvent = "";

    public static void populate() {
    }
}
