/*
 * Declares no fields, so no constants are available through it.
 */
package com.meltavex.finance.android;

public final class R$raw {

}
