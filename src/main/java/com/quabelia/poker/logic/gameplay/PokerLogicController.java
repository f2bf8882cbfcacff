/*
 * Turns server game messages into the client's local poker table model and re-announces each
 * change as a logic event for the rest of the app. startGame resets synchronization, starts it
 * around the shared PokerStateBean, and then registers handlers for network, UI and rebuy events;
 * endGame undoes this. Hand start, turn results, hand end and full snapshots all pass through
 * small process methods. These write into the stored state or player data, and most of them post
 * an event only when a value really changed. The playing flag and the previous current player id
 * carry context from one message to the next, so handlers depend on the order in which messages
 * arrive.
 */
package com.quabelia.poker.logic.gameplay;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.RebuyEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.ChangedBettingRound;
import com.quabelia.poker.event.eventargs.LogicBettingRoundChangedArgs;
import com.quabelia.poker.event.eventargs.LogicBigblindChangedArgs;
import com.quabelia.poker.event.eventargs.LogicCurrentPlayerChangedArgs;
import com.quabelia.poker.event.eventargs.LogicDealerChangedArgs;
import com.quabelia.poker.event.eventargs.LogicEndHandArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerCardsChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDidRebuyArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDidTurnArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDoTurnArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerJoinedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerPotChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerSlotChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerStatusChangedArgs;
import com.quabelia.poker.event.eventargs.LogicShowFakeWinnerArgs;
import com.quabelia.poker.event.eventargs.LogicShowWinnerArgs;
import com.quabelia.poker.event.eventargs.LogicSmallblindChangedArgs;
import com.quabelia.poker.event.eventargs.LogicSpectatorJoinedArgs;
import com.quabelia.poker.event.eventargs.LogicSpectatorLeftArgs;
import com.quabelia.poker.event.eventargs.LogicStartHandArgs;
import com.quabelia.poker.event.eventargs.LogicTableCardsChangedArgs;
import com.quabelia.poker.event.eventargs.LogicTablePotChangedArgs;
import com.quabelia.poker.event.eventargs.LogicWinnersCountArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageDoTurnArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPlayerDidRebuyArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPlayerJoinedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.NetworkOnSpectatorJoinedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnSpectatorLeftArgs;
import com.quabelia.poker.event.eventargs.NetworkServerEndHandArgs;
import com.quabelia.poker.event.eventargs.NetworkServerPlayerDidTurnArgs;
import com.quabelia.poker.event.eventargs.NetworkServerPlayerDoTurnArgs;
import com.quabelia.poker.event.eventargs.NetworkServerPlayerState;
import com.quabelia.poker.event.eventargs.NetworkServerStartHandArgs;
import com.quabelia.poker.event.eventargs.NetworkServerSyncDataArrivedArgs;
import com.quabelia.poker.event.eventargs.RebuyCompletedArgs;
import com.quabelia.poker.event.eventargs.UIPlayerDoTurnFinishedArgs;
import com.quabelia.poker.event.eventargs.WaitEventArgs;
import com.quabelia.poker.event.eventargs.WinnerContext;
import com.quabelia.poker.event.eventargs.WinnerContextCards;
import com.quabelia.poker.logic.GeneralEnums.InGameStatusEnum;
import com.quabelia.poker.logic.LogicEnums.BettingRound;
import com.quabelia.poker.logic.LogicEnums.HandCombination;
import com.quabelia.poker.logic.LogicEnums.PlayerStatus;
import com.quabelia.poker.logic.LogicEnums.TurnType;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.RebuyComponent;
import com.quabelia.poker.logic.gameplay.cards.CardBean;
import com.quabelia.poker.logic.gameplay.cards.CardRankEnum;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.cards.CardSuitEnum;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.logic.gameplay.player.PlayerDataBean;
import com.quabelia.poker.logic.gameplay.player.Spectator;
import com.quabelia.poker.logic.gameplay.pots.PotBean;
import com.quabelia.poker.logic.gameplay.pots.TablePot;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.matchmaking.MatchMakingComponent;
import com.quabelia.poker.network.MessagingComponent;
import com.quabelia.poker.network.NetworkEnums.PlayerDisconnectReason;
import com.quabelia.poker.network.synchronization.SynchronizationComponent;
import com.quabelia.poker.network.synchronization.SynchronizationHelper;
import com.quabelia.poker.utils.PLog;

import java.util.List;

import static com.quabelia.poker.logic.LogicEnums.playerStatusToTurnType;

public class PokerLogicController {
    /**
     * True while a hand is running as far as this controller knows. It is set on hand start and
     * cleared at hand end. A snapshot clears it when it reports showdown, lobby or at most one
     * player. While it is true, an active player with no known cards gets two face-down
     * placeholder cards.
     */
    private boolean playing;
    /**
     * Set to true here only once the local player's own join snapshot has been applied. Other
     * classes read and change it through the accessors.
     */
    private boolean waitEnabled;
    /**
     * Single table model, shared with the SynchronizationHelper built in createSyncHelper. Both
     * therefore see the same dealer, blinds, pots, cards and betting round.
     */
    private final PokerStateBean state = new PokerStateBean();

    /**
     * Synchronization is reset and begun with a helper over this controller's state before any
     * event handler is registered.
     */
    public void startGame() {
        SynchronizationComponent.getInstance().reset();
        initializeSyncService();
        subscribeToEvents();
    }

    /**
     * Unsubscribes before ending synchronization, the reverse of the order used in startGame.
     */
    public void endGame() {
        unsubscribeFromEvents();
        SynchronizationComponent.getInstance().endGame();
    }

    public void initializeSyncService() {
        SynchronizationComponent.getInstance().beginGame(createSyncHelper());
    }

    /**
     * Passes the live state field itself to the helper, so later changes made here are visible
     * through it.
     */
    public SynchronizationHelper createSyncHelper() {
        return new SynchronizationHelper(state);
    }

    /**
     * Each subscription names a public method of this class as a string, so renaming a handler
     * such as didTurn or onHandStart requires changing its string here too. The matchmaking call
     * runs only after every registration is in place.
     */
    public void subscribeToEvents() {
        EventComponent.getInstance().subscribe(UIEvents.PLAYER_DO_TURN_FINISHED, this, "didTurn");
        EventComponent.getInstance().subscribe(NetworkEvents.PLAYER_JOINED, this, "onPlayerJoined");
        EventComponent.getInstance().subscribe(NetworkEvents.PLAYER_JOINED_SELF, this, "onPlayerJoinedSelf");
        EventComponent.getInstance().subscribe(NetworkEvents.PLAYER_LEFT, this, "onPlayerLeft");
        EventComponent.getInstance().subscribe(NetworkEvents.SPECTATOR_JOINED, this, "onSpectatorJoined");
        EventComponent.getInstance().subscribe(NetworkEvents.SPECTATOR_LEFT, this, "onSpectatorLeft");
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_START_HAND, this, "onHandStart");
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_PLAYER_DID_TURN, this, "onRemotePlayerTurn");
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_PLAYER_DO_TURN, this, "onPlayerDoTurn");
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_END_HAND, this, "onHandEnd");
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_SYNC_DATA_ARRIVED, this, "onSynchronization");
        EventComponent.getInstance().subscribe(NetworkEvents.PLAYER_DID_REBUY, this, "onPlayerDidRebuy");
        EventComponent.getInstance().subscribe(RebuyEvents.COMPLETED, this, "onRebuy");
        MatchMakingComponent.getInstance().postLogicEvents();
    }

    /**
     * Removes every subscription held by this object in one call.
     */
    public void unsubscribeFromEvents() {
        EventComponent.getInstance().unsubscribe(this);
    }

    /**
     * A player counts as active unless waiting to join, voluntarily or forced, or waiting for a
     * rebuy. A None status counts as active here, unlike the filter in resetPlayersStatusTo and
     * resetPlayersCards.
     */
    public boolean isPlayerActive(PlayerBean player) {
        final PlayerStatus status = player.getPlayerData().getStatus();

        return !(status == PlayerStatus.StatusWaitingToJoin ||
                 status == PlayerStatus.StatusWaitingToJoinForced ||
                 status == PlayerStatus.StatusWaitingForRebuy);
    }

    /**
     * Zeroes the dealer, blinds, current and previous current player, and sets the round to None.
     * Host, hands played, pots and cards are left alone. Because the ids become 0, the next
     * processDealer, processSmallblind and processBigblind calls post only "set" events, never an
     * "unset" for the old holder.
     */
    public void resetState() {
        state.setDealerId(0);
        state.setSmallblindId(0);
        state.setBigblindId(0);
        state.setCurrentPlayerId(0);
        state.setPrevCurrentPlayerId(0);
        state.setBettingRound(BettingRound.None);
    }

    /**
     * Applies a full snapshot from the server. Players and spectators missing from it are removed
     * first, then new ones are added. General info, pots, cards and each player's state are then
     * overwritten. End-of-hand events are replayed when the snapshot is at showdown, in the lobby,
     * or not playing.
     */
    public void onSynchronization(final NetworkServerSyncDataArrivedArgs networkArgs) {
        onLeftPlayers(networkArgs.getPlayers());
        onJoinPlayers(networkArgs.getPlayers());
        onLeftSpectators(networkArgs.getSpectators());
        onJoinSpectators(networkArgs.getSpectators());

        final LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();
        final int playersCount = PersonsComponent.getInstance().findAllPlayers().size();
        final BettingRound gameStage = BettingRound.getById(networkArgs.getGamestage());
        // Showdown, lobby or a lone player means no hand is running. Otherwise playing is set only
        // when the snapshot names an active slot of 0 or more; a negative slot leaves the flag as
        // it was.
        if (networkArgs.isShowdown() || playersCount <= 1 || (gameStage == BettingRound.Lobby)) {
            playing = false;
        } else {
            if (networkArgs.getActive() >= 0) {
                playing = true;
            }
        }

        updateGameGeneralInfo(networkArgs.getDealer(), networkArgs.getSmallblind(), networkArgs.getBigblind());
        processActive(networkArgs.getActive());
        processHost(networkArgs.getHost());

        // Null pots or cards are skipped here instead of clearing the table. They are cleared
        // further down, and only when the end-of-hand branch runs.
        if (networkArgs.getTablePot() != null) processTablePot(networkArgs.getTablePot());
        if (networkArgs.getTableCards() != null) processTableCards(networkArgs.getTableCards());

        // The local pot is captured before the player loop rewrites it, so the lobby branch can
        // measure what the last hand paid out. Example: a pot of 100 before the sync and 150 after
        // gives a win of 50. The value -1 is never read, because the branch that reads it also
        // requires exactly one player.
        double prevPlayerPot = -1;
        if (playersCount == 1) {
            prevPlayerPot = localPlayer.getPlayerData().getPot().getMoney();
        }

        // The previous status is read before mapGeneralPlayerState overwrites it. When the status
        // differs and maps to a turn type other than None, a turn event is posted so the action
        // shows up. findById is expected to find each player because onJoinPlayers above added any
        // that were missing.
        for (final NetworkServerPlayerState playerState : networkArgs.getPlayers()) {
            final PlayerBean player = PersonsComponent.getInstance().findById(playerState.getPlayerId());
            final PlayerStatus prevStatus = player.getPlayerData().getStatus();
            mapGeneralPlayerState(player, playerState, false,false);
            mapCardsFromPlayerState(player, playerState);

            if (prevStatus != playerState.getStatus()) {
                TurnType turn = playerStatusToTurnType(playerState.getStatus());
                if (turn != TurnType.None) {
                    notifyThatPlayerDidTurn(playerState.getPlayerId(), turn, playerState.getPlayerLastBet());
                }
            }
        }


        if (networkArgs.getTurns() != null) {
            processTurns(networkArgs.getTurns());
        }

        // a lobby stage is handled as the showdown of the finished hand
        if(gameStage.equals(BettingRound.Lobby))
        {
            processGamestage(
                    BettingRound.Showdown);
        }
        else
        {
            processGamestage(gameStage);
        }

        // Since a lobby stage was just applied as Showdown, this branch runs for every lobby
        // snapshot as well.
        if (state.getBettingRound() == BettingRound.Showdown || !playing) {

            EventComponent.getInstance().post(LogicEvents.WINNER, this, null);
            // Winner contexts are replayed only for a real showdown stage. allFoldExceptOne is
            // true when exactly one active player has not folded, for example 4 active with 3
            // folded.
            if (gameStage == BettingRound.Showdown) {
                boolean allFoldExceptOne = false;
                if ((getActivePlayerCount() - getFoldedPlayerCount()) == 1) {
                    allFoldExceptOne = true;
                }
                int winnersCount = 0;
                for (final NetworkServerPlayerState playerState : networkArgs.getPlayers()) {
                    if (playerState.getWinnerContext() != null) {
                        processWinnerContext(playerState.getWinnerContext(), playerState.getPlayerId(), allFoldExceptOne);
                        winnersCount++;
                    }
                }
                if (winnersCount > 0) {
                    EventComponent.getInstance().post(LogicEvents.WINNERS_COUNT, this, new LogicWinnersCountArgs(winnersCount));
                }
            } else if (gameStage == BettingRound.Lobby) {
                final LocalPlayer localPlayerAfterSync = PersonsComponent.getInstance().findLocal();
                double winnPot = localPlayerAfterSync.getPlayerData().getPot().getMoney() - prevPlayerPot;
                if (playersCount == 1 && winnPot != 0) {
                    final PotBean pot = new PotBean();
                    pot.setMoney(winnPot);
                    final boolean winner = true;
                    final LogicShowFakeWinnerArgs fargs = new LogicShowFakeWinnerArgs(localPlayerAfterSync.getPersonId(), winner, pot);
                    EventComponent.getInstance().post(LogicEvents.SHOW_FAKE_WINNER, this, fargs);
                    EventComponent.getInstance().post(LogicEvents.WINNERS_COUNT, this, new LogicWinnersCountArgs(playersCount));
                }
            }

            // Pots and cards the snapshot left out are cleared now that the hand is over.
            if(networkArgs.getTablePot() == null){
                processTablePot(null);
            }

            if(networkArgs.getTableCards() == null){
                processTableCards(null);
            }

            // Restores the real stage id. A lobby snapshot therefore ends with the round set to
            // Lobby after passing through Showdown above, and BETTING_ROUND_CHANGED is posted both
            // times.
            processGamestage(gameStage.getId());
            final LogicEndHandArgs endHandArgs = new LogicEndHandArgs();
            EventComponent.getInstance().post(LogicEvents.END_HAND, this, endHandArgs);
        }

        // A rebuy offer in the snapshot is handed to RebuyComponent only after all table state has
        // been applied.
        if (networkArgs.getRebuy() != null) {
            RebuyComponent.getInstance().needRebuy(networkArgs.getRebuy().getMin(), networkArgs.getRebuy().getMax(), networkArgs.getRebuy().getDefaultRebuy());
        }
    }

    /**
     * Deactivating first moves the local player into prevCurrentPlayerId when that player is
     * current. Assuming slot -1 holds no player, the later deactivate in onPlayerDidTurn then has
     * nothing to clear. That later pass still finds the local player as the one who just acted.
     */
    private void onFakePlayerTurn(TurnType turnType, double stake) {
        final LocalPlayer player = PersonsComponent.getInstance().findLocal();

        deactivateCurrentPlayer();

        PLog.v("notifyThat",player.getPersonId()+","+stake);
        notifyThatPlayerDidFakeTurn(player.getPersonId(), turnType, stake);
    }

    /**
     * The joining player is added before the stage and host are applied, so a host slot can
     * resolve to the new player.
     */
    public void onPlayerJoined(final NetworkOnPlayerJoinedArgs nargs) {
        onPlayerJoinedInternal(nargs.getJoinedPlayer());
        processGamestage(nargs.getGamestage());
        processHost(nargs.getHost());
    }

    /**
     * Handles the snapshot sent when the local player joins. The local player is mapped first and
     * switched to normal in-game status, then other players and spectators are added without
     * removing anyone. The same playing, winner and end-of-hand logic as in onSynchronization
     * follows.
     */
    public void onPlayerJoinedSelf(final NetworkServerSyncDataArrivedArgs nargs) {
        onSelfJoinedInternal(findPlayerStateById(nargs.getPlayers(), PersonsComponent.getInstance().getLocalId()));
        onJoinPlayers(nargs.getPlayers());
        onJoinSpectators(nargs.getSpectators());
        final LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();
        final int playersCount = PersonsComponent.getInstance().findAllPlayers().size();
        final BettingRound gameStage = BettingRound.getById(nargs.getGamestage());
        if (nargs.isShowdown() || playersCount <= 1 || (gameStage == BettingRound.Lobby)) {
            playing = false;
        } else {
            if (nargs.getActive() >= 0) {
                playing = true;
            }
        }

        updateGameGeneralInfo(nargs.getDealer(), nargs.getSmallblind(), nargs.getBigblind());
        processActive(nargs.getActive());
        processHost(nargs.getHost());
        // Here null pots or cards clear the table right away, since updateGameRoundTableInfo
        // always writes both.
        updateGameRoundTableInfo(nargs.getTablePot(), nargs.getTableCards());

        // Captured before the loop for the lobby win calculation below. It is only read when
        // exactly one player is present.
        double prevPlayerPot = 0;
        if (playersCount == 1) {
            prevPlayerPot = localPlayer.getPlayerData().getPot().getMoney();
        }

        for (final NetworkServerPlayerState playerState : nargs.getPlayers()) {
            final PlayerBean player = PersonsComponent.getInstance().findById(playerState.getPlayerId());
            final PlayerStatus prevStatus = player.getPlayerData().getStatus();
            mapGeneralPlayerState(player, playerState, false,false);
            mapCardsFromPlayerState(player, playerState);

            if (prevStatus != playerState.getStatus()) {
                TurnType turn = playerStatusToTurnType(playerState.getStatus());
                if (turn != TurnType.None) {
                    notifyThatPlayerDidTurn(playerState.getPlayerId(), turn, playerState.getPlayerLastBet());
                }
            }
        }

        if (nargs.getTurns() != null) {
            processTurns(nargs.getTurns());
        }

        // Lobby is first applied as Showdown so the end-of-hand branch runs. The real stage is set
        // again at the end of that branch.
        processGamestage(gameStage == BettingRound.Lobby ? BettingRound.Showdown : gameStage);

        if (state.getBettingRound() == BettingRound.Showdown || !playing) {

            if (gameStage == BettingRound.Showdown) {
                boolean allFoldExceptOne = false;
                if ((getActivePlayerCount() - getFoldedPlayerCount()) == 1) {
                    allFoldExceptOne = true;
                }
                int winnersCount = 0;
                for (final NetworkServerPlayerState playerState : nargs.getPlayers()) {
                    if (playerState.getWinnerContext() != null) {
                        processWinnerContext(playerState.getWinnerContext(), playerState.getPlayerId(), allFoldExceptOne);
                        winnersCount++;
                    }
                }
                if (winnersCount > 0) {
                    final LogicWinnersCountArgs fcargs = new LogicWinnersCountArgs(winnersCount);
                    EventComponent.getInstance().post(LogicEvents.WINNERS_COUNT, this, fcargs);
                }
            } else if (gameStage == BettingRound.Lobby) {
                final LocalPlayer localPlayerAfterSync = PersonsComponent.getInstance().findLocal();
                final double winnPot = localPlayerAfterSync.getPlayerData().getPot().getMoney() - prevPlayerPot;
                if (playersCount == 1 && winnPot != 0) {
                    final PotBean pot = new PotBean();
                    pot.setMoney(winnPot);
                    final boolean winner = true;
                    final LogicShowFakeWinnerArgs fargs = new LogicShowFakeWinnerArgs(localPlayerAfterSync.getPersonId(), winner, pot);
                    EventComponent.getInstance().post(LogicEvents.SHOW_FAKE_WINNER, this, fargs);
                    final LogicWinnersCountArgs fcargs = new LogicWinnersCountArgs(playersCount);
                    EventComponent.getInstance().post(LogicEvents.WINNERS_COUNT, this, fcargs);
                }
            }
            processGamestage(gameStage);
            final LogicEndHandArgs endHandArgs = new LogicEndHandArgs();
            EventComponent.getInstance().post(LogicEvents.END_HAND, this, endHandArgs);
        }

        // Waiting is enabled only after the whole self-join snapshot has been applied.
        waitEnabled = true;
    }

    /**
     * The leaver is processed before the host, so the host lookup by slot runs against the updated
     * table.
     */
    public void onPlayerLeft(final NetworkOnPlayerLeftArgs nargs) {
        onPlayerLeftInternal(nargs.getPlayerId(), nargs.getReason(), nargs.getPlace(), nargs.getPrize());
        processHost(nargs.getHost());
    }

    public void onSpectatorJoined(final NetworkOnSpectatorJoinedArgs nargs) {
        onSpectatorJoinedInternal(nargs.getSpectatorId());
    }

    public void onSpectatorLeft(final NetworkOnSpectatorLeftArgs nargs) {
        onSpectatorLeftInternal(nargs.getSpectatorId());
    }

    /**
     * The order of steps matters here. playing is set first so mapCardsFromPlayerState deals
     * placeholder cards. resetState and the following general-info update make every blind post a
     * fresh "set" event. The blind ids must be stored before the player loop compares against
     * them.
     */
    public void onHandStart(final NetworkServerStartHandArgs nargs) {
        PLog.v("server :", "logic: start new hand");

        playing = true;
        resetState();
        EventComponent.getInstance().post(LogicEvents.RESET_STATE, this, null);
        updateGameRoundTableInfo(null, null);
        // Active players get in-game status with status events. Their cards are cleared without
        // card events, because the loop below deals new ones.
        resetPlayersStatusTo(nargs.getPlayers(), PlayerStatus.StatusInGame, true);
        resetPlayersCards(nargs.getPlayers(), true);
        EventComponent.getInstance().post(LogicEvents.START_HAND, this, new LogicStartHandArgs());

        // Since resetState set the round to None, any stage from the server posts a round change.
        processGamestage(nargs.getGamestage());
        updateGameGeneralInfo(nargs.getDealer(), nargs.getSmallblind(), nargs.getBigblind());

        // Blind turns are announced before each player's pot and bet are applied. A dead-blind
        // player who is not one of the two blinds gets a dead-blind turn.
        for (final NetworkServerPlayerState playerState : nargs.getPlayers()) {
            final PlayerBean player = PersonsComponent.getInstance().findById(playerState.getPlayerId());
            if (player.getPersonId() == state.getSmallblindId()) {
                notifyThatPlayerDidTurn(player.getPersonId(), TurnType.Smallblind, playerState.getBet());
            } else if (player.getPersonId() == state.getBigblindId()) {
                notifyThatPlayerDidTurn(player.getPersonId(), TurnType.Bigblind, playerState.getBet());
            } else if (playerState.getStatus() == PlayerStatus.StatusDeadBlind) {
                notifyThatPlayerDidTurn(player.getPersonId(), TurnType.Deadblind, playerState.getBet());
            }
            mapGeneralPlayerState(player, playerState,false,false);
            mapCardsFromPlayerState(player, playerState);
        }

        processActive(nargs.getActive());
        // Shows the pot including this round's bets without storing them; a value of -1 skips this
        // step.
        determineTablePot(nargs.getRoundBet());

        if (nargs.getTurns() != null) {
            processTurns(nargs.getTurns());
        }
		processHost(nargs.getHost());
    }

    /**
     * The result of the previous actor is applied first, then the list of turns the next player
     * may take is posted.
     */
    public void onPlayerDoTurn(final NetworkServerPlayerDoTurnArgs nargs) {
        onPlayerDidTurn(nargs.getPlayers(), nargs.getChangedBettingRound(), nargs.getRoundBet(), nargs.getActive());

        if (nargs.getTurns() != null) {
            processTurns(nargs.getTurns());
        }
        processHost(nargs.getHost());
    }

    /**
     * Sends the local choice to the server and at once shows it locally, without waiting for any
     * reply.
     */
    public void didTurn(final UIPlayerDoTurnFinishedArgs uiArgs) {
        final NetworkMessageDoTurnArgs messageArgs = new NetworkMessageDoTurnArgs(uiArgs.getStake(), uiArgs.getTurn());

        PLog.v("player did turn:", uiArgs.getTurn() + " with stake " + uiArgs.getStake());
        MessagingComponent.getInstance().sendEvent(NetworkEvents.MESSAGE_DO_TURN, messageArgs);

        onFakePlayerTurn(uiArgs.getTurn(), uiArgs.getStake());
    }

    /**
     * Same path as onPlayerDoTurn, but without a list of turns to offer.
     */
    public void onRemotePlayerTurn(final NetworkServerPlayerDidTurnArgs nargs) {
        onPlayerDidTurn(nargs.getPlayers(), nargs.getChangedBettingRound(), nargs.getRoundBet(), nargs.getActive());
        processHost(nargs.getHost());
    }

    /**
     * Finishes a hand. The current player is cleared first, so prevCurrentPlayerId names the last
     * actor. That player's final action is replayed in showdown mode, followed by a 650 ms wait.
     * Pots, cards, stage and every player are then applied before the winners are posted.
     */
    public void onHandEnd(final NetworkServerEndHandArgs networkArgs) {
        deactivateCurrentPlayer();
        final NetworkServerPlayerState playerState = findPlayerStateById(networkArgs.getPlayers(), state.getPrevCurrentPlayerId());
        if (playerState != null) {
            final PlayerBean player = PersonsComponent.getInstance().findById(playerState.getPlayerId());
            determinePlayerTurnDataInternal(player, playerState, false,true);
            EventComponent.getInstance().beginWaitingFor(GeneralEvents.WAIT_FINISHED, new WaitEventArgs(), 650L);
        }
        updateGameRoundTableInfo(networkArgs.getTablePots(), networkArgs.getTableCards());
        processGamestage(networkArgs.getGameStage());

        for (final NetworkServerPlayerState playerStateTemp : networkArgs.getPlayers()) {
            final PlayerBean player = PersonsComponent.getInstance().findById(playerStateTemp.getPlayerId());
            mapGeneralPlayerState(player, playerStateTemp, false,false);
            mapCardsFromPlayerState(player, playerStateTemp);
        }

        EventComponent.getInstance().post(LogicEvents.WINNER, this, null);
        boolean allFoldExceptOne = false;
        // Exactly one active player without a fold means everyone else folded, for example 5
        // active with 4 folded.
        if ((getActivePlayerCount() - getFoldedPlayerCount()) == 1) {
            allFoldExceptOne = true;
        }
        int winnersCount = 0;
        for (final NetworkServerPlayerState finalState : networkArgs.getPlayers()) {
            if (finalState.getWinnerContext() != null) {
                processWinnerContext(finalState.getWinnerContext(), finalState.getPlayerId(), allFoldExceptOne);
                winnersCount++;
            }
        }
        if (winnersCount > 0) {
            EventComponent.getInstance().post(LogicEvents.WINNERS_COUNT, this, new LogicWinnersCountArgs(winnersCount));
        }
		processHost(networkArgs.getHost());
        // Hands are counted only here. playing is cleared before END_HAND is posted, so isPlaying
        // already returns false when it arrives.
        state.setHandsPlayed(state.getHandsPlayed() + 1);

        playing = false;
        final LogicEndHandArgs endHandArgs = new LogicEndHandArgs();
        EventComponent.getInstance().post(LogicEvents.END_HAND, this, endHandArgs);

        if (networkArgs.getRebuy() != null) {
            RebuyComponent.getInstance().needRebuy(networkArgs.getRebuy().getMin(), networkArgs.getRebuy().getMax(), networkArgs.getRebuy().getDefaultRebuy());
        }
    }

    /**
     * Sets the given status on each listed player, posting a status event for each real change.
     * With onlyActive, players whose server status is None, either waiting-to-join status, or
     * waiting for rebuy are skipped. Ids unknown to PersonsComponent reach processStatus as null
     * and are ignored there.
     */
    public void resetPlayersStatusTo(final List<NetworkServerPlayerState> playersState, final PlayerStatus status, boolean onlyActive) {
        for (final NetworkServerPlayerState playerState : playersState) {
            final PlayerBean player = PersonsComponent.getInstance().findById(playerState.getPlayerId());

            PlayerStatus playerStatus = playerState.getStatus();
            if (onlyActive && (playerStatus == PlayerStatus.None || playerStatus == PlayerStatus.StatusWaitingToJoin || playerStatus == PlayerStatus.StatusWaitingToJoinForced || playerStatus == PlayerStatus.StatusWaitingForRebuy)) continue;

            processStatus(status, player);
        }
    }

    /**
     * Clears each listed player's cards and hand combination without posting card events. It uses
     * the same onlyActive filter as resetPlayersStatusTo.
     */
    public void resetPlayersCards(final List<NetworkServerPlayerState> playersState, boolean onlyActive) {
        for (final NetworkServerPlayerState playerState : playersState) {
            final PlayerBean player = PersonsComponent.getInstance().findById(playerState.getPlayerId());

            PlayerStatus playerStatus = playerState.getStatus();
            if (onlyActive && (playerStatus == PlayerStatus.None || playerStatus == PlayerStatus.StatusWaitingToJoin || playerStatus == PlayerStatus.StatusWaitingToJoinForced || playerStatus == PlayerStatus.StatusWaitingForRebuy)) continue;

            processCards(null, HandCombination.None, player, false);
        }
    }

    /**
     * Applied as dealer, then small blind, then big blind. Each can post its own unset and set
     * events.
     */
    public void updateGameGeneralInfo(int dealer, int smallblind, int bigblind) {
        processDealer(dealer);
        processSmallblind(smallblind);
        processBigblind(bigblind);
    }

    /**
     * Both calls always post an event, and null values clear the table pots or cards.
     */
    public void updateGameRoundTableInfo(TablePot tablePot, CardSetBean tableCards) {
        processTablePot(tablePot);
        processTableCards(tableCards);
    }

    /**
     * Applies a turn result in this order: clear the current player, apply the outcome for the
     * previous actor and the other players, then either switch betting rounds or show the running
     * pot, and finally mark the next player to act.
     */
    public void onPlayerDidTurn(final List<NetworkServerPlayerState> playersState, final ChangedBettingRound bettingRoundData, double roundBet, int activePlayerSlot) {
        deactivateCurrentPlayer();

        final boolean betRoundChange = bettingRoundData != null;
        processPlayersAfterTurn(playersState, betRoundChange);

        // On a round change the pots come in the change data, so the round bet is not added on top
        // of them.
        if (betRoundChange) {
            processBettingRoundChanging(bettingRoundData);
        } else {
            determineTablePot(roundBet);
        }

        processActive(activePlayerSlot);
    }

    /**
     * prevCurrentPlayerId must already name the player who acted; the caller's
     * deactivateCurrentPlayer makes sure of this. That player gets a turn event and a 650 ms wait.
     * On a round change they are skipped in the loop, so they are not mapped a second time.
     */
    public void processPlayersAfterTurn(final List<NetworkServerPlayerState> players, boolean betRoundChange) {
        final NetworkServerPlayerState playerState = findPlayerStateById(players, state.getPrevCurrentPlayerId());
        if (playerState != null) {
            final PlayerBean player = PersonsComponent.getInstance().findById(playerState.getPlayerId());
            determinePlayerTurnDataInternal(player, playerState, betRoundChange,false);
            mapGeneralPlayerState(player, playerState, betRoundChange,false);
            EventComponent.getInstance().beginWaitingFor(GeneralEvents.WAIT_FINISHED, new WaitEventArgs(), 650L);
        }
        for (final NetworkServerPlayerState playerStateTemp : players) {
            if (betRoundChange && (playerStateTemp.getPlayerId() == state.getPrevCurrentPlayerId())) continue;
            final PlayerBean player = PersonsComponent.getInstance().findById(playerStateTemp.getPlayerId());
            mapGeneralPlayerState(player, playerStateTemp, betRoundChange,false);
        }
    }

    /**
     * Builds the turn event for the player who just acted. At showdown the stake is the last bet
     * minus the stored bet, with negative stored bets counted as 0: a last bet of 50 with 20
     * stored gives 30. At showdown, winners are described by their last status. Otherwise the
     * stake is the whole last bet, a fold takes priority, and a round change selects the last
     * status.
     */
    public void determinePlayerTurnDataInternal(final PlayerBean player, final NetworkServerPlayerState playerState,
                                                final boolean betRoundChanged, boolean isShowdown) {
        if (isShowdown) {
            double stake = playerState.getPlayerLastBet() - (player.getPlayerData().getBet().getMoney() > 0 ? player.getPlayerData().getBet().getMoney() : 0);
            TurnType turn;

            if (playerState.getWinnerContext() == null) {
                turn = playerStatusToTurnType(playerState.getStatus());
            } else {
                turn = playerStatusToTurnType(playerState.getLastStatus());
            }
            PLog.v("notifyThatPlayer ", player.getPersonId() + ", " + turn + ", " + stake);
            notifyThatPlayerDidTurn(player.getPersonId(), turn, stake);
        } else {
            double stake = playerState.getPlayerLastBet();

            final PlayerStatus status;
            if (playerState.getStatus().equals(PlayerStatus.StatusFold)) {
                status = PlayerStatus.StatusFold;
            } else {
                status = betRoundChanged ? playerState.getLastStatus() : playerState.getStatus();
            }

            PLog.v("notifyThat", player.getPersonId() + " ," + status + " ," + stake);

            notifyThatPlayerDidTurn(player.getPersonId(), playerStatusToTurnType(status), stake);
        }
    }

    /**
     * Example: with an active pot of 100 and a round bet of 30, TABLE_POT_CHANGED is posted while
     * the pot reads 130, then the pot goes back to 100. A round bet of -1 posts nothing.
     */
    public void determineTablePot(double roundBet) {
        if (roundBet != -1) {
            // the round bet is added only for the posted event, then taken back out of the stored pot
            final PotBean activePot = state.getTablePot().getActivePot();
            activePot.setMoney(activePot.getMoney() + roundBet);

            final LogicTablePotChangedArgs potChangedArgs = new LogicTablePotChangedArgs();
            EventComponent.getInstance().post(LogicEvents.TABLE_POT_CHANGED, this, potChangedArgs);

            activePot.setMoney(activePot.getMoney() - roundBet);
        }
    }

    /**
     * Sets the fake flag whenever the player is local. The local player's own choice was already
     * posted through notifyThatPlayerDidFakeTurn from didTurn.
     */
    public void notifyThatPlayerDidTurn(final long playerId, final TurnType didTurn, double stake) {
        final LogicPlayerDidTurnArgs didTurnArgs = new LogicPlayerDidTurnArgs(playerId, didTurn, stake);
        didTurnArgs.setFake(PersonsComponent.getInstance().isLocal(playerId));
        EventComponent.getInstance().post(LogicEvents.PLAYER_DID_TURN, this, didTurnArgs);
    }

    /**
     * Posts the same event type without calling setFake. onFakePlayerTurn calls it for the local
     * player's immediate echo.
     */
    public void notifyThatPlayerDidFakeTurn(final long playerId, final TurnType didFakeTurn, double stake) {
        final LogicPlayerDidTurnArgs didTurnArgs = new LogicPlayerDidTurnArgs(playerId, didFakeTurn, stake);
        EventComponent.getInstance().post(LogicEvents.PLAYER_DID_TURN, this, didTurnArgs);
    }

    /**
     * Counts every player for whom isPlayerActive holds, folded ones included. Subtracting
     * getFoldedPlayerCount leaves the players still in the hand.
     */
    public int getActivePlayerCount() {
        int count = 0;
        for (final PlayerBean player : PersonsComponent.getInstance().findAllPlayers()) {
            if (isPlayerActive(player)) {
                count++;
            }
        }
        return count;
    }

    public int getFoldedPlayerCount() {
        int count = 0;
        for (final PlayerBean player : PersonsComponent.getInstance().findAllPlayers()) {
            if (player.getPlayerData().getStatus() == PlayerStatus.StatusFold) {
                count++;
            }
        }
        return count;
    }

    /**
     * Passes slot -1 to processActive. Assuming no player sits there, this clears the current
     * player and moves its id into prevCurrentPlayerId.
     */
    public void deactivateCurrentPlayer() {
        processActive(-1);
    }

    public void processDealer(int dealer) {
        final PlayerBean player = PersonsComponent.getInstance().findBySlot(dealer);

        // The first test holds whenever the slot holds no player or a different player than the
        // recorded dealer. So an "unset" event is posted only when a dealer is recorded and is
        // being replaced or dropped. Moving from A in slot 2 to B in slot 3 posts
        // DEALER_CHANGED(A, 2, false), then (B, 3, true). The same player again posts nothing.
        if (!(player != null && state.getDealerId() == player.getPersonId()) && state.getDealerId() != 0) {
            // When the recorded dealer is no longer a player, only the id is cleared and no unset
            // event is posted.
            if (PersonsComponent.getInstance().isPlayer(state.getDealerId())) {
                final PlayerBean dPlayer = PersonsComponent.getInstance().findById(state.getDealerId());
                int slot = dPlayer.getSlot();
                final LogicDealerChangedArgs args = new LogicDealerChangedArgs(state.getDealerId(), slot, false);
                EventComponent.getInstance().post(LogicEvents.DEALER_CHANGED, this, args);
            }
            state.setDealerId(0);
        }

        if (player != null && state.getDealerId() != player.getPersonId()) {
            state.setDealerId(player.getPersonId());

            final LogicDealerChangedArgs args = new LogicDealerChangedArgs(state.getDealerId(), dealer, true);
            EventComponent.getInstance().post(LogicEvents.DEALER_CHANGED, this, args);
        }
    }

    /**
     * Follows the same transition rules as processDealer, applied to the small-blind id and
     * SMALLBLIND_CHANGED.
     */
    public void processSmallblind(int smallblind) {
        final PlayerBean player = PersonsComponent.getInstance().findBySlot(smallblind);

        if (!(player != null && state.getSmallblindId() == player.getPersonId()) && state.getSmallblindId() != 0) {
            if (PersonsComponent.getInstance().isPlayer(state.getSmallblindId())) {
                final PlayerBean sbPlayer = PersonsComponent.getInstance().findById(state.getSmallblindId());
                int slot = sbPlayer.getSlot();
                final LogicSmallblindChangedArgs args = new LogicSmallblindChangedArgs(state.getSmallblindId(), slot, false);
                EventComponent.getInstance().post(LogicEvents.SMALLBLIND_CHANGED, this, args);
            }
            state.setSmallblindId(0);
        }

        if (player != null && state.getSmallblindId() != player.getPersonId()) {
            state.setSmallblindId(player.getPersonId());

            final LogicSmallblindChangedArgs args = new LogicSmallblindChangedArgs(state.getSmallblindId(), smallblind, true);
            EventComponent.getInstance().post(LogicEvents.SMALLBLIND_CHANGED, this, args);
        }
    }

    /**
     * Follows the same transition rules as processDealer, applied to the big-blind id and
     * BIGBLIND_CHANGED.
     */
    public void processBigblind(int bigblind) {
        final PlayerBean player = PersonsComponent.getInstance().findBySlot(bigblind);

        if (!(player != null && state.getBigblindId() == player.getPersonId()) && state.getBigblindId() != 0) {
            if (PersonsComponent.getInstance().isPlayer(state.getBigblindId())) {
                final PlayerBean bbPlayer = PersonsComponent.getInstance().findById(state.getBigblindId());
                int slot = bbPlayer.getSlot();
                final LogicBigblindChangedArgs args = new LogicBigblindChangedArgs(state.getBigblindId(), slot, false);
                EventComponent.getInstance().post(LogicEvents.BIGBLIND_CHANGED, this, args);
            }
            state.setBigblindId(0);
        }

        if (player != null && state.getBigblindId() != player.getPersonId()) {
            state.setBigblindId(player.getPersonId());

            final LogicBigblindChangedArgs args = new LogicBigblindChangedArgs(state.getBigblindId(), bigblind, true);
            EventComponent.getInstance().post(LogicEvents.BIGBLIND_CHANGED, this, args);
        }
    }

    /**
     * Follows the transition rules of processDealer with one addition: the outgoing current
     * player's id is saved as prevCurrentPlayerId. processPlayersAfterTurn and onHandEnd use it to
     * find who just acted. When that id no longer belongs to a player, prevCurrentPlayerId keeps
     * its old value.
     */
    public void processActive(int active) {
        final PlayerBean player = PersonsComponent.getInstance().findBySlot(active);

        if (!(player != null && state.getCurrentPlayerId() == player.getPersonId()) && state.getCurrentPlayerId() != 0) {
            if (PersonsComponent.getInstance().isPlayer(state.getCurrentPlayerId())) {
                state.setPrevCurrentPlayerId(state.getCurrentPlayerId());
                final PlayerBean aPlayer = PersonsComponent.getInstance().findById(state.getCurrentPlayerId());
                int slot = aPlayer.getSlot();
                final LogicCurrentPlayerChangedArgs args = new LogicCurrentPlayerChangedArgs(state.getCurrentPlayerId(), slot, false);
                EventComponent.getInstance().post(LogicEvents.CURRENT_PLAYER_CHANGED, this, args);
            }
            state.setCurrentPlayerId(0);
        }

        if (player != null && state.getCurrentPlayerId() != player.getPersonId()) {
            state.setCurrentPlayerId(player.getPersonId());

            final LogicCurrentPlayerChangedArgs args = new LogicCurrentPlayerChangedArgs(state.getCurrentPlayerId(), active, true);
            EventComponent.getInstance().post(LogicEvents.CURRENT_PLAYER_CHANGED, this, args);
        }
    }

    /**
     * A value of -1 leaves the round unchanged.
     */
    public void processGamestage(int gameStage) {
        if (gameStage != -1) {
            processGamestage(BettingRound.getById(gameStage));
        }
    }

    /**
     * Posts only on a real change, so a repeated stage is silent.
     */
    public void processGamestage(final BettingRound round) {
        if (state.getBettingRound() != round) {
            state.setBettingRound(round);
            final LogicBettingRoundChangedArgs args = new LogicBettingRoundChangedArgs();
            EventComponent.getInstance().post(LogicEvents.BETTING_ROUND_CHANGED, this, args);
        }
    }

    /**
     * Callers check for null first. An empty list posts nothing.
     */
    public void processTurns(final List<TurnPropertiesBean> turns) {
        if (!turns.isEmpty()) {
            final LogicPlayerDoTurnArgs args = new LogicPlayerDoTurnArgs(turns);
            EventComponent.getInstance().post(LogicEvents.PLAYER_DO_TURN, this, args);
        }
    }

    /**
     * Ignores unknown players and players whose status is still null. A fold by anyone other than
     * the local player also clears that player's cards, so the local player's own cards stay
     * visible after folding.
     */
    public void processStatus(final PlayerStatus status, final PlayerBean player) {
        if ((player != null) && (player.getPlayerData() != null) && (player.getPlayerData().getStatus() != null) && (!player.getPlayerData().getStatus().equals(status))) {
            player.getPlayerData().setStatus(status);
            final LogicPlayerStatusChangedArgs args = new LogicPlayerStatusChangedArgs(player.getPersonId());
            EventComponent.getInstance().post(LogicEvents.PLAYER_STATUS_CHANGED, this, args);

            if (status == PlayerStatus.StatusFold && !PersonsComponent.getInstance().isLocal(player.getPersonId())) {
                processCards(null, HandCombination.None, player);
            }
        }
    }

    /**
     * Pot and bet are compared with exact equality. The event fires if either differs, and it
     * carries both new values.
     */
    public void processPot(double pot, double bet, final PlayerBean player) {
        final PlayerDataBean playerData = player.getPlayerData();
        if ((playerData.getPot().getMoney() != pot) || (playerData.getBet().getMoney() != bet)) {
            playerData.getPot().setMoney(pot);
            playerData.getBet().setMoney(bet);
            final LogicPlayerPotChangedArgs args = new LogicPlayerPotChangedArgs(player.getPersonId(), playerData.getPot().getMoney(), playerData.getBet().getMoney());
            EventComponent.getInstance().post(LogicEvents.PLAYER_POT_CHANGED, this, args);
        }
    }

    /**
     * Pots, stage, table cards and blinds for the new round are applied first. The local player's
     * new hand combination is stored only when not spectating and still active, and its card event
     * is posted with the flag set to true.
     */
    public void processBettingRoundChanging(final ChangedBettingRound changes) {
        processTablePot(changes.getTablePots());
        processGamestage(changes.getGamestage());
        processTableCards(changes.getTableCards());
        updateGameGeneralInfo(changes.getDealer(), changes.getSmallblind(), changes.getBigblind());

        final LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();
        if (GameComponent.getInstance().getInGameStatus() != InGameStatusEnum.SpectatorInGameStatus && isPlayerActive(localPlayer)) {
            localPlayer.getPlayerData().setHandCombination(changes.getHandCombination());
            final LogicPlayerCardsChangedArgs args = new LogicPlayerCardsChangedArgs(localPlayer.getPersonId(), true);
            EventComponent.getInstance().post(LogicEvents.PLAYER_CARDS_CHANGED, this, args);
        }
    }

    /**
     * A null argument clears every table pot. Otherwise only the pot types present in the list are
     * written, and other types keep their old amounts. The change event is posted in both cases.
     */
    public void processTablePot(TablePot tablePot) {
        if (tablePot == null) {
            state.getTablePot().clear();
        } else {
            for (final PotBean pot : tablePot.getAllPots()) {
                state.getTablePot().setMoney(pot.getMoney(), pot.getPotType());
            }
        }

        final LogicTablePotChangedArgs args = new LogicTablePotChangedArgs();
        EventComponent.getInstance().post(LogicEvents.TABLE_POT_CHANGED, this, args);
    }

    /**
     * The board is always rebuilt from scratch, so a null set empties it.
     */
    public void processTableCards(CardSetBean tableCards) {
        state.getTableCards().clear();
        if (tableCards != null) {
            for (final CardBean card : tableCards.getCards()) {
                state.getTableCards().addCard(card);
            }
        }
        final LogicTableCardsChangedArgs args = new LogicTableCardsChangedArgs();
        EventComponent.getInstance().post(LogicEvents.TABLE_CARDS_CHANGED, this, args);
    }

    public void processCards(CardSetBean cards, HandCombination combination, final PlayerBean player) {
        processCards(cards, combination, player, true);
    }

    /**
     * Cards are replaced, not merged, and a folded player ends with no cards even if some were
     * sent. The hand combination is set in every case. Cards with no rank or suit are the
     * placeholders from mapCardsFromPlayerState and only get a different log line.
     */
    public void processCards(CardSetBean cards, HandCombination combination, final PlayerBean player, boolean sendEvent) {
        final PlayerDataBean playerData = player.getPlayerData();
        if (playerData.getCards().count() > 0) {
            playerData.getCards().clear();
        }

        if (cards != null && playerData.getStatus() != PlayerStatus.StatusFold) {
            for (final CardBean card : cards.getCards()) {
                playerData.getCards().addCard(card);
                if (card.getRank() != CardRankEnum.None && card.getSuit() != CardSuitEnum.None) {
                    PLog.d(this.getClass().getName(), "player--> " + player.getName() + " card-->" + card);
                } else {
                    PLog.d(this.getClass().getName(), "player--> " + player.getName() + " NONE card has been sent from server");
                }
            }
        }
        playerData.setHandCombination(combination);

        if (sendEvent) {
            final LogicPlayerCardsChangedArgs args = new LogicPlayerCardsChangedArgs(player.getPersonId(), false);
            EventComponent.getInstance().post(LogicEvents.PLAYER_CARDS_CHANGED, this, args);
        }
    }

    /**
     * Rebuilds a player's hole cards from a winning hand. Combination cards not on the board are
     * kept, and if that does not give exactly two, kickers not on the board are added. Example: a
     * five-card hand using three board cards yields two hole cards, so kickers are skipped. A hand
     * using four board cards yields one, so kickers are added.
     */
    public void processWinnerContextCards(final WinnerContextCards contextCards, final PlayerBean player) {
        final PlayerDataBean playerData = player.getPlayerData();
        playerData.getCards().clear();
        for (final CardBean card : contextCards.getCards().getCards()) {
            if (!state.getTableCards().contains(card)) {
                playerData.getCards().addCard(card);
            }
        }

        if (playerData.getCards().getCards().size() != 2) {
            for (final CardBean card : contextCards.getKickers().getCards()) {
                if (!state.getTableCards().contains(card)) {
                    playerData.getCards().addCard(card);
                }
            }
        }
        playerData.setHandCombination(contextCards.getHandCombination());
        final boolean isLocal = PersonsComponent.getInstance().isLocal(player.getPersonId());
        final LogicPlayerCardsChangedArgs args = new LogicPlayerCardsChangedArgs(player.getPersonId(), isLocal);
        EventComponent.getInstance().post(LogicEvents.PLAYER_CARDS_CHANGED, this, args);
    }

    /**
     * Copies the winner's pots by type into a new TablePot and posts SHOW_WINNER with the
     * combination cards, kickers and the all-folded flag. The stored table state is not touched.
     */
    public void processWinnerContext(final WinnerContext context, int playerId, boolean isAllFolded) {
        final TablePot pots = new TablePot();
        for (final PotBean pot : context.getPots()) {
            pots.setMoney(pot.getMoney(), pot.getPotType());
        }
        final LogicShowWinnerArgs args = new LogicShowWinnerArgs(playerId, pots, context.getContextCards().getCards(), context.getContextCards().getKickers(), context.getContextCards().getHandCombination(), isAllFolded, true);
        EventComponent.getInstance().post(LogicEvents.SHOW_WINNER, this, args);
    }

    /**
     * Posts the old and new slot only when the slot really moves; null players are ignored.
     */
    public void processSlot(int slot, final PlayerBean player) {
        if (player != null && player.getSlot() != slot) {
            int prevSlot = player.getSlot();
            player.setSlot(slot);
            final LogicPlayerSlotChangedArgs args = new LogicPlayerSlotChangedArgs(player.getPersonId(), prevSlot, slot);
            EventComponent.getInstance().post(LogicEvents.PLAYER_SLOT_CHANGED, this, args);
        }
    }

	/**
	 * The host arrives as a slot. Nothing happens when no player sits there or that player is
	 * already host. Otherwise the host flag moves from the previous host to the new one, the id is
	 * stored, and HOST_CHANGED is posted.
	 */
	public void processHost(int host) {
        final PlayerBean hostPlayer = PersonsComponent.getInstance().findBySlot(host);
        final PlayerBean prevHostPlayer = PersonsComponent.getInstance().findHostPlayer();
		
		if((hostPlayer != null) && ((prevHostPlayer == null) || (prevHostPlayer.getPersonId() != hostPlayer.getPersonId()))) {
			
			state.setHostId(hostPlayer.getPersonId());
			
			if(prevHostPlayer != null) {
				prevHostPlayer.setHost(false);
			}
			
			hostPlayer.setHost(true);
			EventComponent.getInstance().post(GameEvents.HOST_CHANGED, this, null);
        }
	}

    /**
     * Does nothing for a player already known. Slot, status and pot are stored directly before
     * PLAYER_JOINED. The following mapGeneralPlayerState then posts events only for what still
     * differs, such as the bet.
     */
    public void onPlayerJoinedInternal(final NetworkServerPlayerState playerState) {
        PersonBean person = PersonsComponent.getInstance().findById(playerState.getPlayerId());
        if (person == null) {
            person = PersonsComponent.getPersonById(playerState.getPlayerId());

			// Falls back to the person record's name when the server sends no name.
			final String name = (playerState.getPlayerName() == null) ? person.getName() : playerState.getPlayerName();
            final PlayerBean player = createAndAddNewPlayer(playerState.getPlayerId(), name);
            player.setAvatar(PersonsComponent.getPersonAvatar(playerState.getPlayerId()));
            player.setSlot(playerState.getSlot());
            player.getPlayerData().setStatus(playerState.getStatus());
            player.getPlayerData().getPot().setMoney(playerState.getPot());

            final LogicPlayerJoinedArgs args = new LogicPlayerJoinedArgs(player.getPersonId());
            EventComponent.getInstance().post(LogicEvents.PLAYER_JOINED, this, args);

            mapGeneralPlayerState(player, playerState, false,false);
            mapCardsFromPlayerState(player, playerState);
        }
    }

    /**
     * Maps the local player's general server state and switches to normal in-game status. Cards
     * are left to the caller's later player loop.
     */
    public void onSelfJoinedInternal(final NetworkServerPlayerState playerState) {
        final LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();
        mapGeneralPlayerState(localPlayer, playerState,false,false);
        GameComponent.getInstance().changeInGameStatus(InGameStatusEnum.NormalInGameStatus);
    }

    /**
     * In tournaments, the place and prize are recorded first. A remote player's slot and id are
     * captured, then the player is removed before PLAYER_LEFT is posted. The local player stays
     * registered, is reset after the event, and is set to no in-game status.
     */
    public void onPlayerLeftInternal(long playerId, PlayerDisconnectReason reason, int tournamentPlace, double tournamentPrize) {
        final PlayerBean player = PersonsComponent.getInstance().findById(playerId);
        if (player != null) {
            if(GameComponent.getInstance().isTournament()) {
                TournamentPlaceBean place = new TournamentPlaceBean(player, tournamentPlace, tournamentPrize);
                state.getTournament().add(place);
            }

            final boolean isLocal = PersonsComponent.getInstance().isLocal(player.getPersonId());
            int slot = player.getSlot();
            long personId = player.getPersonId();
            if (!isLocal) {
                PersonsComponent.getInstance().removePerson(player);
            }
            final LogicPlayerLeftArgs logicArgs = new LogicPlayerLeftArgs(personId, slot, reason);
            EventComponent.getInstance().post(LogicEvents.PLAYER_LEFT, this, logicArgs);
            if (isLocal) {
                player.reset();
                GameComponent.getInstance().changeInGameStatus(InGameStatusEnum.None);
            }
        }
    }

    /**
     * Adds only players not yet known. Known players are left for the caller's later mapping.
     */
    public void onJoinPlayers(List<NetworkServerPlayerState> playersState) {
        for (final NetworkServerPlayerState playerState : playersState) {
            if (!PersonsComponent.getInstance().isPlayer(playerState.getPlayerId())) {
                onPlayerJoinedInternal(playerState);
            }
        }
    }

    /**
     * Removes every remote player missing from the snapshot and posts PLAYER_LEFT with reason
     * RoomLeft; the local player is skipped. Removal happens first, and the event reads the id and
     * slot from the removed object.
     */
    public void onLeftPlayers(List<NetworkServerPlayerState> playersState) {
        for (final PlayerBean player : PersonsComponent.getInstance().findAllPlayers()) {
            if (!(player instanceof LocalPlayer)) {
                boolean contains = false;
                for (final NetworkServerPlayerState playerState : playersState) {
                    if (playerState.getPlayerId() == player.getPersonId()) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    if (player != null) {
                        PersonsComponent.getInstance().removePerson(player);
                        final LogicPlayerLeftArgs logicArgs = new LogicPlayerLeftArgs(player.getPersonId(), player.getSlot(), PlayerDisconnectReason.RoomLeft);
                        EventComponent.getInstance().post(LogicEvents.PLAYER_LEFT, this, logicArgs);
                    }
                }
            }
        }
    }

    /**
     * Sets in-game status without a status event. It then stores the rebuy amount as the pot with
     * a zero bet, posting a pot event if either value changed.
     */
    public void onPlayerDidRebuy(final NetworkOnPlayerDidRebuyArgs nargs) {
        final PlayerBean player = PersonsComponent.getInstance().findById(nargs.getPlayerId());
        if (player != null) {
            player.getPlayerData().setStatus(PlayerStatus.StatusInGame);
            processPot(nargs.getRebuy(), 0, player);
            final LogicPlayerDidRebuyArgs largs = new LogicPlayerDidRebuyArgs(player.getPersonId());
            EventComponent.getInstance().post(LogicEvents.PLAYER_DID_REBUY, this, largs);
        }
    }

    /**
     * Adds the rebuy only when the local pot is zero or negative: a pot of 0 with a rebuy of 200
     * gives 200, while a pot of 50 stays 50. The pot event is posted either way.
     */
    public void onRebuy(RebuyCompletedArgs rebuyArgs) {
        if (rebuyArgs != null && rebuyArgs.isSuccessed()) {
            final PlayerBean localPlayer = PersonsComponent.getInstance().findLocal();
            if (localPlayer != null && localPlayer.getPlayerData() != null) {
                final PotBean pot = localPlayer.getPlayerData().getPot();
                if (pot.getMoney() <= 0) {
                    pot.setMoney(pot.getMoney() + rebuyArgs.getRebuy());
                }
                EventComponent.getInstance().post(LogicEvents.PLAYER_POT_CHANGED,
                                                  this,
                                                  new LogicPlayerPotChangedArgs(localPlayer.getPersonId(),
                                                                                pot.getMoney(),
                                                                                localPlayer.getPlayerData().getBet().getMoney()));
            }
        }
    }

    /**
     * Creates and adds a spectator for each id not yet known, named after the person record.
     */
    public void onJoinSpectators(final List<Long> spectatorsId) {
        for (final long spectatorId : spectatorsId) {
            if (!PersonsComponent.getInstance().isSpectator(spectatorId)) {
                final PersonBean person = PersonsComponent.getPersonById(spectatorId);
                final Spectator spectator = new Spectator(spectatorId, person.getName());
                PersonsComponent.getInstance().addPerson(spectator);
                final LogicSpectatorJoinedArgs largs = new LogicSpectatorJoinedArgs(spectator.getPersonId());
                EventComponent.getInstance().post(LogicEvents.SPECTATOR_JOINED, this, largs);
            }
        }
    }

    /**
     * Removes each known spectator missing from the list. The id is saved before removal for the
     * event.
     */
    public void onLeftSpectators(final List<Long> spectatorsId) {
        for (final Spectator spectator : PersonsComponent.getInstance().findAllSpectators()) {
            boolean contains = false;
            for (final long spectatorId : spectatorsId) {
                if (spectatorId == spectator.getPersonId()) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                long personId = spectator.getPersonId();
                PersonsComponent.getInstance().removePerson(spectator);
                final LogicSpectatorLeftArgs largs = new LogicSpectatorLeftArgs(personId);
                EventComponent.getInstance().post(LogicEvents.SPECTATOR_LEFT, this, largs);
            }
        }
    }

    /**
     * When the local user becomes a spectator, only the in-game status changes and no Spectator is
     * added. The joined event is posted in both cases.
     */
    public void onSpectatorJoinedInternal(long spectatorId) {
        if (PersonsComponent.getInstance().isLocal(spectatorId)) {
            GameComponent.getInstance().changeInGameStatus(InGameStatusEnum.SpectatorInGameStatus);
        } else {
            final PersonBean person = PersonsComponent.getPersonById(spectatorId);
            final Spectator spectator = new Spectator(spectatorId, person.getName());
            PersonsComponent.getInstance().addPerson(spectator);
        }
        final LogicSpectatorJoinedArgs largs = new LogicSpectatorJoinedArgs(spectatorId);
        EventComponent.getInstance().post(LogicEvents.SPECTATOR_JOINED, this, largs);
    }

    /**
     * Ignores unknown ids. A local spectator is not removed from PersonsComponent, only switched
     * to no in-game status.
     */
    public void onSpectatorLeftInternal(long spectatorId) {
        final Spectator person = PersonsComponent.getInstance().findSpectatorById(spectatorId);
        if (person != null) {
            if (PersonsComponent.getInstance().isLocal(spectatorId)) {
                GameComponent.getInstance().changeInGameStatus(InGameStatusEnum.None);
            } else {
                PersonsComponent.getInstance().removePerson(person);
            }

            final LogicSpectatorLeftArgs largs = new LogicSpectatorLeftArgs(spectatorId);
            EventComponent.getInstance().post(LogicEvents.SPECTATOR_LEFT, this, largs);
        }
    }

    /**
     * Applies slot, then status, then pot. On a round change or at showdown the bet stored is the
     * player's last bet; otherwise it is the current bet.
     */
    public void mapGeneralPlayerState(final PlayerBean player, final NetworkServerPlayerState playerState, boolean betRoundChange,boolean isShowdown) {
        processSlot(playerState.getSlot(), player);
        processStatus(playerState.getStatus(), player);
        if (betRoundChange || isShowdown) {
            processPot(playerState.getPot(), playerState.getPlayerLastBet(), player);
        } else {
            processPot(playerState.getPot(), playerState.getBet(), player);
        }
    }

    /**
     * When the server sends no cards: during a hand, an active player holding none gets two
     * placeholder cards with no rank or suit, and outside a hand the cards are cleared. Cards that
     * are sent always replace the stored ones.
     */
    public void mapCardsFromPlayerState(final PlayerBean player, final NetworkServerPlayerState playerState) {
        if (playerState.getCards() == null) {
            if (playing) {
                if (isPlayerActive(player) && (player.getPlayerData().getCards().count() == 0)) {
                    final CardSetBean fakeCards = new CardSetBean();
                    final CardBean firstFakeCard = new CardBean(CardSuitEnum.None, CardRankEnum.None);
                    fakeCards.addCard(firstFakeCard);
                    final CardBean secondFakeCard = new CardBean(CardSuitEnum.None, CardRankEnum.None);
                    fakeCards.addCard(secondFakeCard);
                    processCards(fakeCards, HandCombination.None, player);
                }
            } else {
                processCards(null, HandCombination.None, player);
            }
        } else {
            processCards(playerState.getCards(), playerState.getHandCombination(), player);
        }
    }

    /**
     * Returns the first state with the given id, or null when none matches.
     */
    public NetworkServerPlayerState findPlayerStateById(final List<NetworkServerPlayerState> states, final long playerId) {
        NetworkServerPlayerState result = null;
        for (final NetworkServerPlayerState state : states) {
            if (state.getPlayerId() == playerId) {
                result = state;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the existing player when the id is already known, so no duplicate is added.
     */
    public PlayerBean createAndAddNewPlayer(final int personId, final String name) {
        PlayerBean player = PersonsComponent.getInstance().findById(personId);
        if (player == null) {
            player = new PlayerBean(personId, name);
            PersonsComponent.getInstance().addPerson(player);
        }
        return player;
    }

    /**
     * Returns the live state object that this controller and the sync helper both work on.
     */
    public PokerStateBean getState() {
        return state;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isWaitEnabled() {
        return waitEnabled;
    }

    public void setWaitEnabled(boolean waitEnabled) {
        this.waitEnabled = waitEnabled;
    }
}
