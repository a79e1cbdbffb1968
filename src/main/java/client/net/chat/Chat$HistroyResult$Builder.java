/*
 * Mutable builder for Chat$HistroyResult with two scalar fields tracked by presence bits and a
 * repeated list of Chat$Msg entries. Each scalar setter raises its bit and each clear drops it.
 * The list has no bit and is judged only by whether it is empty. buildPartial snapshots the list,
 * so later edits to this builder never reach a message already built, and mergeFrom appends the
 * other message's entries rather than replacing them.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of Chat$HistroyResult; build() refuses a message with a required field unset.
 */
public final class Chat$HistroyResult$Builder extends GeneratedMessage.Builder<Chat$HistroyResult$Builder> implements Chat$HistroyResultOrBuilder {
	/**
	 * Bits are 1 for id and 2 for count; the msg list uses no bit.
	 */
	private int bitField0_;
	private long id_ = 0L;
	private int count_ = 0;
	/**
	 * Raw list holding Chat$Msg values; the element type is restored by the cast in getMsg.
	 */
	private List msg_ = new ArrayList();

	Chat$HistroyResult$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$HistroyResult$Builder(Object parent) {
	}

	static Chat$HistroyResult$Builder create() {
		return new Chat$HistroyResult$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_HistroyResult_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$HistroyResult.class, Chat$HistroyResult$Builder.class);
	}

	public Chat$HistroyResult getDefaultInstanceForType() {
		return Chat$HistroyResult.getDefaultInstance();
	}

	public Chat$HistroyResult build() {
		Chat$HistroyResult result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$HistroyResult buildPartial() {
		Chat$HistroyResult result = new Chat$HistroyResult(this);
		result.id_ = id_;
		result.count_ = count_;
		// Copying before wrapping matters: wrapping msg_ itself would let a later addMsg show up
		// inside the built message.
		result.msg_ = Collections.unmodifiableList(new ArrayList(msg_));
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$HistroyResult$Builder mergeFrom(Chat$HistroyResult other) {
		if (other == Chat$HistroyResult.getDefaultInstance()) {
			return this;
		}
		if (other.hasId()) {
			setId(other.getId());
		}
		if (other.hasCount()) {
			setCount(other.getCount());
		}
		if (!other.msg_.isEmpty()) {
			// Entries are appended, so merging a result with 2 messages into a builder holding 3
			// leaves 5, with ours first and then theirs.
			msg_.addAll(other.msg_);
			onChanged();
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasId() {
		return (bitField0_ & 1) == 1;
	}

	public long getId() {
		return id_;
	}

	public Chat$HistroyResult$Builder setId(long value) {
		id_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$HistroyResult$Builder clearId() {
		id_ = 0L;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasCount() {
		return (bitField0_ & 2) == 2;
	}

	public int getCount() {
		return count_;
	}

	public Chat$HistroyResult$Builder setCount(int value) {
		count_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$HistroyResult$Builder clearCount() {
		count_ = 0;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public List getMsgList() {
		// Read-only view over the current list, not a copy: it shows later addMsg calls, but after
		// clearMsg swaps in a new list, an old view keeps showing the old entries.
		return Collections.unmodifiableList(msg_);
	}

	public int getMsgCount() {
		return msg_.size();
	}

	public Chat$Msg getMsg(int index) {
		return (Chat$Msg) msg_.get(index);
	}

	public Chat$HistroyResult$Builder setMsg(int index, Chat$Msg value) {
		if (value == null) {
			throw new NullPointerException();
		}
		msg_.set(index, value);
		onChanged();
		return this;
	}

	public Chat$HistroyResult$Builder addMsg(Chat$Msg value) {
		if (value == null) {
			throw new NullPointerException();
		}
		msg_.add(value);
		onChanged();
		return this;
	}

	public Chat$HistroyResult$Builder clearMsg() {
		msg_ = new ArrayList();
		onChanged();
		return this;
	}
}
