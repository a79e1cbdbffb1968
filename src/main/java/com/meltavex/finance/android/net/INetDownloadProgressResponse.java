/*
 * Marks a kind of INetResponse by type alone and declares no methods of its own.
 */
package com.meltavex.finance.android.net;

public interface INetDownloadProgressResponse extends INetResponse {

}
