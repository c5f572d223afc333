// Stand-in for Play Games Services v2 (not served from Maven Central): keeps unlocked achievements and the steps
// added to each, and gives an Intent for the achievements UI.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    public static final Set<String> unlocked = new HashSet<>();
    public static final Map<String, Integer> increments = new HashMap<>();

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    public Task<Void> unlockImmediate(String id) {
        unlocked.add(id);
        return Tasks.forResult(null);
    }

    /** Gives whether this increment unlocked the achievement: never here, as no step totals are known. */
    public Task<Boolean> incrementImmediate(String id, int numSteps) {
        increments.merge(id, numSteps, Integer::sum);
        return Tasks.forResult(false);
    }
}
