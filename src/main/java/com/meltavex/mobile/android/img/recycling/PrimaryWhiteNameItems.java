package com.meltavex.mobile.android.img.recycling;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 使用实时缩图服务的主流尺寸.<br> /p/m2w120hq85lt_ {120px} <br> /p/m2w225hq85lt_ {225px} <br>
 * /p/m2w240hq85lt_ {240px} <br> /p/m2w298hq85lt_ {298px} <br> /p/m2w350hq85lt_ {350px} <br>
 * /p/m2w480hq85lt_ {480px} <br> /p/m2w512hq85lt_ {512px} <br> /p/m2w640hq85lt_ {640px} <br>
 * /p/m2w720hq85lt_ {720px} <br> /p/m2w1080hq85lt_ {1080px}<br>
 */
final class PrimaryWhiteNameItems extends ArrayList {
    /**
     * Insertion order does not matter. The list is sorted and deduplicated before use, giving 120,
     * 225, 240, 298, 350, 480, 512, 640, 720, 1080.
     */
    PrimaryWhiteNameItems() {
        super();
        {
            add(new ReducableImageUtil$WhiteNameItem(120, "/p/m2w120hq85lt_"));
    
            add(new ReducableImageUtil$WhiteNameItem(225, "/p/m2w225hq85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(298, "/p/m2w298hq85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(350, "/p/m2w350hq85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(512, "/p/m2w512hq85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(240, "/p/m2w240hq85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(480, "/p/m2w480hq85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(640, "/p/m2w640hq85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(720, "/p/m2w720hq85lt_"));
            add(new ReducableImageUtil$WhiteNameItem(1080, "/p/m2w1080hq85lt_"));
            
            // in ascending order of width pixels
            Collections.sort(this, ReducableImageUtil.WIDTH_COMPARATOR);
            // Must run after the sort, because only neighbours are compared. No width repeats
            // here, so nothing is removed.
            ReducableImageUtil.removeDuplicateWidths(this);
        }
    }
}
