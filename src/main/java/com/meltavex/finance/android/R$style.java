/*
 * Has no members; it provides no constants to callers.
 */
package com.meltavex.finance.android;

public final class R$style {

}
