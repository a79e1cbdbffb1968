/*
 * Mutable builder for Chat$LatestResult: an id and a count, each tracked by a presence bit, plus a
 * repeated list of Chat$Msg. Scalar setters raise their bit and clears drop it, while the list's
 * presence is simply whether it has entries. buildPartial gives the message its own frozen copy of
 * the list. mergeFrom overwrites only the scalars the source has set and appends the source's
 * messages after ours.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of Chat$LatestResult; build() refuses a message with a required field unset.
 */
public final class Chat$LatestResult$Builder extends GeneratedMessage.Builder<Chat$LatestResult$Builder> implements Chat$LatestResultOrBuilder {
	/**
	 * Bit 1 marks id and bit 2 marks count; for example, 3 means both were set, and 0 means both
	 * read as defaults.
	 */
	private int bitField0_;
	private long id_ = 0L;
	private int count_ = 0;
	private List msg_ = new ArrayList();

	Chat$LatestResult$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$LatestResult$Builder(Object parent) {
	}

	static Chat$LatestResult$Builder create() {
		return new Chat$LatestResult$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_LatestResult_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$LatestResult.class, Chat$LatestResult$Builder.class);
	}

	public Chat$LatestResult getDefaultInstanceForType() {
		return Chat$LatestResult.getDefaultInstance();
	}

	public Chat$LatestResult build() {
		Chat$LatestResult result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$LatestResult buildPartial() {
		Chat$LatestResult result = new Chat$LatestResult(this);
		result.id_ = id_;
		result.count_ = count_;
		// A fresh ArrayList is wrapped, not msg_, so addMsg or setMsg after building cannot change
		// the returned message's entries.
		result.msg_ = Collections.unmodifiableList(new ArrayList(msg_));
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$LatestResult$Builder mergeFrom(Chat$LatestResult other) {
		if (other == Chat$LatestResult.getDefaultInstance()) {
			return this;
		}
		if (other.hasId()) {
			setId(other.getId());
		}
		if (other.hasCount()) {
			setCount(other.getCount());
		}
		if (!other.msg_.isEmpty()) {
			// An empty source list leaves ours and skips onChanged; otherwise its entries go after
			// ours, so 1 plus 4 gives 5.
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

	public Chat$LatestResult$Builder setId(long value) {
		id_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$LatestResult$Builder clearId() {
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

	public Chat$LatestResult$Builder setCount(int value) {
		count_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$LatestResult$Builder clearCount() {
		count_ = 0;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public List getMsgList() {
		// Live read-only view: later addMsg calls on this builder show through it, yet clearMsg
		// replaces msg_, leaving earlier views on the discarded list.
		return Collections.unmodifiableList(msg_);
	}

	public int getMsgCount() {
		return msg_.size();
	}

	public Chat$Msg getMsg(int index) {
		return (Chat$Msg) msg_.get(index);
	}

	public Chat$LatestResult$Builder setMsg(int index, Chat$Msg value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// ArrayList.set throws IndexOutOfBoundsException unless the index is below getMsgCount();
		// it replaces an entry and never grows the list.
		msg_.set(index, value);
		onChanged();
		return this;
	}

	public Chat$LatestResult$Builder addMsg(Chat$Msg value) {
		if (value == null) {
			throw new NullPointerException();
		}
		msg_.add(value);
		onChanged();
		return this;
	}

	public Chat$LatestResult$Builder clearMsg() {
		// A new list is assigned instead of clearing in place, so a message or view that wraps the
		// old list is unaffected.
		msg_ = new ArrayList();
		onChanged();
		return this;
	}
}
