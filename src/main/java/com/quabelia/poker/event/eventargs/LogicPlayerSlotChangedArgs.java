/*
 * Records a move between slots: the previous and current slot numbers are stored beside the
 * inherited person id and fixed at construction.
 */
package com.quabelia.poker.event.eventargs;

public class LogicPlayerSlotChangedArgs extends LogicPersonArgs
{
    private final int prevSlot;
    private final int currentSlot;

    public LogicPlayerSlotChangedArgs(long personId, int prevSlotId, int currentSlotId)
    {
        super(personId);
        this.prevSlot = prevSlotId;
        this.currentSlot = currentSlotId;
    }

    public int getPrevSlot()
    {
        return prevSlot;
    }

    public int getCurrentSlot()
    {
        return currentSlot;
    }
}
