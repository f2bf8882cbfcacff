/*
 * Sends authorized web-service requests for the current user's buddy list and leaderboard over a
 * sender tied to the MNDirect session. Each call builds a new request content holding one request
 * and hands the reply handling to the given handler.
 */
package com.quabelia.poker.ui.controls;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.core.ws.IMNWSRequestEventHandler;
import com.quabelia.multinet.core.ws.MNWSRequestContent;
import com.quabelia.multinet.core.ws.MNWSRequestSender;

public class BuddyList {

  private final MNWSRequestSender sender;

  public BuddyList() {
    sender = new MNWSRequestSender(MNDirect.getSession());
  }

  public void getBuddyList(IMNWSRequestEventHandler eventHandler) {
    final MNWSRequestContent requestContent = new MNWSRequestContent();
    requestContent.addCurrUserBuddyList();

    sender.sendWSRequestAuthorized(requestContent, eventHandler);
  }

  public void getLeadBoardList(IMNWSRequestEventHandler eventHandler) {
    final MNWSRequestContent requestContent = new MNWSRequestContent();
    // This follows the same path as getBuddyList, but requests the current user's leaderboard
    // instead.
    requestContent.addCurrUserLeaderboard(1, 1);
    sender.sendWSRequestAuthorized(requestContent, eventHandler);
  }

}
