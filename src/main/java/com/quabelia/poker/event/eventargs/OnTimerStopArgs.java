/*
 * Immutable event argument for stopping a timer, carrying the timer type and a long params value
 * like OnTimerStartArgs, but no time.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums;

public class OnTimerStopArgs extends EventArgs {
    private final GeneralEnums.TimerTypeEnum timerType;
    private final long params;

    public OnTimerStopArgs(GeneralEnums.TimerTypeEnum timerType, long params) {
        this.timerType = timerType;
        this.params = params;
    }

    public GeneralEnums.TimerTypeEnum getTimerType() {
        return timerType;
    }

    public long getParams() {
        return params;
    }
}
