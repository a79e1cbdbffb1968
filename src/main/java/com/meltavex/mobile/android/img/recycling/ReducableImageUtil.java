/*
 * Rewrites image URLs to point at a resizing service for a requested width. reduceUrl rejects
 * empty URLs, non-positive widths, hosts not in the allow-list and .gif files. For the rest,
 * pickWhiteNameItem chooses a size from a caller-supplied list sorted by ascending width, and that
 * size's prefix replaces any existing one just before the last path segment. The size lists sort
 * and de-duplicate themselves through WIDTH_COMPARATOR and removeDuplicateWidths.
 */
package com.meltavex.mobile.android.img.recycling;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 实时缩图服务的url处理工具
 */
public class ReducableImageUtil {

    static final String TAG = "sample.user:" + ReducableImageUtil.class.getSimpleName();

    /**
     * isWhiteNameUrl matches these by substring, so a URL containing a listed name anywhere, not
     * only in its host part, is accepted.
     */
    private static final ArrayList WHITE_NAME_HOSTS = new WhiteNameHostList();
    final static Comparator WIDTH_COMPARATOR = new WidthComparator();

    static {
        // Runs after the field initializers above, so WIDTH_COMPARATOR is already set when these
        // constructors sort themselves. Moving it below this block would leave it null during
        // their sort.
        new PrimaryWhiteNameItems();
        new ThumbnailWhiteNameItems();
        String statisticTag = TAG + ":STATISTIC";
    }

    /**
     * 选出第一个宽度不小于请求宽度的缩图尺寸, 都小于时取最宽的一个
     */
    static ReducableImageUtil$WhiteNameItem pickWhiteNameItem(final int requestedWidthPixel,
            ArrayList whiteNameItems) {
        // Returns null for a null or empty list or a non-positive width; reduceUrl treats null as
        // no usable size.
        if (whiteNameItems == null || requestedWidthPixel <= 0
                || whiteNameItems.size() <= 0) {
            return null;
        }
        Iterator it = whiteNameItems.iterator();
        ReducableImageUtil$WhiteNameItem item = null;
        // Relies on ascending width order: the first item at least as wide as the request wins.
        // With widths 120, 225, 240, a request of 200 stops at 225. A request of 2000 clears item
        // on every pass and falls back to the last, widest entry.
        while (it.hasNext()) {
            item = (ReducableImageUtil$WhiteNameItem) it.next();
            if (requestedWidthPixel <= item.mWidth) {
                break;
            } else {
                item = null;
            }
        }
        item = (item == null)
                ? (ReducableImageUtil$WhiteNameItem) whiteNameItems.get(whiteNameItems.size() - 1)
                : item;
        return item;
    }

    /**
     * 尝试把原图地址替换为实时缩图服务的地址, 不满足条件时返回原地址
     */
    static String reduceUrl(ArrayList whiteNameItems, String originalUrl, int requestedWidthPixel) {
        String url = originalUrl;
        String requestMessage = "尝试使用实时缩图服务...\n请求的宽度为:requestedWidthPixel="
                + requestedWidthPixel + "\n原始地址为:originalUrl=" + url;
        // 判断是否 满足实时缩图服务使用条件
        if (TextUtils.isEmpty(url)) {
            // 地址为空
        } else if (requestedWidthPixel <= 0) {
            // 请求的宽度无效
        } else if (!isWhiteNameUrl(url)) {
            // 地址不在白名单中
        } else if (url.endsWith(".gif")) {
            // gif图片不使用实时缩图服务
        } else {
            // 选择缩图策略并准备使用实时缩图服务
            ReducableImageUtil$WhiteNameItem selectedNameListItem = pickWhiteNameItem(
                    requestedWidthPixel, whiteNameItems);
            // Can only be null here for a null or empty list, since the width was already checked
            // to be positive.
            if (selectedNameListItem == null) {
                // 没有可用的缩图尺寸
            } else {
                // 把原URL替换成实时缩图服务url
                String reducableUrl = url;
                // 使用正则表达式去掉已有的缩图前缀 /p/m..w..h..q..lt_
                reducableUrl = reducableUrl
                    .replaceAll(
                            "/p/m[0-9]+w[0-9]*h[0-9]*q[0-9]+lt_",
                            "/");
                String beforeSlash = reducableUrl.substring(0, reducableUrl.lastIndexOf("/"));
                String afterSlash = reducableUrl.substring(beforeSlash.length() + 1);
                reducableUrl = beforeSlash + selectedNameListItem.pathPrefix + afterSlash;

                url = reducableUrl;
                String successMessage = "使用实时缩图服务成功!\n缩图后的地址为: url=" + url;
            }
        }
        // Each rejected case reaches here with originalUrl unchanged.
        return url;
    }

    /**
     * 检查图片url的host是否在可以使用实时缩图服务的白名单中
     */
    static boolean isWhiteNameUrl(final String originalUrl) {
        if (originalUrl != null) {
            Iterator it = WHITE_NAME_HOSTS.iterator();
            while (it.hasNext()) {
                String hostName = (String) it.next();
                if (originalUrl.contains(hostName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 去掉按宽度排序后的列表中宽度相同的重复项
     */
    static void removeDuplicateWidths(ArrayList whiteNameItems) {
        if (whiteNameItems != null) {
            // Walks from the end, so removing index i leaves the lower, unvisited indices where
            // they were. Only neighbours are compared, so the list must already be sorted by
            // width. In each run of equal widths the earliest entry survives: 60, 60, 90 becomes
            // 60, 90.
            for (int i = whiteNameItems.size() - 1; i > 0; i--) {
                ReducableImageUtil$WhiteNameItem preItem = (ReducableImageUtil$WhiteNameItem) whiteNameItems.get(i - 1);
                ReducableImageUtil$WhiteNameItem curItem = (ReducableImageUtil$WhiteNameItem) whiteNameItems.get(i);
                if (WIDTH_COMPARATOR.compare(preItem, curItem) == 0) {
                    whiteNameItems.remove(i);
                }
            }
        }
    }

}
