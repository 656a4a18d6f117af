package tracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import reporting.AdKind;
import reporting.LevelStatus;
import reporting.PlacementId;

/**
 * Stand-in for the maker's backend SDK's event reporter. It sends nothing: each call is printed
 * with its values and kept in calls, in order.
 */
public class Reporter {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static void record(String call) {
        calls.add(call);
        System.out.println("[Reporter] " + call);
    }

    public static void adEvent(AdKind kind, PlacementId placement) {
        record("adEvent " + kind + " " + placement);
    }

    public static void levelEvent(int level, LevelStatus status) {
        record("levelEvent " + level + " " + status);
    }

    public static void levelEventWithMessage(int level, LevelStatus status, String message) {
        record("levelEventWithMessage " + level + " " + status + " " + message);
    }

    public static void logEvent(String name) {
        record("logEvent " + name);
    }

    public static void trackEvent(String name) {
        record("trackEvent " + name);
    }

    public static void trackEventWithValue(String name, int value) {
        record("trackEventWithValue " + name + " " + value);
    }

    public static void trackEventWithParam(String name, String param) {
        record("trackEventWithParam " + name + " " + param);
    }

    public static void trackEventMap(String name, Map params) {
        record("trackEventMap " + name + " " + params);
    }
}
