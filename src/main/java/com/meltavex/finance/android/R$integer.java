/*
 * Has no fields or methods; it supplies no values.
 */
package com.meltavex.finance.android;

public final class R$integer {

}
