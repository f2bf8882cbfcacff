/*
 * Groups three enums that turn integer codes from the network into constants. Each constant keeps
 * its code for getId, and each enum has a static lookup that switches on the code and returns a
 * default constant for any code it has no case for.
 */
package com.quabelia.poker.network;

public interface NetworkEnums {

    /**
     * Reasons a player was disconnected, with codes -1 to 3.
     */
    enum PlayerDisconnectReason
    {
        NotDisconnected (-1),
        NoReason (0),
        UnsufficientBankroll (1),
        NoSlots (2),
        RoomLeft (3);
        
        /**
         * The initial value is always overwritten by the constructor.
         */
        private int internalId = -1;
        
        private PlayerDisconnectReason(int intId)
        {
            internalId = intId;
        }
        
        public int getId()
        {
            return internalId;
        }
        
        public static PlayerDisconnectReason getPlayerDisconnectReason(int reasonId)
        {
            // Any code without a case, including -1 and values above 3, maps to NotDisconnected.
            // For example, 2 gives NoSlots and 7 gives NotDisconnected.
            PlayerDisconnectReason reason = PlayerDisconnectReason.NotDisconnected;
            
            switch (reasonId)
            {
                case 0 : reason = PlayerDisconnectReason.NoReason;                  break;
                case 1 : reason = PlayerDisconnectReason.UnsufficientBankroll;      break;
                case 2 : reason = PlayerDisconnectReason.NoSlots;                   break;
                case 3 : reason = PlayerDisconnectReason.RoomLeft;                  break;
            }
            
            return reason;
        }
        
    }
    
    /**
     * Result codes 0 to 11 for network operations.
     */
    enum NetworkOperationResult
    {
        NoError (0),
        InvalidArgs (1),
        GenericError (2),
        UnsufficientPrivileges (3),
        DbError (4),
        UserAlreadyHasItem  (5),
        InviteSentLocalNotification (6),
        InviteSetnPushNotification (7),
        ReceiptVerificationError (8),
        ReceiptVerificationInvalidreceipt (9),
        Dublicate (10),
        InvalidProtocol (11);
        
        private int internalId = 0;
        
        private NetworkOperationResult (int val)
        {
            internalId = val;
        }
        
        public int getId()
        {
            return internalId;
        }
        
        public static NetworkOperationResult getNetworkOperationResult(int value)
        {
            // There is no case 0; the starting value NoError covers 0 and any unknown code, such
            // as 12 or -1. For example, 10 gives Dublicate.
            NetworkOperationResult res = NetworkOperationResult.NoError;
            
            switch (value)
            {
            case 1 : res = NetworkOperationResult.InvalidArgs;                  break;
            case 2 : res = NetworkOperationResult.GenericError;                 break;
            case 3 : res = NetworkOperationResult.UnsufficientPrivileges;       break;
            case 4 : res = NetworkOperationResult.DbError;                      break;
            case 5 : res = NetworkOperationResult.UserAlreadyHasItem;           break;
            case 6 : res = NetworkOperationResult.InviteSentLocalNotification;  break;
            case 7 : res = NetworkOperationResult.InviteSetnPushNotification;   break;
            case 8 : res = NetworkOperationResult.ReceiptVerificationError;     break;
            case 9 : res = NetworkOperationResult.ReceiptVerificationInvalidreceipt; break;
            case 10 : res = NetworkOperationResult.Dublicate;                    break;
            case 11 : res = NetworkOperationResult.InvalidProtocol;              break;
            }
            
            return res;
        }
        
    }
    
    /**
     * Kinds of configuration data: 1 is GameRules, 2 is Offers, and 0 is None.
     */
    enum NetworkConfigurationType
    {
        None(0),
        GameRules(1),
        Offers(2);
        
        private int internalId = -1;
        
        private NetworkConfigurationType(int id)
        {
            internalId = id;
        }
        
        public int getId()
        {
            return internalId;
        }
        
        public static NetworkConfigurationType getNetworkConfigurationType(int configurationType)
        {
            // Any code other than 1 or 2 maps to None.
            NetworkConfigurationType conf = NetworkConfigurationType.None;
            switch (configurationType)
            {
            case 1 : conf = NetworkConfigurationType.GameRules; break;
            case 2 : conf = NetworkConfigurationType.Offers;    break;
            }
            return conf;
        }
        
    }

}
