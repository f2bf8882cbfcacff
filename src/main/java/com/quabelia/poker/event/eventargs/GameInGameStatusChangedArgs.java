/*
 * Carries a new in-game status. The constructor always replaces the None default, even with null,
 * so getInGameStatus returns exactly the value that was passed in.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums;

public class GameInGameStatusChangedArgs extends GameArgs
{
    private GeneralEnums.InGameStatusEnum inGameStatus = GeneralEnums.InGameStatusEnum.None;
    public GameInGameStatusChangedArgs(GeneralEnums.InGameStatusEnum status)
    {
        this.inGameStatus = status;
    }

    public GeneralEnums.InGameStatusEnum getInGameStatus()
    {
        return inGameStatus;
    }
}
