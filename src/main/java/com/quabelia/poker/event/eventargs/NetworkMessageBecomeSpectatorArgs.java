/*
 * Carries no data; only its type distinguishes it among message args.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkMessageBecomeSpectatorArgs extends NetworkMessageArgs {

}
