/*
 * Immutable event payload naming which timer type started, plus a long params value. Its fields
 * and accessors match the stopped-timer payload exactly.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums;

public class UITimerStartedArgs extends UIArgs {
    private final GeneralEnums.TimerTypeEnum timerType;
    /**
     * Passed through unchanged; nothing in this class reads or checks it.
     */
    private final long params;

    public UITimerStartedArgs(GeneralEnums.TimerTypeEnum timerType, long params) {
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
