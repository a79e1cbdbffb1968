package com.meltavex.sdk.talk.eventhandler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.Action2;

/**
 * Runs protobuf actions off the socket thread: a message with arg1 6 carries a Pair of the action
 * and the received body.
 */
public enum EventHandlerThread implements Handler.Callback {
    INSTANCE;

    public Handler mHandler;

    EventHandlerThread() {
        HandlerThread thread = new HandlerThread("EventHandlerThread");
        thread.start();
        mHandler = new Handler(thread.getLooper(), this);
    }

    /**
     * what is the event type's ordinal.
     */
    public static Message obtainMessage(EventType type) {
        return INSTANCE.mHandler.obtainMessage(type.ordinal());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.arg1 == 6) {
            Pair<Action2, GeneratedMessage> pair = (Pair<Action2, GeneratedMessage>) msg.obj;
            pair.first.handleMessage(pair.second);
        }
        return true;
    }
}
