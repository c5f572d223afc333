/*
 * Connects the game plugin interface to Google Play Games Services. Each call checks that
 * MSDKPlatform holds an activity and that the device runs KitKat or later, then asks a Play Games
 * client for an asynchronous task and maps its outcome to one IT.onPluginRetCallback with code 701
 * and the caller's seqID. The MSDKRet carries 0 on success, 2 on cancel, 7 on an older OS, 17 when
 * no activity exists and 9999 on other failures. The two show methods open a Play Games screen and
 * park a handler in GoogleLifeCycleObserver.mActivityMessageQueue under key 2 that turns the
 * returned activity result into that callback.
 */
package com.syrotro.gcloud.msdk.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.syrotro.gcloud.msdk.GoogleLifeCycleObserver;
import com.syrotro.gcloud.msdk.api.MSDKPlatform;
import com.syrotro.gcloud.msdk.api.MSDKRet;
import com.syrotro.gcloud.msdk.core.game.GameInterface;
import com.syrotro.gcloud.msdk.core.interfaces.IActivityEventHandler;
import com.syrotro.gcloud.msdk.tools.IT;
import com.syrotro.gcloud.msdk.tools.MSDKLog;

public class GoogleGame implements GameInterface {
    /**
     * Request codes passed to startActivityForResult; each queued handler compares against its own
     * code to recognise its screen, so the two values must stay distinct.
     */
    private static final int SHOW_ACHIEVEMENT_REQUEST_CODE = 10001;
    private static final int SHOW_LEADER_BOARD_REQUEST_CODE = 10002;
    /**
     * Plugin type label sent with the report made in the constructor.
     */
    private final String MSDK_GOOGLE_GAME_REPORT_TYPE = "GoogleGame";

    public GoogleGame() {
        MSDKLog.d("init start");
        // PlayGamesSdk.initialize runs only here, and only when an activity already exists at
        // construction; later calls check for an activity again but never initialize the SDK
        // themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (MSDKPlatform.getActivity() != null) {
                PlayGamesSdk.initialize(MSDKPlatform.getActivity());
            }
        }
        else {
            MSDKLog.e("no support for OS before Android KITKAT");
        }

        MSDKLog.d("gms version : "+ GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // Reports the plugin type together with the Play Games services version code, turned into
        // a string.
        IT.reportPlugin("5.35.000", MSDK_GOOGLE_GAME_REPORT_TYPE, String.valueOf(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE), null, null);
    }

    /**
     * Signs the player in when needed; every branch, including the early returns, ends in one
     * callback for seqID, with 712 as the first MSDKRet value.
     */
    @Override
    public void setup(final String seqID, String extra) {
        MSDKLog.d("[ " + seqID + "] setup invoked with extra : " + extra);
        // Checked before any client is built, since every PlayGames client here is obtained from
        // this activity; the ret repeats 17 in its second and third fields.
        if (MSDKPlatform.getActivity() == null) {
            MSDKLog.e("[ " + seqID + "] must execute MSDKPlatform.initialize() first !");
            IT.onPluginRetCallback(701, new MSDKRet(712, 17, 17, "must execute MSDKPlatform.initialize() first!"), seqID);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(MSDKPlatform.getActivity());
            // Asks for the current sign-in state first, so a player who is already authenticated
            // gets 0 without a sign-in attempt.
            gamesSignInClient.isAuthenticated()
                    .addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                        @Override
                        public void onComplete(Task<AuthenticationResult> task) {
                            if (task.isSuccessful()) {
                                if (task.getResult().isAuthenticated()) {
                                    //already signed in
                                    IT.onPluginRetCallback(701, new MSDKRet(712, 0), seqID);
                                } else {
                                    // Reached only when the status check succeeded but reported no
                                    // authenticated player; the outcome of signIn alone decides
                                    // the result.
                                    gamesSignInClient.signIn()
                                    .addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                                        @Override
                                        public void onComplete(Task<AuthenticationResult> task) {
                                            MSDKRet ret = null;
                                            if (task.isSuccessful()) {
                                                // A sign-in task that succeeds yet is still not
                                                // authenticated is reported the same way as a
                                                // cancel, with 2.
                                                if (task.getResult().isAuthenticated()) {
                                                    ret = new MSDKRet(712, 0);
                                                } else {
                                                    ret = new MSDKRet(712, 2);
                                                }
                                            }
                                            else {
                                                if (task.isCanceled()) {
                                                    ret = new MSDKRet(712, 2);
                                                }
                                                else {
                                                    // String.valueOf turns a missing exception into the
                                                    // text "null" rather than throwing, so the 9999
                                                    // result always has a message.
                                                    ret = new MSDKRet(712, 9999, String.valueOf(task.getException()));
                                                }
                                            }
                                            IT.onPluginRetCallback(701, ret, seqID);
                                        }
                            });

                                }
                            } else {
                                // The status check itself failed, so no sign-in is attempted and
                                // the failure is mapped exactly as a failed signIn would be.
                                MSDKRet ret = null;
                                if (task.isCanceled()) {
                                    ret = new MSDKRet(712, 2);
                                }
                                else {
                                    ret = new MSDKRet(712, 9999, String.valueOf(task.getException()));
                                }
                                IT.onPluginRetCallback(701, ret, seqID);
                            }
					    }
                   });
        } else {
            MSDKLog.e("[ " + seqID + " ] Android version is " + Build.VERSION.SDK_INT + ", no support !");
            IT.onPluginRetCallback(701, new MSDKRet(712, 7), seqID);
        }

    }

    /**
     * Opens the Play Games screen for one leaderboard id; after a successful intent the callback
     * fires only when that screen returns, not when it opens.
     */
    @Override
    public void showLeaderBoard(final String board, final String seqID, String extra) {
        MSDKLog.d("[ " + seqID + "] showLeaderBoard invoked, board : " + board + ", extra : " + extra);
        if (MSDKPlatform.getActivity() == null) {
            MSDKLog.e("[ " + seqID + "] must execute MSDKPlatform.initialize() first !");
            IT.onPluginRetCallback(701, new MSDKRet(712, 17, 17, "must execute MSDKPlatform.initialize() first!"), seqID);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PlayGames.getLeaderboardsClient(MSDKPlatform.getActivity())
                     .getLeaderboardIntent(board)
                     .addOnCompleteListener(new OnCompleteListener<Intent>() {
                @Override
                public void onComplete(Task<Intent> task) {
                    MSDKRet ret = null;
                    if (task.isSuccessful()) {
                        // The handler is queued before startActivityForResult so it is already in
                        // place when the result comes back; showAchievement queues its handler
                        // under the same key 2.
                        GoogleLifeCycleObserver.mActivityMessageQueue.put(2, new IActivityEventHandler() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                MSDKRet ret = null;
                                // Results carrying any other request code are ignored and the
                                // handler stays queued, so only a return with 10002 completes this
                                // call.
                                if (requestCode == SHOW_LEADER_BOARD_REQUEST_CODE) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        ret = new MSDKRet(712, 0, 0, "show leaderBoard finish");
                                    }
                                    else if (resultCode == Activity.RESULT_CANCELED) {
                                        ret = new MSDKRet(712, 2, 2, "show leaderBoard canceled");
                                    }
                                    else {
                                        // Any result code other than OK or CANCELED becomes 9999
                                        // with the raw code kept in the third field; a resultCode
                                        // of 3 gives MSDKRet(712, 9999, 3, "show leaderBoard
                                        // activity result : 3").
                                        ret = new MSDKRet(712, 9999, resultCode, "show leaderBoard activity result : " + resultCode);
                                    }
                                    IT.onPluginRetCallback(701, ret, seqID);
                                    // Removing the handler after reporting keeps a later result
                                    // with the same request code from firing a second callback for
                                    // this seqID.
                                    GoogleLifeCycleObserver.mActivityMessageQueue.delete(2);
                                }
                            }
                        });
                        MSDKPlatform.getActivity().startActivityForResult(task.getResult(), SHOW_LEADER_BOARD_REQUEST_CODE);
                    }
                    else {
                        if (task.isCanceled()) {
                            ret = new MSDKRet(712, 2);
                        }
                        else {
                            // Failure detail comes from the task's string form rather than from
                            // its exception.
                            ret = new MSDKRet(712, 9999, task.toString());
                        }
                        IT.onPluginRetCallback(701, ret, seqID);
                    }

                }
             });
        } else {
            MSDKLog.e("[ " + seqID + " ] Android version is " + Build.VERSION.SDK_INT + ", no support !");
            IT.onPluginRetCallback(701, new MSDKRet(712, 7), seqID);
        }
    }

    /**
     * Submits one score to the given leaderboard and reports once the submission task finishes,
     * with 714 as the first MSDKRet value throughout.
     */
    @Override
    public void setScore(String board, int score, final String seqID, String extra) {
        MSDKLog.d("[ " + seqID + "] set score invoked, board : " + board + ", score : " + score + ", extra : " + extra);
        if (MSDKPlatform.getActivity() == null) {
            MSDKLog.e("[ " + seqID + "] must execute MSDKPlatform.initialize() first !");
            // The missing-activity result uses 714 here, while setup and showLeaderBoard use 712.
            IT.onPluginRetCallback(701, new MSDKRet(714, 17, 17, "must execute MSDKPlatform.initialize() first!"), seqID);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(MSDKPlatform.getActivity());
            // The returned ScoreSubmissionData is never read; only whether the task succeeded, was
            // canceled or failed shapes the result.
            leaderboardsClient.submitScoreImmediate(board, score)
                              .addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>() {
                @Override
                public void onComplete(Task<ScoreSubmissionData> task) {
                    MSDKRet ret = null;
                    if (task.isSuccessful()) {
                        MSDKLog.e("[ " + seqID + " ] LeaderboardsClient submitScoreImmediate isSuccessful !");
                        ret = new MSDKRet(714, 0);
                    }
                    else {
                        if (task.isCanceled()) {
                            MSDKLog.e("[ " + seqID + " ] LeaderboardsClient submitScoreImmediate isCanceled !");
                            ret = new MSDKRet(714, 2);
                        }
                        else {
                            MSDKLog.e("[ " + seqID + " ] LeaderboardsClient submitScoreImmediate failed : " + task.toString());
                            ret = new MSDKRet(714, 9999, task.toString());
                        }
                    }
                    IT.onPluginRetCallback(701, ret, seqID);
                }
            });
        } else {
            MSDKLog.e("[ " + seqID + " ] Android version is " + Build.VERSION.SDK_INT + ", no support !");
            IT.onPluginRetCallback(701, new MSDKRet(714, 7), seqID);
        }
    }

    /**
     * Follows the same flow as showLeaderBoard for the achievements screen, using 714 and request
     * code 10001.
     */
    @Override
    public void showAchievement(final String seqID, String extra) {
        MSDKLog.d("[ " + seqID + "] showAchievement invoked, extra : " + extra);
        if (MSDKPlatform.getActivity() == null) {
            MSDKLog.e("[ " + seqID + "] must execute MSDKPlatform.initialize() first !");
            IT.onPluginRetCallback(701, new MSDKRet(714, 17, 17, "must execute MSDKPlatform.initialize() first!"), seqID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PlayGames.getAchievementsClient(MSDKPlatform.getActivity())
                     .getAchievementsIntent()
                     .addOnCompleteListener(new OnCompleteListener<Intent>() {
                @Override
                public void onComplete(Task<Intent> task) {
                    MSDKRet ret = null;
                    if (task.isSuccessful()) {
                        // Uses the same key 2 as the leaderboard handler; the request code check
                        // inside is what keeps this handler from answering a leaderboard result.
                        GoogleLifeCycleObserver.mActivityMessageQueue.put(2, new IActivityEventHandler() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                MSDKRet ret = null;
                                // A result with any other request code leaves this handler queued
                                // and sends nothing, so the call completes only on a return with
                                // 10001.
                                if (requestCode == SHOW_ACHIEVEMENT_REQUEST_CODE) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        ret = new MSDKRet(714, 0, 0, "show achievements finish");
                                    }
                                    else if (resultCode == Activity.RESULT_CANCELED) {
                                        ret = new MSDKRet(714, 2, 2, "show achievements canceled");
                                    }
                                    else {
                                        // A resultCode of 5 would give MSDKRet(714, 9999, 5, "show
                                        // achievements activity result : 5").
                                        ret = new MSDKRet(714, 9999, resultCode, "show achievements activity result : " + resultCode);
                                    }
                                    IT.onPluginRetCallback(701, ret, seqID);
                                    // Dequeued right after reporting so the same screen returning
                                    // again cannot produce a duplicate callback.
                                    GoogleLifeCycleObserver.mActivityMessageQueue.delete(2);
                                }
                            }
                        });
                        MSDKPlatform.getActivity().startActivityForResult(task.getResult(), SHOW_ACHIEVEMENT_REQUEST_CODE);
                    }
                    else {
                        if (task.isCanceled()) {
                            ret = new MSDKRet(714, 2);
                        }
                        else {
                            // As in showLeaderBoard, the task's string form stands in for the
                            // failure detail.
                            ret = new MSDKRet(714, 9999, task.toString());
                        }
                        IT.onPluginRetCallback(701, ret, seqID);
                    }
                }
            });
        } else {
            MSDKLog.e("[ " + seqID + " ] Android version is " + Build.VERSION.SDK_INT + ", no support !");
            IT.onPluginRetCallback(701, new MSDKRet(714, 7), seqID);
        }
    }

    /**
     * count chooses the call: a value of exactly 0 unlocks the achievement outright, and any other
     * value increments it by a step count.
     */
    @Override
    public void unlockAchieve(String achieve, double count, final String seqID, String extra) {
        MSDKLog.d("[ " + seqID + "] unlockAchieve invoked, achieve : " + achieve + ", count : " + count + ", extra : " + extra);
        if (MSDKPlatform.getActivity() == null) {
            MSDKLog.e("[ " + seqID + "] must execute MSDKPlatform.initialize() first !");
            IT.onPluginRetCallback(701, new MSDKRet(714, 17, 17, "must execute MSDKPlatform.initialize() first!"), seqID);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AchievementsClient achievementsClient = PlayGames.getAchievementsClient(MSDKPlatform.getActivity());
            // Only an exact 0.0 takes this branch; a count such as 0.5 goes to the increment path
            // below.
            if (count == 0) {
                achievementsClient.unlockImmediate(achieve)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                MSDKRet ret = null;
                                if (task.isSuccessful()) {
                                    MSDKLog.e("[ " + seqID + " ] AchievementsClient unlockImmediate isSuccessful !");
                                    ret = new MSDKRet(714, 0);
                                }
                                else {
                                    if (task.isCanceled()) {
                                        MSDKLog.e("[ " + seqID + " ] AchievementsClient unlockImmediate isCanceled !");
                                        ret = new MSDKRet(714, 2);
                                    }
                                    else {
                                        MSDKLog.e("[ " + seqID + " ] AchievementsClient unlockImmediate failed : " + task.toString());
                                        ret = new MSDKRet(714, 9999, task.toString());
                                    }
                                }
                                IT.onPluginRetCallback(701, ret, seqID);
                            }
                        });
            }
            else {
                // The cast truncates toward zero, so a count of 2.9 sends 2 steps and 0.5 sends 0.
                achievementsClient.incrementImmediate(achieve, (int)count)
                        .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                MSDKRet ret = null;
                                // The task's Boolean result is not read; any successful increment
                                // reports 0.
                                if (task.isSuccessful()) {
                                    MSDKLog.e("[ " + seqID + " ] AchievementsClient unlockImmediate isSuccessful !");
                                    ret = new MSDKRet(714, 0);
                                } else {
                                    if (task.isCanceled()) {
                                        MSDKLog.e("[ " + seqID + " ] AchievementsClient unlockImmediate isCanceled !");
                                        ret = new MSDKRet(714, 2);
                                    } else {
                                        MSDKLog.e("[ " + seqID + " ] AchievementsClient unlockImmediate failed : " + task.toString());
                                        ret = new MSDKRet(714, 9999, task.toString());
                                    }
                                }
                                IT.onPluginRetCallback(701, ret, seqID);
                            }
                        });
            }
        } else {
            // Mirrors the OS check of the other methods; nothing is sent to Play Games and the
            // caller gets 7.
            MSDKLog.e("[ " + seqID + " ] Android version is " + Build.VERSION.SDK_INT + ", no support !");
            IT.onPluginRetCallback(701, new MSDKRet(714, 7), seqID);
        }
    }
}
