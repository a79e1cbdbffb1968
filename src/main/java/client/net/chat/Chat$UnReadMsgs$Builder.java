/*
 * Accumulates a list of Chat$Msg entries and turns it into a Chat$UnReadMsgs holding a frozen
 * copy, so the builder can keep changing afterward. Adds and replacements reject null, mergeFrom
 * appends another message's entries, and getMsgList exposes a read-only view of the live list.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of Chat$UnReadMsgs; build() refuses a message with a required field unset.
 */
public final class Chat$UnReadMsgs$Builder extends GeneratedMessage.Builder<Chat$UnReadMsgs$Builder> implements Chat$UnReadMsgsOrBuilder {
	/**
	 * Raw list that holds only Chat$Msg values, since every add path is typed and null-checked;
	 * getMsg casts each one on read.
	 */
	private List msg_ = new ArrayList();

	Chat$UnReadMsgs$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$UnReadMsgs$Builder(Object parent) {
	}

	static Chat$UnReadMsgs$Builder create() {
		return new Chat$UnReadMsgs$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_UnReadMsgs_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$UnReadMsgs.class, Chat$UnReadMsgs$Builder.class);
	}

	public Chat$UnReadMsgs getDefaultInstanceForType() {
		return Chat$UnReadMsgs.getDefaultInstance();
	}

	public Chat$UnReadMsgs build() {
		Chat$UnReadMsgs result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$UnReadMsgs buildPartial() {
		Chat$UnReadMsgs result = new Chat$UnReadMsgs(this);
		// Copies into a new ArrayList before wrapping it, so later addMsg or setMsg calls don't
		// reach the built message.
		result.msg_ = Collections.unmodifiableList(new ArrayList(msg_));
		onBuilt();
		return result;
	}

	public Chat$UnReadMsgs$Builder mergeFrom(Chat$UnReadMsgs other) {
		if (other == Chat$UnReadMsgs.getDefaultInstance()) {
			return this;
		}
		if (!other.msg_.isEmpty()) {
			// Merging a repeated field appends: a builder holding two entries, merged with a
			// message holding three, ends with five, in that order.
			msg_.addAll(other.msg_);
			onChanged();
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public List getMsgList() {
		// A view, not a copy: it shows later adds made here, but after clearMsg it keeps showing
		// the list that was replaced.
		return Collections.unmodifiableList(msg_);
	}

	public int getMsgCount() {
		return msg_.size();
	}

	public Chat$Msg getMsg(int index) {
		return (Chat$Msg) msg_.get(index);
	}

	public Chat$UnReadMsgs$Builder setMsg(int index, Chat$Msg value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// ArrayList.set throws IndexOutOfBoundsException for an index outside 0 to size minus one,
		// before onChanged runs.
		msg_.set(index, value);
		onChanged();
		return this;
	}

	public Chat$UnReadMsgs$Builder addMsg(Chat$Msg value) {
		if (value == null) {
			throw new NullPointerException();
		}
		msg_.add(value);
		onChanged();
		return this;
	}

	public Chat$UnReadMsgs$Builder clearMsg() {
		msg_ = new ArrayList();
		onChanged();
		return this;
	}
}
