package com.meltavex.sdk.talk.utils;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public class ProtobufUtils {

    /**
     * One frame for the socket: the body's length as a varint32, then the body.
     */
    public static byte[] encode(byte[] body) {
        byte[] frame = new byte[CodedOutputStream.computeRawVarint32Size(body.length) + body.length];
        CodedOutputStream out = CodedOutputStream.newInstance(frame);
        try {
            out.writeRawVarint32(body.length);
            out.writeRawBytes(body);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return frame;
    }
}
