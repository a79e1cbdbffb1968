/*
 * Empty final class with no members declared in it.
 */
package com.meltavex.finance.android;

public final class R$layout {

}
