package com.quabelia.poker.utils;

import com.quabelia.poker.matchmaking.MatchParametersBean;

/**
 * Interface for proceeding rules selection
 * 
 */
public interface IProceedable {
	/**
	 * Need to implement to proceed rules selection.
	 * 
	 * @param params
	 *            - selected rule
	 */
	void proceedWithRuleSelected(MatchParametersBean params);
}
