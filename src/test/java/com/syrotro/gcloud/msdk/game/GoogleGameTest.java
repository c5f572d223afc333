/*
 * Tests GoogleGame's setup, score, leaderboard, achievement and unlock calls. Each reports back as
 * an "onPluginRetCallback" line logged under "MSDK". lastRet idles the main looper and parses the
 * newest such line, so every check reads the result of the most recent call. showLeaderBoard and
 * showAchievement start an activity for result and report only when the matching result arrives
 * through MainActivity.onActivityResult. A MainActivity is launched before each test; the last
 * test initializes MSDKPlatform with null instead and gets retCode 17.
 */
package com.syrotro.gcloud.msdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.norvevan.aoemobile.MainActivity;
import com.syrotro.gcloud.msdk.GoogleLifeCycleObserver;
import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleGameTest {
    private MainActivity activity;
    private GoogleGame game;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = new GoogleGame();
    }

    /** The last result handed to the game, checked for code 701 and the seqID, as its fields. */
    private static JSONObject lastRet(String seqID) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MSDK");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith("onPluginRetCallback ")) {
                String[] parts = logs.get(i).msg.split(" ", 4);
                assertEquals("701 " + seqID, parts[1] + " " + parts[2]);
                return new JSONObject(parts[3]);
            }
        }
        throw new AssertionError("no callback");
    }

    /**
     * Compares the methodNameID and retCode fields that every result in these tests is checked on.
     */
    private static void assertRet(JSONObject ret, int methodNameID, int retCode) throws Exception {
        assertEquals(methodNameID, ret.getInt("methodNameID"));
        assertEquals(retCode, ret.getInt("retCode"));
    }

    @Test
    public void setupScoreAndLeaderboardUiReportBackThroughMainActivity() throws Exception {
        game.setup("s1", "");
        assertRet(lastRet("s1"), 712, 0);
        assertTrue(GamesSignInClient.signedIn);

        game.setScore("board", 4200, "s2", "");
        assertRet(lastRet("s2"), 714, 0);
        assertEquals(4200L, (long) LeaderboardsClient.scores.get("board"));

        game.showLeaderBoard("board", "s3", "");
        // Idling the looper runs any work queued on the main thread, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10002, started.requestCode);
        assertEquals("board", started.intent.getStringExtra("leaderboardId"));
        // Feeding RESULT_OK back through the shadow completes the request with retCode 0 and the
        // "show leaderBoard finish" message. GoogleLifeCycleObserver's queue is empty afterwards.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        JSONObject ret = lastRet("s3");
        assertRet(ret, 712, 0);
        assertEquals("show leaderBoard finish", ret.getString("thirdMsg"));
        assertEquals(0, GoogleLifeCycleObserver.mActivityMessageQueue.size());
    }

    @Test
    public void uiResultIsReportedOnlyForItsOwnRequestCode() throws Exception {
        game.showAchievement("s4", "");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);

        // A result for 10002, the leaderboard's request code, does not complete the achievement
        // request, which stays queued. Only 10001 does, and RESULT_CANCELED gives retCode 2.
        activity.onActivityResult(10002, Activity.RESULT_OK, null);
        assertEquals(1, GoogleLifeCycleObserver.mActivityMessageQueue.size());
        activity.onActivityResult(10001, Activity.RESULT_CANCELED, null);
        JSONObject ret = lastRet("s4");
        assertRet(ret, 714, 2);
        assertEquals("show achievements canceled", ret.getString("thirdMsg"));
    }

    @Test
    public void unlockAchieveUnlocksAtZeroElseIncrementsByWholeSteps() throws Exception {
        // A step count of 0 unlocks the achievement outright instead of incrementing it.
        game.unlockAchieve("first_castle", 0, "s5", "");
        assertRet(lastRet("s5"), 714, 0);
        assertTrue(AchievementsClient.unlocked.contains("first_castle"));

        // 2.9 steps become an increment of 2, so the fraction is dropped rather than rounded.
        game.unlockAchieve("hundred_wins", 2.9, "s6", "");
        assertRet(lastRet("s6"), 714, 0);
        assertEquals(2, (int) AchievementsClient.increments.get("hundred_wins"));
    }

    @Test
    public void withoutActivityCallsReport17() throws Exception {
        // With MSDKPlatform initialized with null instead of the launched activity, setup answers
        // with retCode 17.
        MSDKPlatform.initialize(null);
        game.setup("s7", "");
        assertRet(lastRet("s7"), 712, 17);
    }
}
