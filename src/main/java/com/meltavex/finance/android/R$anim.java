/*
 * Empty final class with no fields, so it supplies no constants.
 */
package com.meltavex.finance.android;

public final class R$anim {

}
