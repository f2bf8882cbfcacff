/*
 * Feeds stamps straight into the shared SynchronizationComponent and reads back its stored stamp
 * and sync flag after each one.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quabelia.poker.network.synchronization.SynchronizationComponent;
import com.quabelia.poker.network.synchronization.SynchronizationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sequence-stamp rule that decides when a table must be resynchronised. */
@RunWith(RobolectricTestRunner.class)
public class SequenceStampRulesTest {

	/**
	 * The instance is shared across tests, which is why the test starts with reset.
	 */
	private final SynchronizationComponent sync = SynchronizationComponent.getInstance();

	@Test
	public void onlyALowerStampDuringAGameAsksForASync() {
		sync.reset();
		sync.messageReceived(9);
		assertEquals("outside a game stamps are not kept", -1, sync.getSequenceStamp());

		sync.beginGame(new SynchronizationHelper(null));
		sync.messageReceived(5);
		sync.messageReceived(8);
		assertFalse("a gap is not an error", sync.isNeedToSync());
		assertEquals(8, sync.getSequenceStamp());

		// Seven is below the stored eight, so the flag is set, and the stored stamp drops to
		// seven.
		sync.messageReceived(7);
		assertTrue(sync.isNeedToSync());
		assertEquals(7, sync.getSequenceStamp());

		// The stored stamp is now seven, so this equal stamp clears the flag.
		sync.messageReceived(7);
		assertFalse("an equal stamp is in order", sync.isNeedToSync());
		// Ends the game so the shared instance is not left in one.
		sync.endGame();
	}
}
