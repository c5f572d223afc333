/*
 * Checks that GameStatsPropertyHelper's add methods parse string values, put the valid ones into
 * PlayerGameEvent.Builder's properties map, and return the builder they were given. Calls can
 * therefore be chained even when a value is rejected.
 */
package com.syrotro.gcloud.msdk.pixui.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.playergameevent.PlayerGameEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameStatsPropertyHelperTest {
    @Test
    public void validPropertiesReachTheBuilder() {
        PlayerGameEvent.Builder builder = new PlayerGameEvent.Builder();
        // "-12" parses to the long -12, so signed values are accepted; "0.75" becomes the double
        // 0.75.
        GameStatsPropertyHelper.addLongProperty(builder, "kills", "-12");
        GameStatsPropertyHelper.addDoubleProperty(builder, "accuracy", "0.75");
        GameStatsPropertyHelper.addBooleanProperty(builder, "won", true);
        assertEquals(Map.of("kills", -12L, "accuracy", 0.75, "won", true), builder.properties);
    }

    @Test
    public void invalidPropertiesAreSkippedAndTheBuilderComesBack() {
        PlayerGameEvent.Builder builder = new PlayerGameEvent.Builder();
        // "1.5" is not a whole number and adds no long. "NaN" is refused as a double, and an empty
        // name is refused even with a valid value. The map stays empty.
        assertSame(builder, GameStatsPropertyHelper.addLongProperty(builder, "kills", "1.5"));
        assertSame(builder, GameStatsPropertyHelper.addDoubleProperty(builder, "accuracy", "NaN"));
        assertSame(builder, GameStatsPropertyHelper.addBooleanProperty(builder, "", true));
        assertTrue(builder.properties.isEmpty());
    }
}
