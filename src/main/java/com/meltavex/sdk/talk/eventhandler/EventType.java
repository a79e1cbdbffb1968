/*
 * EventHandlerThread.obtainMessage uses an event type's ordinal as the message's what.
 */
package com.meltavex.sdk.talk.eventhandler;

public enum EventType {
    ACTION
}
