/*
 * Empty final class, so it provides no constants at all.
 */
package com.meltavex.finance.android;

public final class R$id {

}
