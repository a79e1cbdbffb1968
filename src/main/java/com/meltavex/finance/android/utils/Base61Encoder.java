/*
 * Builds once, at class load, a lookup from each character of a fixed alphabet to its position in
 * that alphabet.
 */
package com.meltavex.finance.android.utils;

import java.util.HashMap;
import java.util.Map;

public class Base61Encoder
{
    private static final char[] alphabet = "ABCD123EFGHIJKabcd9efghijkLMN456opqlmnRST7OPQrstUW8XZYuwv0yzx".toCharArray();

    private static Map charIndexMap = new HashMap();

    static
    {
        for(int i = 0, length = alphabet.length; i < length; ++i)
        {
            // Keys are the character code minus '0', not the character itself, so any lookup must
            // apply the same offset.
            charIndexMap.put((int)alphabet[i] - '0', i);
        }
    }

}
