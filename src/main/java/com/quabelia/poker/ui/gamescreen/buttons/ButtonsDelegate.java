/*
 * Declares the three no-argument callbacks an implementer receives: back, chat and invite.
 */
package com.quabelia.poker.ui.gamescreen.buttons;

public interface ButtonsDelegate  {
	
	public void onButtonBack();
	public void onButtonChat();
	public void onButtonInvite();
}
