// Stand-in for the poker game server (not available): ranks Texas Hold'em hands. Cards are
// suit<<8 | rank (rank 0 = Two ... 12 = Ace), and the combinations are numbered as the client's
// LogicEnums.HandCombination orders them (HighCard 0 ... RoyalFlush 9).
package pokerserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class HandRank {

	static final int HIGH_CARD = 0;
	static final int ONE_PAIR = 1;
	static final int TWO_PAIR = 2;
	static final int THREE_OF_A_KIND = 3;
	static final int STRAIGHT = 4;
	static final int FLUSH = 5;
	static final int FULL_HOUSE = 6;
	static final int FOUR_OF_A_KIND = 7;
	static final int STRAIGHT_FLUSH = 8;
	static final int ROYAL_FLUSH = 9;

	/** How many of the best five make the combination; the rest are kickers. */
	private static final int[] COMBINATION_SIZE = {1, 2, 4, 3, 5, 5, 5, 4, 5, 5};

	final int combination;
	/** Higher is better: the combination, then the ranks that break ties. */
	final int score;
	final List<Integer> cards;
	final List<Integer> kickers;

	private HandRank(int combination, int score, List<Integer> cards, List<Integer> kickers) {
		this.combination = combination;
		this.score = score;
		this.cards = cards;
		this.kickers = kickers;
	}

	/** The hand code the client reads: the combination in the top byte. */
	int code() {
		return combination << 24 | (score & 0xFFFFF);
	}

	static int rank(int card) {
		return card & 0xf;
	}

	/** The best hand of five (or of all, when fewer) out of these cards. */
	static HandRank best(List<Integer> all) {
		if (all.size() <= 5) {
			return of(all);
		}
		HandRank best = null;
		for (int mask = 0; mask < 1 << all.size(); mask++) {
			if (Integer.bitCount(mask) != 5) {
				continue;
			}
			List<Integer> five = new ArrayList<Integer>();
			for (int i = 0; i < all.size(); i++) {
				if ((mask & 1 << i) != 0) {
					five.add(all.get(i));
				}
			}
			HandRank rank = of(five);
			if (best == null || rank.score > best.score) {
				best = rank;
			}
		}
		return best;
	}

	private static HandRank of(List<Integer> hand) {
		final int[] counts = new int[13];
		boolean flush = hand.size() == 5;
		for (int card : hand) {
			counts[rank(card)]++;
			flush &= (card >> 8) == (hand.get(0) >> 8);
		}
		List<Integer> ordered = new ArrayList<Integer>(hand);
		// By how many cards share the rank, then by rank.
		Collections.sort(ordered, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				int byCount = counts[rank(b)] - counts[rank(a)];
				return byCount != 0 ? byCount : rank(b) - rank(a);
			}
		});
		int first = ordered.isEmpty() ? 0 : counts[rank(ordered.get(0))];
		int second = ordered.size() > first ? counts[rank(ordered.get(first))] : 0;
		boolean straight = hand.size() == 5 && first == 1
				&& rank(ordered.get(0)) - rank(ordered.get(4)) == 4;
		if (hand.size() == 5 && first == 1 && rank(ordered.get(0)) == 12 && rank(ordered.get(1)) == 3) {
			// A wheel: the Ace counts low.
			straight = true;
			ordered.add(ordered.remove(0));
		}
		int combination;
		if (straight && flush) {
			combination = rank(ordered.get(0)) == 12 ? ROYAL_FLUSH : STRAIGHT_FLUSH;
		} else if (first == 4) {
			combination = FOUR_OF_A_KIND;
		} else if (first == 3 && second == 2) {
			combination = FULL_HOUSE;
		} else if (flush) {
			combination = FLUSH;
		} else if (straight) {
			combination = STRAIGHT;
		} else if (first == 3) {
			combination = THREE_OF_A_KIND;
		} else if (first == 2 && second == 2) {
			combination = TWO_PAIR;
		} else if (first == 2) {
			combination = ONE_PAIR;
		} else {
			combination = HIGH_CARD;
		}
		int score = combination << 20;
		for (int i = 0; i < ordered.size(); i++) {
			score |= rank(ordered.get(i)) << (16 - 4 * i);
		}
		int size = Math.min(COMBINATION_SIZE[combination], ordered.size());
		return new HandRank(combination, score, new ArrayList<Integer>(ordered.subList(0, size)),
				new ArrayList<Integer>(ordered.subList(size, ordered.size())));
	}
}
