package com.meltavex.sdk.talk.db.module;

import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.sdk.talk.db.orm.annotation.Column;
import com.meltavex.sdk.talk.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * One stored chat message. Serializable so it can travel in a broadcast extra.
 */
@Table("message_history")
public class MessageHistory extends Model implements Serializable {

    @Column("type")
    public MessageType type;
}
