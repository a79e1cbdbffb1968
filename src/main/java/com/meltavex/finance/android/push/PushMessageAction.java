/*
 * Handles XMPP push nodes from the talk SDK. A node is accepted only when its type attribute is
 * one of the listed model codes. Its JSON body is then parsed into PushMessageData, shown as a
 * notification whose intent targets MessagePushReceiver, and announced by an unread-count
 * broadcast adding one. matchesModelType makes the accept decision for both checkActionType and
 * onRecvNode.
 */
package com.meltavex.finance.android.push;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.utils.Constant;
import com.meltavex.finance.android.utils.NotificationHelper;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.sdk.talk.Action;
import com.meltavex.sdk.talk.messagecenter.Utils;
import com.meltavex.sdk.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.node.PushMessage;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PushMessageAction extends Action {
	static {
		Long.valueOf(4 * 60 * 60 * 1000L);
	}

	/**
	 * 此类负责解析从talk返回的推送消息，并做分类处理，及相关信息的弹出。
	 */

	public PushMessageAction() {
		super(PushMessage.class);
	}

	/**
	 * These are the accepted model codes, matched by exact string in order, 27 entries in all.
	 */
	private String[] modelTypeCodes = new String[] {
			"15011", "15012", "15013", "15014", "15015", "15016", "15017", "15018", "15019", "15020",
			"15021", "15022", "15023", "15024", "15025", "15026", "15027", "15028", "15029", "15030",
			"15031", "15032", "15033", "15034", "15040", "15041", "15042" };

	@Override
	public void onRecvNode(XMPPNode node) {
		PushMessage push = (PushMessage) node;
		// An exception thrown by these checks is only printed, and processing then goes on to the
		// parsing below.
		try {
			if (!UserInfo.getInstance().isDefaultAccount()) {
				return;
			}

			// 检查数据是否非法
			if (!matchesModelType(push)) {
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The code comes from the node attributes, not from the JSON body. The body's own "type"
		// key is stored separately as jumpType.
		String type = extractType(push);
		String contentStr = Utils.getXMPPNodeValue(push.pushMsg);
		if (!TextUtils.isEmpty(contentStr)) {
			JsonObject json = JsonObject.parseObject(contentStr);
			PushMessageData data = new PushMessageData();
			data.modelType = type;
			data.parseFields(json);
			// 15035 至 15039 类型的消息不弹出通知
			if (!"15035".equals(data.modelType)
					&& !"15036".equals(data.modelType)
					&& !"15037".equals(data.modelType)
					&& !"15038".equals(data.modelType)
					&& !"15039".equals(data.modelType)) {
				// These extras reach NotificationRedirectActivity through MessagePushReceiver when
				// the notification fires its intent.
				Intent intent = new Intent(FinanceApplication.getCurrentApplication(), MessagePushReceiver.class);
				intent.putExtra("model_type", data.modelType);
				intent.putExtra("message_content", data.content);
				intent.putExtra("message_type", data.messageType);
				intent.putExtra("order_id", data.orderId);
				intent.putExtra("jump_type", data.jumpType);
				intent.putExtra("transfer_combine_type", data.transferCombineType);

				// The cast keeps the low 32 bits of the clock, so messages at different
				// milliseconds get distinct ids. The id may be negative.
				int id = (int) System.currentTimeMillis();
				NotificationHelper notificationHelper = new NotificationHelper(
						FinanceApplication.getCurrentApplication());
				notificationHelper.showNotification(id, R.drawable.push_msg_icon, R.drawable.push_msg_icon, "示例理财",
						data.content, data.content, true, true, intent, 256);

				// 通知下级模块更新未读数
				Intent updateIntent = new Intent(Constant.unreadCountUpdateAction);
				updateIntent.putExtra("model_type", data.modelType);
				updateIntent.putExtra("update_type_add", true);
				updateIntent.putExtra("update_count", 1);
				FinanceApplication.getCurrentApplication().sendBroadcast(updateIntent);
			}
		}
	}

	/**
	 * 从节点的属性中取出相应的type
	 * 
	 * @param push
	 * @return
	 */
	private static String extractType(PushMessage push) {
		// Returns the text after "type=" from the first attribute where that text is non-empty,
		// with one leading and one trailing quote removed. For example, type="15011" gives 15011.
		// It returns "" when no attribute matches or the list is null or empty.
		LinkedList<String> hList = push.pushMsg.getAttributes();
		String type = "";
		if (hList != null && hList.size() > 0) {
			for (String tmp : hList) {
				if (TextUtils.isEmpty(tmp)) {
					continue;
				}

				if (tmp.contains("type=")) {
					type = tmp.substring(tmp.indexOf("type=") + 5);
					if (TextUtils.isEmpty(type)) {
						continue;
					}
					if (type.startsWith("\"")) {
						type = type.substring(1);
					}
					if (type.endsWith("\"")) {
						type = type.substring(0, type.length() - 1);
					}
					return type;

				}
			}
		}
		return "";
	}

	@Override
	public boolean checkActionType(XMPPNode node) {
		return matchesModelType((PushMessage) node);
	}

	public class PushMessageData implements Serializable {
		String modelType;
		String content;
		String orderId;
		String messageType;

		String jumpType = "";
		String transferCombineType = "";

		/**
		 * notify_content is always copied, even when absent. The other four fields are overwritten
		 * only by non-empty values, so jumpType and transferCombineType otherwise keep "" and
		 * messageType and orderId stay null.
		 */
		public final void parseFields(JsonObject json) {
			if (null != json) {
				content = json.getString("notify_content");
				if (!TextUtils.isEmpty(json.getString("messageType"))) {
					messageType = json.getString("messageType");
				}
				if (!TextUtils.isEmpty(json.getString("orderId"))) {
					orderId = json.getString("orderId");
				}
				if (!TextUtils.isEmpty(json.getString("type"))) {
					jumpType = json.getString("type");
				}
				if (!TextUtils.isEmpty(json.getString("tpType"))) {
					transferCombineType = json.getString("tpType");
				}
			}
		}
	}

	/**
	 * 判断消息的类型
	 * 
	 * @param xmppNode
	 * @return
	 */
	private boolean matchesModelType(PushMessage xmppNode) {
		// True only when the node type is "pushcommonmsg", the node has children, its pushMsg
		// value is non-empty and the extracted code equals one of modelTypeCodes. The body is
		// parsed too, but only the code decides.
		boolean isInclude = false;

		if ("pushcommonmsg".equals(xmppNode.type)
				&& xmppNode.mChilds != null && xmppNode.mChilds.size() > 0) {
			String pushMessage = Utils.getXMPPNodeValue(xmppNode.pushMsg);

			if (!TextUtils.isEmpty(pushMessage)) {
				JsonObject json = JsonObject.parseObject(pushMessage);
				PushMessageData pushMessageData = new PushMessageData();
				pushMessageData.modelType = extractType(xmppNode);
				pushMessageData.parseFields(json);

				List<String> modelTypeList = Arrays.asList(modelTypeCodes);
				for (String modelType : modelTypeList) {
					if (modelType.equals(pushMessageData.modelType)) {
						isInclude = true;
						break;
					}
				}
			} else {
				isInclude = false;
			}
		} else {
			isInclude = false;
		}
		return isInclude;
	}

}
