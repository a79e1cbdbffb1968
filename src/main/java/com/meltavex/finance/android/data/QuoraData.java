/*
 * Holds a question's text, its position and a list of items, with no parsing logic.
 */
package com.meltavex.finance.android.data;

import java.util.ArrayList;

public class QuoraData {
    public ArrayList items = new ArrayList(); 
    /**问答题*/
    public String text;
    public int position;
}
