/*
 * Static helpers for the poker UI. They turn hand combinations and card ranks into display strings
 * and drawable ids, and format numbers, durations and names. They also group the available turns
 * into button ids, cut card faces out of per-rank images, and check whether the local player may
 * buy in. The card image methods build on cardRankToDrawableId and read resources through the
 * table activity's instance. The number shorteners rely on formattedValue and formattedValueChips,
 * and canRebuy delegates to canBuyInTo with the current table's game set id.
 */
package com.quabelia.poker.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;
import com.quabelia.poker.logic.gameplay.cards.CardBean;
import com.quabelia.poker.logic.gameplay.cards.CardRankEnum;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.matchmaking.GameRuleBean;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.utils.PLog;

import java.text.DecimalFormat;
import java.util.List;

public class UIUtils {
	/**
	 * Returns an empty string for any combination not listed, since the default branch keeps the
	 * initial value.
	 */
	public static String getStringFromCardCombination(LogicEnums.HandCombination combination) {
		String string = "";
		switch (combination) {
		case HighCard:
			string = "High Card";
			break;
		case OnePair:
			string = "Pair";
			break;
		case TwoPair:
			string = "Two Pair";
			break;
		case ThreeOfAKind:
			string = "Three of Kind";
			break;
		case Straight:
			string = "Straight";
			break;
		case Flush:
			string = "Flush";
			break;
		case FullHouse:
			string = "Full House";
			break;
		case FourOfAKind:
			string = "Four of Kind";
			break;
		case StraightFlush:
			string = "Straight Flush";
			break;
		case RoyalFlush:
			string = "Royal Flush";
			break;

		default:
			break;
		}
		return string;
	}

	/**
	 * Each rank maps to one drawable that getCardImage cuts into four suit quadrants; an unlisted
	 * rank falls back to the small card back.
	 */
	public static int cardRankToDrawableId(CardRankEnum rank) {
		int ret = 0;
		switch (rank) {
		case Two:
			ret = R.drawable.c2;
			break;
		case Three:
			ret = R.drawable.c3;
			break;
		case Four:
			ret = R.drawable.c4;
			break;
		case Five:
			ret = R.drawable.c5;
			break;
		case Six:
			ret = R.drawable.c6;
			break;
		case Seven:
			ret = R.drawable.c7;
			break;
		case Eight:
			ret = R.drawable.c8;
			break;
		case Nine:
			ret = R.drawable.c9;
			break;
		case Ten:
			ret = R.drawable.c10;
			break;
		case Jack:
			ret = R.drawable.jack;
			break;
		case Queen:
			ret = R.drawable.queen;
			break;
		case King:
			ret = R.drawable.king;
			break;
		case Ace:
			ret = R.drawable.ace;
			break;
		default:
			ret = R.drawable.back_small;
			break;
		}
		return ret;
	}
	/**
	 * Rounds to a whole number with the default locale's grouping, so 1234567.6 gives 1,234,568 in
	 * an English locale; halves round to even, so 2.5 gives 2.
	 */
	public static String formattedValue(double  value){
		DecimalFormat nf=new DecimalFormat();
		nf.setMaximumFractionDigits(0);
		nf.setGroupingUsed(true);
		return nf.format(value);
	}
	/**
	 * Like formattedValue but keeps one decimal, so 1500.25 gives 1,500.2 and 3.0 gives 3.
	 */
	public static String formattedValueChips(double  value){
		DecimalFormat nf=new DecimalFormat();
		nf.setMaximumFractionDigits(1);
		nf.setGroupingUsed(true);
		return nf.format(value);
	}
	/**
	 * Output depends on size: a day or more gives days and hours only, e.g. 90061 gives "1d1h ";
	 * an hour or more gives hours and minutes, e.g. 3725 gives "1h 2min "; less gives minutes and
	 * seconds, e.g. 65 gives "1min 5sec" and 0 gives "0min 0sec".
	 */
	public static String getStringFromTime(int secondsInput) {
		int seconds=secondsInput;
		boolean countSeconds=true;
		boolean countMinutes=true;
		boolean countHours=false; // check if we have hours or more
		StringBuilder result = new StringBuilder();
		
		if (seconds>=(60*60*24)){
			countHours=true;
			countMinutes=false;
			countSeconds=false;
			result.append(String.valueOf(seconds/(60*60*24))).append('d');
			// Keeps only the remainder below a day; the hours block then runs because countHours
			// is set, even when zero hours remain.
			seconds=seconds-(seconds / (60*60*24))*(60*60*24);
		}
		
		if (countHours || (seconds>=(60*60))){
			countSeconds=false;
			result.append(String.valueOf(seconds/(60*60))).append("h ");
			seconds=seconds-(seconds / (60*60))*(60*60);
		}
		
		if (countMinutes){
			result.append(String.valueOf(seconds/60)).append("min ");
			seconds=seconds-(seconds / (60))*60;
		}
		
		if (countSeconds){
			result.append(String.valueOf(seconds)).append("sec");
		}
		return result.toString();
	}
	/**
	 * Returns the first space-separated word, or an empty string for null; a name starting with a
	 * space also gives an empty string, because split keeps the leading empty token.
	 */
	public static String getShortenedName(String name){
		String result;
		if (name==null){
			result="";
		} else {
			String[] separated = name.split(" ");
			result=separated[0];
		}
		
		return result;
	}
	/**
	 * Returns ids ordered check/call, raise/open/all-in, fold, with -1 for a group with no
	 * matching turn; if several turns fall in one group the last one wins, and other turn types
	 * are ignored.
	 */
	public static int[] setActiveTurnsTitles(List<TurnPropertiesBean> turns) {
		int check=-1,raise=-1,fold=-1;
		for ( TurnPropertiesBean turn : turns ) {
			PLog.d("Utils.setActiveTurnsTitles", "available turn="+turn.getTurnType()+" minStake="+turn.getMinStake()+" maxStake="+turn.getMaxStake());
			if ((turn.getTurnType()==LogicEnums.TurnType.Call)||(turn.getTurnType()==LogicEnums.TurnType.Check)){
				check=turn.getTurnType().getId();
			} else if ((turn.getTurnType()==LogicEnums.TurnType.Open)||(turn.getTurnType()==LogicEnums.TurnType.Raise)||(turn.getTurnType()==LogicEnums.TurnType.AllIn)){
				raise=turn.getTurnType().getId();
			} else if (turn.getTurnType()==LogicEnums.TurnType.Fold){
				fold=turn.getTurnType().getId();
			}
		}
		return new int[]{check,raise,fold};
	}
	/**
	 * Method to get cards images with resolution of tables
	 * @param card - {@link CardBean}
	 * @return Bitmap
	 */
	public static Bitmap getCardImage(CardBean card) {
		Bitmap retBitmap;
		// The rank drawable holds four suit images as 2x2 quadrants chosen by offset: clubs
		// top-left, diamonds top-right, hearts bottom-left, spades bottom-right. Odd sizes are
		// halved by integer division, and GameTableActivity.getInstance() must return an instance.
		Bitmap card_image = BitmapFactory.decodeResource(GameTableActivity.getInstance().getResources(), UIUtils.cardRankToDrawableId(card.getRank()));
		int width = card_image.getWidth();
		int height = card_image.getHeight();
		switch (card.getSuit()) {
		case Spades:
			retBitmap = Bitmap.createBitmap(card_image, width/2, height/2, width/2, height/2);
			break;
		case Clubs:
			retBitmap = Bitmap.createBitmap(card_image, 0, 0, width/2, height/2);
			break;
		case Diamonds:
			retBitmap = Bitmap.createBitmap(card_image, width/2, 0, width/2, height/2);
			break;
		case Hearts:
			retBitmap = Bitmap.createBitmap(card_image, 0, height/2, width/2, height/2);
			break;
		default:
			retBitmap = BitmapFactory.decodeResource(GameTableActivity.getInstance().getResources(), R.drawable.back_small);
			break;
		}
		return retBitmap;
	}
	/**
	 * MEthod to get card image with main resolution of game
	 * @param card - {@link CardBean}
	 * @param isMainHud - flag to get real size of card, in opposed real size in scale of tables
	 * @return Bitmap
	 */
	public static Bitmap getCardImage(CardBean card,boolean isMainHud) {
		Bitmap retBitmap;
		// Cuts the same quadrants as the one-argument overload; isMainHud only picks the large or
		// small card back for an unlisted suit.
		Bitmap card_image = BitmapFactory.decodeResource(GameTableActivity.getInstance().getResources(), UIUtils.cardRankToDrawableId(card.getRank()));
		int width = card_image.getWidth();
		int height = card_image.getHeight();
		switch (card.getSuit()) {
		case Spades:
			retBitmap = Bitmap.createBitmap(card_image, width/2, height/2, width/2, height/2);
			break;
		case Clubs:
			retBitmap = Bitmap.createBitmap(card_image, 0, 0, width/2, height/2);
			break;
		case Diamonds:
			retBitmap = Bitmap.createBitmap(card_image, width/2, 0, width/2, height/2);
			break;
		case Hearts:
			retBitmap = Bitmap.createBitmap(card_image, 0, height/2, width/2, height/2);
			break;
		default:
			if (isMainHud){
				retBitmap = BitmapFactory.decodeResource(GameTableActivity.getInstance().getResources(), R.drawable.back);
			} else {
				retBitmap = BitmapFactory.decodeResource(GameTableActivity.getInstance().getResources(), R.drawable.back_small);		
			}
			break;
		}
		return retBitmap;
	}
		
		//check whether local player can rebuy for a game of this size
		public static boolean canRebuy(){
			// False when no table is set; otherwise the check uses the current table's game set
			// id.
			return ((GameComponent.getInstance().getTable()!=null) ? canBuyInTo(GameComponent.getInstance().getTable().getGameSetId()) : false);
		}
		
		//check whether local player can buy into a game of this size
		public static boolean canBuyInTo(int gameSetID){
			GameRuleBean currentGameRule=null;
			PlayerBean localPlayer;
			boolean result=false;
			
			// Stays false when no rule or description is found; when the rule allows play, the
			// local player's bankroll must reach the minimum buy-in, and if no local player is
			// found the allow flag alone decides.
			currentGameRule = GameRulesComponent.getInstance().findByGameSetId(gameSetID);
			
			if (currentGameRule!=null) {
				if (currentGameRule.getDescription()!=null){
					result=currentGameRule.getDescription().isCanPlay();
				}
				
				if (result){ // if we so allowed looking to minimum buy-in
					localPlayer=PersonsComponent.getInstance().findLocal();
					if (localPlayer!=null){
						if (localPlayer.getBankroll()>=currentGameRule.getDescription().getMinBuyin()){ // if we have enough cash - we allowed
							result=true;
						} else {
							result=false;
						}
					}
				}
			}					
			
			return result;
		}
	/**
	 * Prefixes "$" when isMoney; with isShortened, uses the largest of B, M, K whose scaled value
	 * exceeds 9.9, or 0.9 when reallyShortened. E.g. 25000 gives 25K, and 5000 gives 5,000 but 5K
	 * when reallyShortened. Values are rounded to whole numbers, so 1500 really shortened gives
	 * 2K.
	 */
	public static String getShortenedNumber(double number, boolean isMoney, boolean isShortened, boolean reallyShortened){
		StringBuilder result= new StringBuilder();

		result.append(isMoney ? "$" : "");
		
		double measure;
		if (reallyShortened){
			measure=0.9;
		} else {
			measure=9.9;
		}
		
		if (isShortened){
			double test=number/(1000000000);
			// The comparison is strict, so 9900 gives 9.9, which is not greater than 9.9, and
			// stays unshortened.
			if (test>measure){
				result.append(String.format("%sB",formattedValue(test)));
			} else {
				test=number/(1000000);
				if (test>measure){
					result.append(String.format("%sM",formattedValue(test)));
				} else {
					test=number/(1000);
					if (test>measure){
						result.append(String.format("%sK",formattedValue(test)));
					} else {
						result.append(String.format(formattedValue(number)));
					}
				}
			}
		} else {
			result.append(formattedValue(number));
		}
		
		return result.toString();
	}
	public static String getShortenedNumber(double number, boolean isMoney, boolean isShortened){
		// Delegates with reallyShortened false, so the 9.9 threshold applies.
		return getShortenedNumber(number,isMoney,isShortened,false);
	}	

	/**
	 * Picks units as getShortenedNumber does but keeps one decimal through formattedValueChips, so
	 * 1500 really shortened gives 1.5K, and 12345 gives 12.3K.
	 */
	public static String getShortenedNumberForChips(double number, boolean isMoney, boolean isShortened, boolean reallyShortened){
		StringBuilder result=new StringBuilder();

		result.append(isMoney ? "$" : "");

		double measure;
		if (reallyShortened){
			measure=0.9;
		} else {
			measure=9.9;
		}

		if (isShortened){
			double test=number/(1000000000);
			if (test>measure){
				result.append(String.format("%sB",formattedValueChips(test)));
			} else {
				test=number/(1000000);
				if (test>measure){
					result.append(String.format("%sM",formattedValueChips(test)));
				} else {
					test=number/(1000);
					if (test>measure){
						result.append(String.format("%sK",formattedValueChips(test)));
					} else {
						result.append(String.format(formattedValueChips(number)));
					}
				}
			}
		} else {
			result.append(formattedValueChips(number));
		}

		return result.toString();
	}
}
