// Stand-in for MSDK's game-services plug-in interface (MSDK is not here).
package com.syrotro.gcloud.msdk.core.game;

public interface GameInterface {
    void setup(String seqID, String extra);

    void showLeaderBoard(String board, String seqID, String extra);

    void setScore(String board, int score, String seqID, String extra);

    void showAchievement(String seqID, String extra);

    void unlockAchieve(String achieve, double count, String seqID, String extra);
}
