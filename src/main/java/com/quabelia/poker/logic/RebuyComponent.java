/*
 * Tracks whether the local player owes a rebuy and drives the exchange around it. needRebuy sets a
 * pending flag and posts a request with the limits, rebuy sends the chosen amount to the server,
 * and onRebuy reports the outcome. A cancel from the rebuy dialog leaves the game only while the
 * flag is set. The flag is cleared by a successful rebuy or by any in-game status change.
 */
package com.quabelia.poker.logic;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.RebuyEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameInGameStatusChangedArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageDoRebuyArgs;
import com.quabelia.poker.event.eventargs.NetworkServerRebuyArgs;
import com.quabelia.poker.event.eventargs.RebuyCancelledArgs;
import com.quabelia.poker.event.eventargs.RebuyCompletedArgs;
import com.quabelia.poker.event.eventargs.RebuyNeededArgs;
import com.quabelia.poker.event.eventargs.UIRebuyCancelledArgs;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;
import com.quabelia.poker.network.MessagingComponent;

public final class RebuyComponent {

    private static final RebuyComponent INSTANCE = new RebuyComponent();

    public static RebuyComponent getInstance() {
        return INSTANCE;
    }

    private boolean needRebuy;

    /**
     * The amount last sent by rebuy, reported back in the completion event; it stays 0.0 if a
     * server reply arrives before any rebuy call.
     */
    private double rebuy;

    private RebuyComponent() {
        subscribeToEvents();
    }

    public void subscribeToEvents(){
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_REBUY, this, "onRebuy");
        EventComponent.getInstance().subscribe(UIEvents.REBUY_CANCELLED, this, "onRebuyCancelled");
        EventComponent.getInstance().subscribe(GameEvents.STATUS_CHANGED, this, "onInGameStatusChanged");
    }

    public void unsubscribeFromEvents(){
        EventComponent.getInstance().unsubscribe(this);
    }

    public void needRebuy(double minRebuy, double maxRebuy){
        // The suggested amount defaults to the maximum; for example, min 100 and max 500 suggest
        // 500.
        needRebuy(minRebuy, maxRebuy, maxRebuy);
    }

    public void needRebuy(double minRebuy, double maxRebuy, double defaultRebuy){
        needRebuy = true;

        EventComponent.getInstance().post(
                RebuyEvents.NEEDED,
                this,
                new RebuyNeededArgs(minRebuy, maxRebuy, defaultRebuy));
    }

    public void rebuy(double rebuy){
        this.rebuy = rebuy;

        NetworkMessageDoRebuyArgs args = new NetworkMessageDoRebuyArgs(this.rebuy);

        MessagingComponent.getInstance().sendEvent(
                NetworkEvents.MESSAGE_DO_REBUY,
                args);
    }

    public void onRebuyCancelled(UIRebuyCancelledArgs largs){
        // Both checks are needed, so cancels from other dialogs, and cancels after the flag has
        // been cleared, do nothing.
        if (largs.isFromRebuy() && needRebuy){
            RebuyCancelledArgs rargs = new RebuyCancelledArgs();
            EventComponent.getInstance().post(RebuyEvents.CANCELLED, this, rargs);

            // The game is left only after the cancel event has been posted.
            GameComponent.getInstance().leave();
        }
    }

    public void onInGameStatusChanged(GameInGameStatusChangedArgs args){
        // The argument is ignored: any status change drops the pending rebuy, so a later cancel no
        // longer leaves the game.
        needRebuy = false;
    }

    public void onRebuy(NetworkServerRebuyArgs networkArgs){
        if (networkArgs.isSuccess()){
            needRebuy = false;

            // Assumes a local player is registered; otherwise findLocal returns null and the
            // status call throws.
            LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();
            localPlayer.getPlayerData().setStatus(LogicEnums.PlayerStatus.StatusInGame);
        }

        // Completion is posted on failure too. The pending flag then stays set, so cancelling still
        // leaves the game.
        RebuyCompletedArgs rebuyArgs = new RebuyCompletedArgs(this.rebuy, networkArgs.isSuccess());
        EventComponent.getInstance().post(RebuyEvents.COMPLETED, this, rebuyArgs);
    }
}
