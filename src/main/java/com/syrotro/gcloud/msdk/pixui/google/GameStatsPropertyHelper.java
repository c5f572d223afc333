/*
 * Turns string values into typed properties on a Google Play Games PlayerGameEvent.Builder,
 * skipping any value that is missing, cannot be parsed or is refused by the builder. Each add
 * method returns what addProperty returns on success and the builder it was given otherwise, so
 * calls can be chained and a bad property never breaks the chain. Every skipped property produces
 * one error log line with its type, key, value and reason.
 */
package com.syrotro.gcloud.msdk.pixui.google;

import android.text.TextUtils;

import com.google.android.gms.games.playergameevent.PlayerGameEvent;
import com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog;

public final class GameStatsPropertyHelper {
    private GameStatsPropertyHelper() {
    }

    /**
     * The value is parsed with Long.parseLong, so "42" or "-7" are added. "4.2", "1e3" or
     * "9223372036854775808" (one past Long.MAX_VALUE) are logged and skipped.
     */
    public static PlayerGameEvent.Builder addLongProperty(PlayerGameEvent.Builder builder, String key, String value) {
        // A null builder is handed back unchanged as null, so callers chaining on the result must
        // still allow for null.
        if (builder == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            logInvalidProperty("long", key, value, "null or empty argument");
            return builder;
        }
        try {
            return builder.addProperty(key, Long.parseLong(value));
        } catch (NumberFormatException e) {
            logInvalidProperty("long", key, value, "out of range or invalid integer");
            return builder;
        } catch (RuntimeException e) {
            logInvalidProperty("long", key, value, "Google Play builder rejected value");
            return builder;
        }
    }

    public static PlayerGameEvent.Builder addDoubleProperty(PlayerGameEvent.Builder builder, String key, String value) {
        if (builder == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            logInvalidProperty("double", key, value, "null or empty argument");
            return builder;
        }
        try {
            double number = Double.parseDouble(value);
            // Double.parseDouble accepts "NaN" and "Infinity", so those strings parse without
            // error but are filtered here. For example, "Infinity" becomes positive infinity and
            // is skipped.
            if (!Double.isNaN(number) && !Double.isInfinite(number)) {
                return builder.addProperty(key, number);
            }
            logInvalidProperty("double", key, value, "value is not finite");
            return builder;
        } catch (NumberFormatException e) {
            logInvalidProperty("double", key, value, "invalid floating-point value");
            return builder;
        } catch (RuntimeException e) {
            logInvalidProperty("double", key, value, "Google Play builder rejected value");
            return builder;
        }
    }

    public static PlayerGameEvent.Builder addBooleanProperty(PlayerGameEvent.Builder builder, String key, boolean value) {
        // A boolean needs no parsing, so only a null builder or an empty key causes a skip.
        if (builder == null || TextUtils.isEmpty(key)) {
            logInvalidProperty("boolean", key, String.valueOf(value), "null or empty argument");
            return builder;
        }
        try {
            return builder.addProperty(key, value);
        } catch (RuntimeException e) {
            logInvalidProperty("boolean", key, String.valueOf(value), "Google Play builder rejected value");
            return builder;
        }
    }

    private static void logInvalidProperty(String type, String key, String value, String reason) {
        MSDKLog.e("", "skip " + type + " property, key=" + key + ", value=" + value + ", reason=" + reason);
    }
}
