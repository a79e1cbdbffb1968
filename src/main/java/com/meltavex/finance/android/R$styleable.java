/*
 * Holds eleven public static int arrays whose values are used by position, so reordering entries
 * shifts the index of every later value.
 */
package com.meltavex.finance.android;

public final class R$styleable {

    /**
     * Nine values; 16842964 sits at index 1 here and at index 0 in styleableAttrs10, so the same
     * value is read through different positions.
     */
    public static final int[] styleableAttrs01 = {
        16842948, 16842964, 2130772162, 2130772164, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170
    };

    public static final int[] styleableAttrs02 = {
        2130772144
    };

    public static final int[] styleableAttrs03 = {
        2130772125, 2130772126, 2130772127, 2130772128
    };

    public static final int[] styleableAttrs04 = {
        2130772141, 2130772142
    };

    public static final int[] styleableAttrs05 = {
        2130772143
    };

    public static final int[] styleableAttrs06 = {
        2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155
    };

    public static final int[] styleableAttrs07 = {
        2130772145
    };

    public static final int[] styleableAttrs08 = {
        2130772146, 2130772147
    };

    /**
     * The longest array has twelve values, and they run consecutively from 2130772129 to
     * 2130772140.
     */
    public static final int[] styleableAttrs09 = {
        2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140
    };

    public static final int[] styleableAttrs10 = {
        16842964, 2130772163, 2130772184, 2130772185, 2130772186
    };

    public static final int[] styleableAttrs11 = {
        2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121
    };
}
