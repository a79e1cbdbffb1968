package com.meltavex.finance.android.utils;

import java.util.ArrayList;

class JasonFileUtil$JasonItemInfo extends JasonFileUtil$BaseJasonItemInfo
{

    /**
     * Paths of the cache files currently tracked for this type.
     */
    ArrayList cachedFiles;

    public JasonFileUtil$JasonItemInfo(int _maxFileCount)
    {
        super(_maxFileCount);
        cachedFiles = new ArrayList();
    }
}
