/*
 * Has no members, so it supplies no values to any caller.
 */
package com.meltavex.finance.android;

public final class R$color {

}
