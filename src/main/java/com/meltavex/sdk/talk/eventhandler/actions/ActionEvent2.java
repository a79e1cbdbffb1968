package com.meltavex.sdk.talk.eventhandler.actions;

import com.meltavex.sdk.talk.Action2;

import java.util.LinkedList;

/**
 * The protobuf actions ActionDispatcher2 offers each received body to.
 */
public class ActionEvent2 {
    public static LinkedList<Action2> actions = new LinkedList<Action2>();
}
