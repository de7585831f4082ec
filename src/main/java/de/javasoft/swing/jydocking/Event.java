package de.javasoft.swing.jydocking;

import java.util.EventObject;

/**
 * An event of the docking framework, with the type that tells what happened.
 */
public class Event extends EventObject {
	private static final long serialVersionUID = -4640436390402826934L;

	/**
	 * Any value is accepted; the meaning of each type is up to the callers.
	 */
	private final int eventType;

	/**
	 * @param source
	 *            the object the event is about
	 * @param eventType
	 *            the type of the event
	 */
	public Event(Object source, int eventType) {
		// EventObject rejects a null source with an IllegalArgumentException.
		super(source);
		this.eventType = eventType;
	}

	/**
	 * @return the type of the event
	 */
	public int getEventType() {
		return eventType;
	}
}
