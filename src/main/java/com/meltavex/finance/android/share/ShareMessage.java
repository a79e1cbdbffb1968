package com.meltavex.finance.android.share;

/**
 * 分享消息对象
 *
 *
 */
public class ShareMessage {
    /**
     * When this is null, ShareManager.share returns without sharing and without any callback.
     */
    public ShareManager.PlatformType platformType;//分享平台
    public String url;//链接
    public String title;//标题
    public String description;//文字说明
    public byte[] thumbData;//分享缩略图
    public String imageUrl;//网络缩略图
}
