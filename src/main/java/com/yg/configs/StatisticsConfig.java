/*
 * Statistics plug-in entry of the bundled config: name and path.
 */
package com.yg.configs;

import java.util.Objects;

public class StatisticsConfig {
    public String name;

    public String path;

    // Equal by value, so SdkManager.attachBaseContext adds a rule only once.
    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof StatisticsConfig)) {
            return false;
        }
        StatisticsConfig other = (StatisticsConfig) o;
        return Objects.equals(name, other.name) && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals; null fields are allowed.
        return Objects.hash(name, path);
    }
}
