package com.meltavex.sdk.talk.db;

/**
 * Stored kind of a chat message.
 */
public enum MessageType {
    C_WEAK, OTHER
}
