/*
 * Adds nothing to ByteArrayOutputStream; it declares no fields or methods.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import java.io.ByteArrayOutputStream;

public class EncodeOutputStream extends ByteArrayOutputStream {
}
