/*
 * Defines the codes the poker logic uses for turn actions, betting rounds, player statuses, player
 * ranks and hand strengths, plus static helpers that map names, ids and statuses onto those
 * constants. Every lookup either switches on an id or scans values() and stops at the first match.
 * When nothing matches, it falls back to the type's None constant rather than returning null. The
 * string helpers compare against the constant's name(), so they read back exactly what name()
 * produced.
 */
package com.quabelia.poker.logic;

public class LogicEnums {

    /**
     * Each nonzero id is a distinct single bit, from 0x01 for Call up to 0x400 for Deadblind.
     */
    public enum TurnType {
        None (0x00),
        Call (0x01),
        Fold (0x02),
        Raise (0x04),
        Open (0x08),
        Check (0x10),
        AllIn (0x80),
        Smallblind (0x100),
        Bigblind (0x200),
        Deadblind(0x400);

        private final int internalId;

        TurnType(int id){
            this.internalId = id;
        }

        public int getId(){
            return this.internalId;
        }

        /**
         * This is an instance method, not a static one, so it must be called on some constant, but
         * the receiver does not affect the result. It matches the whole id, so 0x10 gives Check,
         * while a combined value such as 0x81 matches no constant and gives None.
         */
        public TurnType getTurnTypeById(int _id)
        {
            TurnType ret = None;

            for(TurnType type : TurnType.values())
            {
                if (type.getId() == _id)
                {
                    ret = type;
                    break;
                }
            }

            return ret;
        }
    }


    /**
     * Ids rise in declaration order, and before and after compare only those ids. So Lobby (6)
     * counts as after Showdown (5), and None (0) counts as before every other round.
     */
    public enum BettingRound {
        None(0),
        PreFlop(1),
        Flop(2),
        Turn(3),
        River(4),
        Showdown(5),
        Lobby(6);

        private final int internalId;

        BettingRound(int id){
            this.internalId = id;
        }

        public int getId(){
            return this.internalId;
        }

        /**
         * Ids outside 1 to 6, including 0, map to None.
         */
        public static BettingRound getById(int _id){
            switch (_id) {
                case 1:
                    return PreFlop;
                case 2:
                    return Flop;
                case 3:
                    return Turn;
                case 4:
                    return River;
                case 5:
                    return Showdown;
                case 6:
                    return Lobby;
                default:
                    return None;
            }
        }

        public boolean before(BettingRound _round){
            return internalId < _round.internalId;
        }

        public boolean after(BettingRound _round){
            return this.internalId > _round.internalId;
        }
    }

    /**
     * The match is exact and case-sensitive, so "Call" gives Call but "call" gives None. A null
     * argument throws NullPointerException because equals is called on it.
     */
    public static TurnType strToTurnType(String turn){
        TurnType ret = TurnType.None;

        for (TurnType turnType : TurnType.values()) {
            if (turn.equals(turnType.name())){
                ret = turnType;
                break;
            }
        }

        return ret;
    }
    public static BettingRound strToBettingRound(String btRound){
        BettingRound result = BettingRound.None;
        for (BettingRound bettingRound : BettingRound.values()) {
            if (btRound.equals(bettingRound.name())){
                result = bettingRound;
                break;
            }
        }
        return result;
    }

    public static HandCombination strToHandCombination(String handCombination) {
        HandCombination result = HandCombination.None;

        for (HandCombination hCombination : HandCombination.values()) {
            if (handCombination.equals(hCombination.name())){
                result = hCombination;
                break;
            }
        }

        return result;
    }

    /**
     * Matches the constant name, not the display text from toString, so "StatusFold" gives
     * StatusFold but "FOLD" gives None. Only constants whose text equals their name, such as
     * StatusInGame, round-trip through toString.
     */
    public static PlayerStatus strToPlayerStatus(String playerStatus){
        PlayerStatus result = PlayerStatus.None;

        for (PlayerStatus pStatus : PlayerStatus.values()) {
            if(playerStatus.equals(pStatus.name())){
                result = pStatus;
                break;
            }
        }

        return result;
    }

    /**
     * Only statuses that stand for a betting action map to a TurnType. StatusInGame, StatusWinner,
     * the waiting statuses and None all give TurnType.None, and Smallblind and Bigblind are never
     * produced here. A null status throws NullPointerException at the switch.
     */
    public static LogicEnums.TurnType playerStatusToTurnType(PlayerStatus status){
        LogicEnums.TurnType result;

        switch (status){
            case StatusFold:
                result = TurnType.Fold;
                break;
            case StatusCall:
                result = TurnType.Call;
                break;
            case StatusRaise:
                result = TurnType.Raise;
                break;
            case StatusOpen:
                result = TurnType.Open;
                break;
            case StatusAllIn:
                result = TurnType.AllIn;
                break;
            case StatusCheck:
                result = TurnType.Check;
                break;
            case StatusDeadBlind:
                result = TurnType.Deadblind;
                break;
            default:
                result = TurnType.None;
                break;
        }

        return result;
    }

    /**
     * Each status carries an id, read back by getPlayerStatus, and a display text returned by
     * toString. As a result name() and toString() differ for most constants; for example,
     * StatusAllIn prints as "ALL-IN".
     */
    public enum PlayerStatus{
        None (0, "None"),
        StatusFold (1, "FOLD"),
        StatusInGame (2, "StatusInGame"),
        StatusWaitingToJoin(3, "JOINING"),
        StatusCall(4, "CALL"),
        StatusRaise(5, "RAISE"),
        StatusOpen(6, "OPEN"),
        StatusAllIn(7, "ALL-IN"),
        StatusCheck(8, "CHECK"),
        StatusWinner(9, "WINNER!"),
        StatusWaitingToJoinForced(10, "StatusWaitingToJoinForced"),
        StatusWaitingForRebuy(11, "StatusWaitingForRebuy"),
        StatusDeadBlind(12, "BLIND");

        private final int internalId;
        private final String statusText;

        PlayerStatus(int id, String text){
            this.internalId = id;
            this.statusText = text;
        }

        public int getId(){
            return this.internalId;
        }

        /**
         * Ids 1 to 12 map back to the constant with that id, and anything else, including 0, gives
         * None.
         */
        public static PlayerStatus getPlayerStatus(int _internalId){
            switch (_internalId) {
                case 1:
                    return StatusFold;
                case 2:
                    return StatusInGame;
                case 3:
                    return StatusWaitingToJoin;
                case 4:
                    return StatusCall;
                case 5:
                    return StatusRaise;
                case 6:
                    return StatusOpen;
                case 7:
                    return StatusAllIn;
                case 8:
                    return StatusCheck;
                case 9:
                    return StatusWinner;
                case 10:
                    return StatusWaitingToJoinForced;
                case 11:
                    return StatusWaitingForRebuy;
                case 12:
                    return StatusDeadBlind;
                default:
                    return None;
            }
        }

        @Override
        public String toString() {
            return this.statusText;
        }
    }

    public enum PlayerRank {
        PlayerRankNone,
        PlayerRankPRO;
    }

    /**
     * Ids run from 0 for HighCard up to 9 for RoyalFlush in order of hand strength, with None at
     * -1 below them all.
     */
    public enum HandCombination{
        None(-1),
        HighCard(0x00),
        OnePair(0x01),
        TwoPair(0x02),
        ThreeOfAKind(0x03),
        Straight(0x04),
        Flush(0x05),
        FullHouse(0x06),
        FourOfAKind(0x07),
        StraightFlush(0x08),
        RoyalFlush(0x09);

        private final int internalId;

        HandCombination(int id){
            this.internalId = id;
        }

        public int getId(){
            return this.internalId;
        }

        /**
         * Only 0 to 9 are matched, so -1 and any other value reach the default and give None.
         */
        public static HandCombination getHandCombination(int _id){
            switch (_id) {
                case 0x00:
                    return HighCard;
                case 0x01:
                    return OnePair;
                case 0x02:
                    return TwoPair;
                case 0x03:
                    return ThreeOfAKind;
                case 0x04:
                    return Straight;
                case 0x05:
                    return Flush;
                case 0x06:
                    return FullHouse;
                case 0x07:
                    return FourOfAKind;
                case 0x08:
                    return StraightFlush;
                case 0x09:
                    return RoyalFlush;
                default:
                    return None;
            }
        }
    }

    /**
     * compareTo returns 0 only for the same constant, so PlayerRankPRO yields "Pro" and
     * PlayerRankNone yields an empty string. A null rank throws NullPointerException.
     */
    public static String rankToString(PlayerRank rank){
        String result = "";

        if (rank.compareTo(PlayerRank.PlayerRankPRO) == 0){
            result = "Pro";
        }

        return result;
    }
}
