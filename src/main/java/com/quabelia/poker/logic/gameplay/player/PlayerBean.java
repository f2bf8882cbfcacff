/*
 * A seated player that adds a host flag and a PlayerDataBean to the social person base, and takes
 * the default slot both on creation and on reset. Every status query reads the status held in that
 * data object, so swapping it through setPlayerData changes all of their answers.
 */
package com.quabelia.poker.logic.gameplay.player;

import com.quabelia.poker.logic.GameConstants;
import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.persons.SocialPersonBean;

public class PlayerBean extends SocialPersonBean
{
	private boolean host;
	private PlayerDataBean playerData;

	public PlayerBean(long theId, String theName)
	{
		super(theId, theName);
		this.setSlot(GameConstants.DEFAULT_SLOT);
		this.playerData = new PlayerDataBean();
	}

	/**
	 * True for every status except the two waiting-to-join ones, so None, Fold and Winner also
	 * count as in the game.
	 */
	public boolean isInGame()
	{
		LogicEnums.PlayerStatus status = this.playerData.getStatus();
		return (!status.equals(LogicEnums.PlayerStatus.StatusWaitingToJoin)) && (!status.equals(LogicEnums.PlayerStatus.StatusWaitingToJoinForced));
	}

	public boolean isPlaying()
	{
		LogicEnums.PlayerStatus status = this.playerData.getStatus();
		return status.equals(LogicEnums.PlayerStatus.StatusInGame) || status.equals(LogicEnums.PlayerStatus.StatusCall) || status.equals(LogicEnums.PlayerStatus.StatusRaise)
				|| status.equals(LogicEnums.PlayerStatus.StatusOpen) || status.equals(LogicEnums.PlayerStatus.StatusCheck);
	}

	public boolean isFold()
	{
		return this.playerData.getStatus().equals(LogicEnums.PlayerStatus.StatusFold);
	}

	public boolean isWinner()
	{
		return this.playerData.getStatus().equals(LogicEnums.PlayerStatus.StatusWinner);
	}

	/**
	 * Keeps the same data object and clears it in place, so references taken earlier through
	 * getPlayerData stay valid.
	 */
	public void reset()
	{
		this.setSlot(GameConstants.DEFAULT_SLOT);
		host = false;
		playerData.resetState();
	}

	public PlayerDataBean getPlayerData()
	{
		return playerData;
	}

	public boolean isHost()
	{
		return host;
	}

	public void setHost(boolean host)
	{
		this.host = host;
	}

	public void setPlayerData(PlayerDataBean playerData)
	{
		this.playerData = playerData;
	}
}
