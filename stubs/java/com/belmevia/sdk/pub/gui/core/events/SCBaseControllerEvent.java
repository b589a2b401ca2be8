// Stand-in for the vendor SDK's GUI framework: an event a controller fires to its host.
package com.belmevia.sdk.pub.gui.core.events;

public class SCBaseControllerEvent {

	public enum EventType {
		Finish
	}

	private final EventType _eventType;

	public SCBaseControllerEvent(EventType eventType) {
		_eventType = eventType;
	}

	public EventType getEventType() {
		return _eventType;
	}

	@Override
	public String toString() {
		return "SCBaseControllerEvent[" + _eventType + "]";
	}
}
