/*
 * Builds the list of square thumbnail sizes, each width paired with its resize path prefix. It
 * then sorts the list by ascending width and drops repeated widths, so pickWhiteNameItem can take
 * the first entry that is wide enough.
 */
package com.meltavex.mobile.android.img.recycling;

import java.util.ArrayList;
import java.util.Collections;

final class ThumbnailWhiteNameItems extends ArrayList {
    ThumbnailWhiteNameItems() {
        super();
        {
            // Entries are added out of width order, such as 45 after 88; the sort below puts them
            // in order.
            add(new ReducableImageUtil$WhiteNameItem(33,
                    "/p/m3w33h33q85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(44,
                    "/p/m3w44h44q85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(66,
                    "/p/m3w66h66q85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(88,
                    "/p/m3w88h88q85lt_"));
            
            add(new ReducableImageUtil$WhiteNameItem(45,
                    "/p/m3w45h45q85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(60,
                    "/p/m3w60h60q85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(90,
                    "/p/m3w90h90q85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(120,
                    "/p/m3w120h120q85lt_"));
            
            // Widths 60 and 120 are each added a second time. Collections.sort is stable, so each
            // pair ends up side by side, and removeDuplicateWidths keeps the first-added one. The
            // 13 additions leave 11 distinct widths, from 33 to 270.
            add(new ReducableImageUtil$WhiteNameItem(60,
                    "/p/m3w60h60q85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(120,
                    "/p/m3w120h120q85lt_"));
            
            // 其它缩图
            add(new ReducableImageUtil$WhiteNameItem(160,
                    "/p/m3w160h160q85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(180,
                    "/p/m3w180h180q85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(270,
                    "/p/m3w270h270q85lt_"));
            
            // in ascending order of width pixels
            Collections.sort(this, ReducableImageUtil.WIDTH_COMPARATOR);
            // Must come after the sort, since removeDuplicateWidths only compares neighbouring
            // entries.
            ReducableImageUtil.removeDuplicateWidths(this);
        }
    }

}
