/*
 * Holds the host names whose image URLs reduceUrl may rewrite; isWhiteNameUrl matches them as
 * substrings.
 */
package com.meltavex.mobile.android.img.recycling;

import java.util.ArrayList;

final class WhiteNameHostList extends ArrayList {
    WhiteNameHostList() {
        super();
        {
            add("img-a.example");
            add("img-b.example");
            add("img-c.example");
            add("img-d.example");
        }
    }
}
