/*
 * Holds four constant int arrays, filled once by the static initializer when the class loads and
 * never reassigned, with lengths 1, 21, 5 and 3.
 */
package com.meltavex.mobile.renren_framework;

public final class R$styleable {
    public static final int[] attrsFive;
    public static final int[] attrsLarge;
    public static final int[] attrsSingle;
    public static final int[] attrsTriple;

    static {
        attrsSingle = new int[] { 2130772074 };
        // Twenty-one consecutive values, 2130772089 through 2130772109, so an entry's index equals
        // its value minus 2130772089.
        attrsLarge = new int[] { 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109 };
        attrsFive = new int[] { 16843037, 2130772110, 2130772111, 2130772112, 2130772113 };
        attrsTriple = new int[] { 2130772075, 2130772076, 2130772077 };
    }
}
