/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavex.mobile.android.img.recycling.cache.file;

public class FileCacheProvider$FileCacheInputStream {
}
