/*
 * Comparator over raw Map.Entry values whose keys must be Strings; other key types throw
 * ClassCastException.
 */
package com.meltavex.finance.android.utils;

import java.util.Comparator;
import java.util.Map;

// orders map entries by key length, then alphabetically by key
final class KeyLengthComparator implements Comparator{ 
    @Override
    public int compare(Object A,Object B){ 
      Map.Entry a=(Map.Entry)A;Map.Entry b=(Map.Entry)B; 
      
      // Example: "ab" precedes "abc" by length, "ab" precedes "ba" by compareTo.
      return ((String)a.getKey()).length() 
        > ((String)b.getKey()).length() ? 1: 
          ((String)a.getKey()).length() < ((String)b.getKey()).length() ? -1 : 
            ((String)a.getKey()).compareTo((String)b.getKey()); 
    }
}
