/*
 * Masks text by giving a view of it in which every character reads as the first character of the
 * mask, while length and subsequences follow the source. getTransformation wraps the text on each
 * call, so the mask needs at least one character.
 */
package com.meltavex.finance.android.view;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class CustomPasswordTransformationMethod extends PasswordTransformationMethod {
	
	String maskString;
	
	public CustomPasswordTransformationMethod(String mask) {
		this.maskString = mask;
	}
	
	public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }
	
	class PasswordCharSequence implements CharSequence {
        private CharSequence source;
        public PasswordCharSequence(CharSequence source) {
            this.source = source; // Store char sequence
        }
        public char charAt(int index) {
        	// The index is not used; every position shows the same character.
        	return maskString.charAt(0);
        }
        public int length() {
            return source.length(); // Return default
        }
        public CharSequence subSequence(int start, int end) {
            // Ranges stay masked because the slice is wrapped again.
            return new PasswordCharSequence(source.subSequence(start, end)); // Return masked range
        }
    }
}
