package com.meltavex.sdk.talk.db;

/**
 * Where a message came from. TalkManager.handleSource only switches on it with a default branch.
 */
public enum MessageSource {
}
