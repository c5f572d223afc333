// Stand-in for Play Games Services v2 (not served from Maven Central): a game event's builder keeping its properties.
package com.google.android.gms.games.playergameevent;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerGameEvent {
    public static class Builder {
        public final Map<String, Object> properties = new LinkedHashMap<>();

        public Builder addProperty(String key, long value) {
            properties.put(key, value);
            return this;
        }

        public Builder addProperty(String key, double value) {
            properties.put(key, value);
            return this;
        }

        public Builder addProperty(String key, boolean value) {
            properties.put(key, value);
            return this;
        }
    }
}
