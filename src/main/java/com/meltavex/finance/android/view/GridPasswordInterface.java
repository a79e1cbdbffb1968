/*
 * Declares an empty, package-private interface with no methods.
 */
package com.meltavex.finance.android.view;

interface GridPasswordInterface {

}
