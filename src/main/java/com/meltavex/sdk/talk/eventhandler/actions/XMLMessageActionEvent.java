package com.meltavex.sdk.talk.eventhandler.actions;

import com.meltavex.sdk.talk.Action;

import java.util.LinkedList;

/**
 * The XML actions XMLMessageActionDispatcher offers each received node to.
 */
public class XMLMessageActionEvent {
    public static LinkedList<Action> actions = new LinkedList<Action>();
}
