package tracking;

import android.content.Context;

/**
 * Stand-in for the maker's backend SDK's session tracker: it only keeps the context it is given.
 */
public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public Context context;

    public static Tracker instance() {
        return INSTANCE;
    }

    public void init(Context appContext) {
        context = appContext;
        System.out.println("[Tracker] init " + appContext.getPackageName());
    }
}
