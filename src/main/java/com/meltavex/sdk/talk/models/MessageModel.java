package com.meltavex.sdk.talk.models;

/**
 * In-memory chat model of the signed-in user. This app keeps no chat messages in memory (received
 * ones only go to the registered actions), so there is nothing to drop when the user is released.
 */
public class MessageModel {

    public static void clear() {
    }
}
