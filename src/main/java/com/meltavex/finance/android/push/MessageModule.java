/*
 * Maps one message-box row of the ORM table "message": each public field is bound to its column by
 * annotation. The class can copy itself through clone, and toString prints only the id, unread and
 * text fields.
 */
package com.meltavex.finance.android.push;

import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.sdk.talk.db.orm.annotation.Column;
import com.meltavex.sdk.talk.db.orm.annotation.Table;

/**
 * 消息盒子数据库类
 *
 */
@Table("message")
public class MessageModule extends Model {

	/**
	 * 消息ID
	 */
	@Column(value = "notify_id ", notNull = true, unique = true)
	public String notify_id;

	/**
	 * 通知的文字内容
	 */
	@Column("copy_writing")
	public String copy_writing;

	@Column("type")
	public String type;

	/**
	 * 头像地址
	 */
	@Column("head_url")
	public String head_url;

	/**
	 * 图片url
	 */
	@Column("img_url")
	public String img_url;

	@Column("notify_type")
	public String notify_type;

	// 进入个人空间所需要的链接
	@Column("individual_url")
	public String individual_url;

	// 进入圈子所需要的链接
	@Column("group_url")
	public String group_url;

	// 新鲜事的类型
	@Column("feed_type")
	public String feed_type;

	// 新鲜事的id
	@Column("feed_id")
	public String feed_id;

	// 评论的id
	@Column("comment_id")
	public String comment_id;

	// 用户id
	@Column("from_id")
	public String from_id;

	@Column("from_name")
	public String from_name;

	@Column("reply_id")
	public String reply_id;

	@Column("reply_content")
	public String reply_content;

	@Column("comment")
	public String comment;

	/**
	 * Unread state is kept as text, not as a boolean.
	 */
	@Column(value = "unread")
	public String unread;

	/**
	 * This is a boxed type, so a row can hold null as well as true or false.
	 */
	@Column(value = "has_followed")
	public Boolean has_followed;

	@Column(value = "time")
	public String time;
	/**
	 * This is a primitive long, so a new instance starts at 0 rather than null.
	 */
	@Column(value = "relation")
	public long relation;

	public MessageModule() {
		Boolean.valueOf(false);
		Boolean.valueOf(true);
	}

	/**
	 * Returns the superclass clone cast back to this type. If that call throws
	 * CloneNotSupportedException, the trace is printed and null is returned, so callers must check
	 * for null.
	 */
	private MessageModule copyModule() {
		MessageModule model = null;
		try {
			model = (MessageModule) super.clone();
		} catch (CloneNotSupportedException e) {

			e.printStackTrace();
		}
		return model;
	}

	@Override
	public Object clone() {
		return this.copyModule();
	}

	@Override
	public String toString() {
		return "MessageModule{" + "notify_id" + notify_id + "unread" + unread + "copy_writing" + copy_writing + "}";
	}
}
