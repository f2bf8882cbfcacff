/*
 * Immutable event argument for starting a timer: the type from GeneralEnums.TimerTypeEnum, a long
 * time and a long params value.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums;

public class OnTimerStartArgs extends EventArgs {
    private final GeneralEnums.TimerTypeEnum timerType;
    private final long time;
    /**
     * params is one long that this class stores without reading or checking it.
     */
    private final long params;

    public OnTimerStartArgs(GeneralEnums.TimerTypeEnum timerType, long time, long params)  {
        this.timerType = timerType;
        this.time = time;
        this.params = params;
    }

    public GeneralEnums.TimerTypeEnum getTimerType() {
        return timerType;
    }

    public long getTime() {
        return time;
    }

    public long getParams() {
        return params;
    }
}
