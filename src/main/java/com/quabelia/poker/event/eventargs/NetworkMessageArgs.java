/*
 * Field-free base type that extends EventArgs for the NetworkMessage classes.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkMessageArgs extends EventArgs {

}
