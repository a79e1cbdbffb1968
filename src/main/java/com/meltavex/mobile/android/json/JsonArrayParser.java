/*
 * Holds only the nested IItemParser interface, which declares no methods.
 */
package com.meltavex.mobile.android.json;

public class JsonArrayParser {
	
	public interface IItemParser {
		
	}
}
