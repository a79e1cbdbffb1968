/*
 * Empty final class; it holds no fields and no methods.
 */
package com.meltavex.finance.android;

public final class R$bool {

}
