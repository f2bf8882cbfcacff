/*
 * Carries no data; its type alone identifies the message.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkMessageSyncRequestArgs extends NetworkMessageArgs {

}
