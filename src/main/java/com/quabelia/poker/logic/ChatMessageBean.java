/*
 * Holds one chat line: who sent it, an optional private recipient, the text, whether the local
 * user wrote it, a MessageType, and the moment the object was created. A null sender marks a
 * service line built by ChatComponent, and a null recipient marks a public line.
 */
package com.quabelia.poker.logic;

import com.quabelia.poker.logic.persons.PersonBean;

public class ChatMessageBean {
	
	public enum MessageType {
		None(0),
		Normal(1),
		Summary(2),
		Join(3);
		
		private final int internalId;
		
		private MessageType(int id) { internalId = id; }
		
		public int getId() { return internalId; }
		
		/**
		 * This is an instance method that searches values() in order. An id with no match gives
		 * None; for example 3 gives Join and 7 gives None.
		 */
		public MessageType getMessageTypeById(int id) {
			MessageType ret = None;
			for(MessageType type : values()) {
				if (type.getId() == id) {
					ret = type;
					break;
				}
			}			
			return ret;
		}
	}

	private final PersonBean sender;
	private final PersonBean recipient;
	private final String text;
	private final boolean ownMessage;

	private MessageType type;
	private final long messageTime;
	
	public ChatMessageBean(PersonBean sender, PersonBean recipient, String text, boolean ownMessage,
			MessageType messageType) {
		super();
		this.sender = sender;
		this.recipient = recipient;
		this.text = text;
		this.ownMessage = ownMessage;
		this.type = messageType;
		// Uses the local clock in milliseconds when the bean is built, not any time reported by
		// the session.
		this.messageTime = System.currentTimeMillis();
	}

	public PersonBean getSender() {
		return sender;
	}

	public PersonBean getRecipient() {
		return recipient;
	}

	public String getText() {
		return text;
	}

	public boolean isOwnMessage() {
		return ownMessage;
	}	
	
	public MessageType getType() {
		return type;
	}

	public long getMessageTime() {
		return messageTime;
	}
}
