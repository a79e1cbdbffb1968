/*
 * Empty final class; it contains no fields or methods.
 */
package com.meltavex.finance.android;

public final class R$string {

}
