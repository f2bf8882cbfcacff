// Stand-in for the app store's billing service (not available): it takes no payment, so
// every purchase answers unpaid. Only a test may set paid, to have a purchase go through.
package pokerserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Billing {

	/** Whether the store charges the user; a purchase is recorded only when it does. */
	public static volatile boolean paid = false;

	private static final Map<String, long[]> purchases = new HashMap<String, long[]>();
	private static final Map<String, String> signatures = new HashMap<String, String>();

	private Billing() {
	}

	/** Returns the transaction id of a paid purchase, or null when the user was not charged. */
	public static synchronized String purchase(long userId, int itemId) {
		if (!paid) {
			return null;
		}
		String transactionId = UUID.randomUUID().toString();
		purchases.put(transactionId, new long[] {userId, itemId});
		signatures.put(transactionId, UUID.randomUUID().toString());
		return transactionId;
	}

	public static synchronized String signature(String transactionId) {
		return signatures.get(transactionId);
	}

	/**
	 * The item of a recorded, signed transaction of this user, used up by this call; -1 when
	 * there is no such transaction.
	 */
	public static synchronized int redeem(long userId, String transactionId, String signature) {
		long[] purchase = purchases.get(transactionId);
		if (purchase == null || purchase[0] != userId || !signatures.get(transactionId).equals(signature)) {
			return -1;
		}
		purchases.remove(transactionId);
		return (int) purchase[1];
	}
}
