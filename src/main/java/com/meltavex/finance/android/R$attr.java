/*
 * Declares no members; referencing a field through it will not compile.
 */
package com.meltavex.finance.android;

public final class R$attr {

}
