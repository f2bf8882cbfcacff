/*
 * Checks how server messages and mapped data become event args: bonus amounts and types, protocol
 * and purchase results, turn choices, long ids, and two EventComponent rules. Most tests subscribe
 * a Probe, send a JSON message through MessagingComponent and read the posted args from the
 * Probe's queue.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.quabelia.poker.event.EventArgsMapper;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.EventIdBean;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.EventArgs;
import com.quabelia.poker.event.eventargs.NetworkOnAndroidPurchaseVerifiedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.NetworkOnProtocolVerifiedArgs;
import com.quabelia.poker.event.eventargs.NotificationOnBonusArgs;
import com.quabelia.poker.logic.GeneralEnums.BonusTypeEnum;
import com.quabelia.poker.logic.GeneralEnums.PurchaseResultEnum;
import com.quabelia.poker.logic.LogicEnums.TurnType;
import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;
import com.quabelia.poker.network.MessagingComponent;
import com.quabelia.poker.network.NetworkEnums.NetworkOperationResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules by which server messages become the app's events. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

	/** Receives the events that the app posts for a server message. */
	public static class Probe {
		/**
		 * A blocking queue, so the test can wait in poll while args arrive from another thread.
		 */
		final BlockingQueue<EventArgs> received = new LinkedBlockingQueue<EventArgs>();

		/**
		 * Each overload adds to the same queue, so whichever "on" method the subscription reaches,
		 * the args end up in received.
		 */
		public void on(NotificationOnBonusArgs args) {
			received.add(args);
		}

		public void on(NetworkOnProtocolVerifiedArgs args) {
			received.add(args);
		}

		public void on(NetworkOnAndroidPurchaseVerifiedArgs args) {
			received.add(args);
		}

		public void on(EventArgs args) {
			received.add(args);
		}
	}

	private final Probe probe = new Probe();

	/**
	 * Subscribes, sends the message, waits up to five seconds for one args and unsubscribes; a
	 * timeout returns null, and a wrong type fails with ClassCastException at the caller's
	 * assignment.
	 */
	@SuppressWarnings("unchecked")
	private <T extends EventArgs> T receive(EventIdBean event, String json) throws InterruptedException {
		EventComponent.getInstance().subscribe(event, probe, "on");
		MessagingComponent.getInstance().receiveMessage(event, json);
		T args = (T) probe.received.poll(5, TimeUnit.SECONDS);
		// Unsubscribing stops this probe from collecting the args of later messages in the same
		// test.
		EventComponent.getInstance().unsubscribe(probe);
		return args;
	}

	@Test
	public void aBonusIsTheBankrollDifferenceAndVipOnlyForResult14() throws Exception {
		// Worked numbers: cb 1000 and cc 1500 give a bonus of 500, the difference, and cy 14 makes
		// it a VIP bonus.
		NotificationOnBonusArgs vip = receive(NetworkEvents.DAILY_BONUS_ARRIVED, "{\"cb\":1000,\"cc\":1500,\"cy\":14}");
		assertEquals(500, vip.getBonus(), 0);
		assertEquals(BonusTypeEnum.BonusTypeVipBonus, vip.getBonusType());
		// Without cy the type is daily; 2000 minus 1000 gives 1000.
		NotificationOnBonusArgs daily = receive(NetworkEvents.DAILY_BONUS_ARRIVED, "{\"cb\":1000,\"cc\":2000}");
		assertEquals(1000, daily.getBonus(), 0);
		assertEquals(BonusTypeEnum.BonusTypeDailyBonus, daily.getBonusType());
		NotificationOnBonusArgs bankroll = receive(NetworkEvents.BANKROLL_BONUS_ARRIVED, "{\"ca\":2000}");
		assertEquals(BonusTypeEnum.BonusTypeBankrollBonus, bankroll.getBonusType());
	}

	@Test
	public void protocolResult11MeansAnInvalidProtocol() throws Exception {
		NetworkOnProtocolVerifiedArgs invalid = receive(NetworkEvents.PROTOCOL_VERIFIED, "{\"cy\":11}");
		assertEquals(NetworkOperationResult.InvalidProtocol, invalid.getResult());
		NetworkOnProtocolVerifiedArgs valid = receive(NetworkEvents.PROTOCOL_VERIFIED, "{\"cy\":0}");
		assertEquals(NetworkOperationResult.NoError, valid.getResult());
	}

	@Test
	public void purchaseResultCodesAndChips() throws Exception {
		// Codes 0 to 3 give, in order, SuccessZero, Success, Failed and Duplicate, and code 7
		// gives None; ce comes back as the chips added in every case.
		String[] codes = {"0", "1", "2", "3", "7"};
		PurchaseResultEnum[] results = {PurchaseResultEnum.SuccessZero, PurchaseResultEnum.Success,
				PurchaseResultEnum.Failed, PurchaseResultEnum.Duplicate, PurchaseResultEnum.None};
		for (int i = 0; i < codes.length; i++) {
			NetworkOnAndroidPurchaseVerifiedArgs args = receive(NetworkEvents.ANDROID_PURCHASE_VERIFIED,
					"{\"cd\":" + codes[i] + ",\"ce\":5000}");
			assertEquals(results[i], args.getPurchaseStatus());
			assertEquals(5000, args.getChipsAdded());
		}
	}

	@Test
	public void turnChoicesAreABitmaskInAFixedOrder() {
		// j holds the choices as a bitmask; 150 has four bits set, giving four turns. l and m
		// become Raise's min and max stake, and k becomes AllIn's min stake. All values are
		// strings.
		Map<String, Object> turnData = new HashMap<String, Object>();
		turnData.put("j", "150");
		turnData.put("k", "20");
		turnData.put("l", "40");
		turnData.put("m", "500");
		List<TurnPropertiesBean> turns = EventArgsMapper.parseTurnData(turnData);
		assertEquals(4, turns.size());
		assertEquals(TurnType.Fold, turns.get(0).getTurnType());
		assertEquals(TurnType.Raise, turns.get(1).getTurnType());
		assertEquals(40, turns.get(1).getMinStake(), 0);
		assertEquals(500, turns.get(1).getMaxStake(), 0);
		assertEquals(TurnType.Check, turns.get(2).getTurnType());
		assertEquals(TurnType.AllIn, turns.get(3).getTurnType());
		assertEquals(20, turns.get(3).getMinStake(), 0);
	}

	@Test
	public void eachInstanceOfAClassIsItsOwnObserver() throws Exception {
		// A second Probe on the same event must also receive, since observers are told apart by
		// instance; receive's subscribe and unsubscribe of probe leave other subscribed.
		Probe other = new Probe();
		EventComponent.getInstance().subscribe(NetworkEvents.PROTOCOL_VERIFIED, other, "on");
		assertNotNull(receive(NetworkEvents.PROTOCOL_VERIFIED, "{\"cy\":0}"));
		assertNotNull("the second instance is kept and left subscribed", other.received.poll(5, TimeUnit.SECONDS));
		EventComponent.getInstance().unsubscribe(other);
	}

	@Test
	public void waitForHoldsLaterEventsUntilTheWaitEventIsPosted() throws Exception {
		EventComponent events = EventComponent.getInstance();
		EventIdBean wait = new EventIdBean("rulesTestWait");
		EventIdBean held = new EventIdBean("rulesTestHeld");
		events.subscribe(held, probe, "on");
		// Once waitFor is called, posts are held: the 300 ms poll returning null shows the held
		// event was not delivered, and postWait releases it.
		events.waitFor(wait);
		events.post(held, this, new EventArgs());
		assertNull(probe.received.poll(300, TimeUnit.MILLISECONDS));
		events.postWait(wait);
		assertNotNull(probe.received.poll(5, TimeUnit.SECONDS));
		events.unsubscribe(probe);
	}

	@Test
	public void idsBeyondTheIntRangeAreRead() {
		Map<String, Object> left = new HashMap<String, Object>();
		// Both values exceed Integer.MAX_VALUE, 2147483647, so they must be read as longs to come
		// back unchanged.
		left.put("ai", "3000000000");
		left.put("a", "4000000000");
		NetworkOnPlayerLeftArgs args = (NetworkOnPlayerLeftArgs) EventArgsMapper.networkOnPlayerLeft(left);
		assertEquals(3000000000L, args.getPlayerId());
		assertEquals(4000000000L, args.getSequenceStamp());
	}
}
