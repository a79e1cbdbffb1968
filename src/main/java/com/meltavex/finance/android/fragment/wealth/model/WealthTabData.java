/*
 * Declares no fields; RevenueDailyData is an empty nested type.
 */
package com.meltavex.finance.android.fragment.wealth.model;

import java.util.ArrayList;

public class WealthTabData {

    public WealthTabData() {
        new ArrayList();
    }

    public static class RevenueDailyData {
    }
}
