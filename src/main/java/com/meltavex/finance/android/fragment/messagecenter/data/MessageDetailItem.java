package com.meltavex.finance.android.fragment.messagecenter.data;

/**
 * Plain data holder with public fields; nothing here fills or checks them.
 */
public class MessageDetailItem {
    public long id; // 消息 id
    public int type;
    public String title; // 标题
    public String subtitle; // 副标题
    public String time; // 时间
    public String message; // 消息内容
    public double amount; // 金额
    public String link; // 链接
    public int transferType;
    public int orderId;
}
