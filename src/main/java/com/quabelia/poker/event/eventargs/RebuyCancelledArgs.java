/*
 * Empty rebuy event argument; its type alone marks a cancelled rebuy.
 */
package com.quabelia.poker.event.eventargs;

public class RebuyCancelledArgs extends RebuyEventArgs {

}
