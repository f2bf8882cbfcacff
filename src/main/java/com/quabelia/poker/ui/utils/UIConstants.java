/*
 * Holds static constants shared by the UI: timings for table, winner-dialog and card animations,
 * chat sizes and limits, dialog ids and one data value.
 */
package com.quabelia.poker.ui.utils;

public class UIConstants {
	//tables list delays
		public final static long TABLES_EMPTY_HUD_SCALE = 500;//500ms
		/**
		 * Written as a sum: the 500 empty-hud value plus 300 more, giving 800.
		 */
		public final static long TABLES_EMPTY_TABLE_HUD_SCALE = 500+300;
		public final static long TABLES_NORMAL_HUD_SCALE = 1000;
	
	//winner dialog delays
		public final static long WINNER_HUD_MONEY_MOVE_DELAY = 500;
		public final static long WINNER_HUD_MONEY_MOVE_DURATION = 750;
		public final static long WINNER_HUD_MONEY_HIDE_DELAY = 1000;
		public final static long WINNER_HUD_MONEY_HIDE_DURATION = 1000;
	
	//table delays
		// common
		public final static long BETTING_ROUND_CHANGED_DELAY = 100;
		
		// our player
		public final static long PLAYER_CARD_DEALING_DELAY = 250;
		public final static long PLAYER_CARD_DEALING_DURATION = 500; 
		
		/**
		 * These table-card timings, like the card and chat values below, are declared int, while
		 * the timings above are long.
		 */
		public final static int TABLE_CARD_DEALING_DELAY = 200;
		public final static int TABLE_CARD_DEALING_DURATION = 35; 
		
	//cards delays
		public final static int CARD_HIGHLIGHTING_DELAY = 150; 
		public final static int CARD_HIGHLIGHTING_DURATION = 600; 
		public final static int PLAYER_CHIPS_MOVE_TO_POT_DURATION = 1000; 
	//chat
		public final static int MIDDLE_CHAT_MESSAGE_MIN_SIZE = 23;
		public final static int SMALL_CHAT_MESSAGE_MIN_SIZE = 10;
		public final static long CHAT_MESSAGE_VISIBLE_DURATION = 7000;
		public final static int CHAT_HISTORY_SIZE=42;
	//dialogs
		public static final int PLAY_PHONE_DIALOG = -1; // QuabeLia dialog
		public static final int INVITE_DIALOG=-314;
	//data
		public final static int VIP_BONUS = 14;
}
