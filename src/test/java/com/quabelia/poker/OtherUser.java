package com.quabelia.poker;

import it.gotoandplay.smartfoxclient.data.SFSObject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pokerserver.GameServer;

/**
 * Another user, signed in to the game server as the SDK signs a user in: it sits at a table,
 * invites, and takes a seat at the table it is invited to.
 */
final class OtherUser implements GameServer.Client {

	private final long id;
	int roomId;

	OtherUser(long id) {
		this.id = id;
		GameServer.getInstance().signIn(this);
	}

	/** Takes a seat at a table of the rule, with the rule's default buy-in. */
	void play(int rule) {
		SFSObject join = new SFSObject();
		join.putNumber("j", rule);
		GameServer.getInstance().receive(this, "pa", join);
	}

	void invite(long userId) {
		SFSObject invite = new SFSObject();
		invite.put("g", String.valueOf(userId));
		invite.putNumber("i", roomId);
		GameServer.getInstance().receive(this, "pm", invite);
	}

	@Override
	public long getUserId() {
		return id;
	}

	@Override
	public void deliver(String name, String json) {
		if (name.equals("ai")) {
			try {
				JSONObject table = new JSONObject(json).getJSONObject("cx");
				SFSObject join = new SFSObject();
				join.putNumber("i", table.getInt("cw"));
				join.putNumber("j", table.getInt("aw"));
				GameServer.getInstance().receive(this, "pi", join);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Override
	public void enterRoom(int roomId, Map<Long, String> users) {
		this.roomId = roomId;
	}

	@Override
	public void roomLeft() {
		roomId = 0;
	}

	@Override
	public void chat(long senderId, String senderName, String text, boolean isPrivate) {
	}
}
