/*
 * Immutable event argument carrying the int id of an added achievement, set in the constructor.
 */
package com.quabelia.poker.event.eventargs;

public class OnAchievementAddedArgs extends EventArgs {
    private final int achievementId;

    public OnAchievementAddedArgs(int achievementId) {
        this.achievementId = achievementId;
    }

    public int getAchievementId() {
        return achievementId;
    }
}
