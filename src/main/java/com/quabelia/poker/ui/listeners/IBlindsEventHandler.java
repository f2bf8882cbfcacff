/*
 * Callback that hands its implementer the GameRuleBean passed to updatedBlinds.
 */
package com.quabelia.poker.ui.listeners;

import com.quabelia.poker.matchmaking.GameRuleBean;

public interface IBlindsEventHandler {
	public void updatedBlinds(GameRuleBean rule);
}
