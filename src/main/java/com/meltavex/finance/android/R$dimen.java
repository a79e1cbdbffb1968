/*
 * Empty final class with no declared fields or methods.
 */
package com.meltavex.finance.android;

public final class R$dimen {

}
