/*
 * Routes an incoming protobuf message to each registered Action2 in ActionEvent2.actions whose
 * message class and checkActionType both accept it. Each match is posted on its own to the
 * EventHandlerThread as an ACTION message carrying the action and message as a Pair, to be handled
 * when that handler processes it rather than inside dispatchMessage.
 */
package com.meltavex.sdk.talk;

import android.os.Message;
import android.util.Pair;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.eventhandler.EventHandlerThread;
import com.meltavex.sdk.talk.eventhandler.EventType;
import com.meltavex.sdk.talk.eventhandler.actions.ActionEvent2;

public final class ActionDispatcher2 {
    private static boolean isActionMatch(Action2 action, GeneratedMessage body) {
        try {
            // The isInstance test runs first, so checkActionType only sees messages of the
            // expected class.
            if (!action.getMessageClass().isInstance(body) || !action.checkActionType(body)) {
                return false;
            }

            return true;

        } catch (Throwable e) {
            return false;
        }

    }

    public static void dispatchMessage(GeneratedMessage body) {

        // There is no break after a match, so a message accepted by two actions queues two
        // messages.
        for (Action2 action : ActionEvent2.actions) {
            if (isActionMatch(action, body)) {
                Message msg = EventHandlerThread.obtainMessage(EventType.ACTION);
                msg.arg1 = 6;
                msg.obj = new Pair<Action2, GeneratedMessage>(action, body);
                msg.sendToTarget();
            }
        }
    }
}
