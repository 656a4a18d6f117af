/*
 * Plain holder for one ad placement's id, key, eCPM, range, level and flags. toString renders them
 * as #name=value pairs and leaves out isVisible.
 */
package ads.applovin;

import androidx.annotation.NonNull;

public class PlacementInfo {
    public String placementId;
    public double ecpm = 99999.0;
    public String key;
    public double ecpmRange = 0.95;
    public int level = 0;
    public boolean isNative = false;
    public boolean isVisible = false;

    @Override
    @NonNull
    public String toString() {

        return "#placementId=" + placementId + " #ecpm=" + ecpm + " #key=" + key + " #level=" + level + " #ecpmRange=" + ecpmRange + "#isNative=" + isNative;
    }
}
