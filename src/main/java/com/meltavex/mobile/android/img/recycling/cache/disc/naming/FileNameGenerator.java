/*
 * Declares an empty public interface with no methods.
 */
package com.meltavex.mobile.android.img.recycling.cache.disc.naming;

public interface FileNameGenerator {
}
