package com.meltavex.sdk.talk.eventhandler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;

import com.meltavex.sdk.talk.Action;
import com.meltavex.sdk.talk.xmpp.XMPPNode;

/**
 * Runs XML actions off the socket thread: a message with arg1 6 carries a Pair of the action and
 * the parsed node.
 */
public enum XMLMessageEventHandlerThread implements Handler.Callback {
    INSTANCE;

    private Handler mHandler;

    XMLMessageEventHandlerThread() {
        HandlerThread thread = new HandlerThread("XMLMessageEventHandlerThread");
        thread.start();
        mHandler = new Handler(thread.getLooper(), this);
    }

    public static Message obtainMessage() {
        return INSTANCE.mHandler.obtainMessage();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.arg1 == 6) {
            Pair<Action, XMPPNode> pair = (Pair<Action, XMPPNode>) msg.obj;
            pair.first.handleNode(pair.second);
        }
        return true;
    }
}
