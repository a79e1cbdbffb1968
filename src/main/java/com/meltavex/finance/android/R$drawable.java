/*
 * Declares nothing; any field referenced through it will not compile.
 */
package com.meltavex.finance.android;

public final class R$drawable {

}
