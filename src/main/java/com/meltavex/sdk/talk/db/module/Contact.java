package com.meltavex.sdk.talk.db.module;

import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.sdk.talk.db.orm.annotation.Column;
import com.meltavex.sdk.talk.db.orm.annotation.Table;

/**
 * A chat partner with the unread count and the highest message keys seen from them.
 */
@Table("contact")
public class Contact extends Model {

    @Column(value = "userid", notNull = true, unique = true)
    public long userid;

    @Column("unread_count")
    public int unreadCount;

    @Column("max_msg_id")
    public long maxMsgId;

    @Column("pending_max_msg_id")
    public long pendingMaxMsgId;
}
