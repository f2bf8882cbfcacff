/*
 * Two states of a synchronization round: idle, or waiting for server sync data.
 */
package com.quabelia.poker.network.synchronization;

public enum SyncStatusEnum
{
	Idle,
	Synching
}
