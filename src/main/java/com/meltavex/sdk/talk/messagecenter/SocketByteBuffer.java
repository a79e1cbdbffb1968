package com.meltavex.sdk.talk.messagecenter;

import client.net.Protocol$Packet;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.meltavex.sdk.talk.utils.Logger2;

import java.util.Arrays;

/**
 * Bytes read from the socket, cut into frames: each frame is a varint32 length (protobuf's
 * delimited form) followed by that many bytes of a Packet.
 */
public class SocketByteBuffer {
	private byte[] mData = new byte[0];

	public synchronized void append(byte[] bytes) {
		int length = mData.length;
		mData = Arrays.copyOf(mData, length + bytes.length);
		System.arraycopy(bytes, 0, mData, length, bytes.length);
		notifyAll();
	}

	/**
	 * Blocks until a whole frame is buffered.
	 */
	public synchronized void waitForData() throws InterruptedException {
		while (nextPacketLength() == 0) {
			wait();
		}
	}

	/**
	 * Length of the first frame's packet once the frame is complete, else 0. Empty frames are
	 * dropped; a length prefix longer than 5 bytes is not a frame and clears the buffer.
	 */
	public synchronized int nextPacketLength() {
		while (true) {
			int length = 0;
			int i = 0;
			while (true) {
				if (i == mData.length) {
					return 0;
				}
				if (i == 5) {
					mData = new byte[0];
					return 0;
				}
				byte b = mData[i];
				length |= (b & 0x7f) << (7 * i);
				i++;
				if (b >= 0) {
					break;
				}
			}
			if (length != 0) {
				return mData.length - i >= length ? length : 0;
			}
			mData = Arrays.copyOfRange(mData, i, mData.length);
		}
	}

	/**
	 * Takes the first frame, whose packet is length bytes long, off the buffer. Null when it does
	 * not parse as a Packet.
	 */
	public synchronized Protocol$Packet readPacket(int length) {
		int start = CodedOutputStream.computeRawVarint32Size(length);
		byte[] packet = Arrays.copyOfRange(mData, start, start + length);
		mData = Arrays.copyOfRange(mData, start + length, mData.length);
		try {
			return Protocol$Packet.parseFrom(packet);
		} catch (InvalidProtocolBufferException e) {
			Logger2.error("Incorrect packet!!!");
			return null;
		}
	}

	public synchronized void clear() {
		mData = new byte[0];
	}
}
