// Stand-in for Play Games Services v2 (not served from Maven Central): what a score submission gives back (nothing of it is read).
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
}
