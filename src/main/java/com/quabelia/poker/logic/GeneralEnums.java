/*
 * Groups enums for integer codes. All of them except BonusTypeEnum keep an id and have a static
 * lookup that turns a code back into a constant, falling back to None for any code it does not
 * list.
 */
package com.quabelia.poker.logic;

public interface GeneralEnums {

	public enum PurchaseResultEnum {
		None(-1),
		SuccessZero(0),
		Success(1), 
		Failed(2),
		Duplicate(4);

		private final int id;
		private PurchaseResultEnum(int id) { this.id = id; }
		public int getId() {	return id; }
		
		/**
		 * Codes not listed, including -1, fall through the switch and return None.
		 */
		public static PurchaseResultEnum getPurchaseStatusEnum(int id) {
			PurchaseResultEnum ret = None;
			
			switch(id) {
				case 0: ret = SuccessZero; break;
				case 1: ret = Success; break;
				case 2: ret = Failed; break;
				case 3: ret = Duplicate; break;
			}
			
			return ret;
		}
	}	
	
	public enum InviteStatusEnum {
		None(0),
		InviteStatusNotInvited(1),
		InviteStatusInviting(2),
		InviteStatusInvited(3),
		InviteStatusCanInvite(10),
		InviteStatusCantInvite(11);
		
		private final int id;
		private InviteStatusEnum(int id) { this.id = id; }
		public int getId() { return id; }
	
		/**
		 * Code 0 and codes 4 to 9 are not listed, so they return None.
		 */
		public static InviteStatusEnum getInviteStatusEnum(int id) {
			InviteStatusEnum ret = None;

			switch (id) {
			case 1:
				ret = InviteStatusNotInvited;
				break;
			case 2:
				ret = InviteStatusInviting;
				break;
			case 3:
				ret = InviteStatusInvited;
				break;
			case 10:
				ret = InviteStatusCanInvite;
				break;
			case 11:
				ret = InviteStatusCantInvite;
				break;
			}
			return ret;
		}	
	}

	/**
	 * The ids are single bits, but the lookup matches exact values only, so a combined code such
	 * as 3 (1 | 2) returns None.
	 */
	public enum PurchaseStatusEnum {
		None(0),		
		PurchaseStatusEnqueued(1),
		PurchaseStatusPending(2),
		PurchaseStatusFailed(4),
		PurchaseStatusSucceeded(8),
		PurchaseStatusInvalid(16),
		PurchaseStatusCancelled(32),
		PurchaseStatusCompleted(64);
		
		private final int id;
		private PurchaseStatusEnum(int id) { this.id = id; }
		public int getId() {	return id; }
		
		public static PurchaseStatusEnum getPurchaseStatusEnum(int id) {
			PurchaseStatusEnum ret = None;
			
			switch(id) {
				case 1: ret = PurchaseStatusEnqueued; break;
				case 2: ret = PurchaseStatusPending; break;
				case 4: ret = PurchaseStatusFailed; break;
				case 8: ret = PurchaseStatusSucceeded; break;
				case 16: ret = PurchaseStatusInvalid; break;
				case 32: ret = PurchaseStatusCancelled; break;
				case 64: ret = PurchaseStatusCompleted; break;
			}
			
			return ret;
		}
	}	
	
	public enum InGameStatusEnum {
		None(-1),
		NormalInGameStatus(1), 
		SpectatorInGameStatus(2);
		
		private final int id;
		private InGameStatusEnum(int id) { this.id = id; }
		public int getId() { return id; }
	
		/**
		 * Only 1 and 2 are mapped; 0, -1 and any other code give None.
		 */
		public static InGameStatusEnum getInGameStatusEnum(int id) {
			InGameStatusEnum ret = None;

			switch (id) {
			case 1:
				ret = NormalInGameStatus;
				break;
			case 2:
				ret = SpectatorInGameStatus;
				break;
			}
			return ret;
		}	
	}		
	
	/**
	 * Has no id field, so its constants have only their names and ordinals.
	 */
	public enum BonusTypeEnum {
		BonusTypeDailyBonus,
		BonusTypeBankrollBonus,
		BonusTypePartnerBonus,
		BonusTypeVipBonus
	}
		
	public enum TimerTypeEnum { 
		None(-1),
		StartHandTimer(1), 
		RebuyTimer(2), 
		PlayerTimer(3); 
	
		private final int id;
		private TimerTypeEnum(int id) { this.id = id; }
		public int getId() { return id; }
		
		/**
		 * For example, 2 gives RebuyTimer and 0 gives None.
		 */
		public static TimerTypeEnum getTimerTypeEnum(int id) {
			TimerTypeEnum ret = None;

			switch (id) {
				case 1: ret = StartHandTimer; break;
				case 2: ret = RebuyTimer; break;				
				case 3: ret = PlayerTimer; break;
			}
			return ret;
		}	
	}		
	
}
