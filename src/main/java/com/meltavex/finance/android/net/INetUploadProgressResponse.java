/*
 * An INetResponse that also receives upload start, per-chunk progress and finish calls from
 * ProgressByteArrayEntity.
 */
package com.meltavex.finance.android.net;

public interface INetUploadProgressResponse extends INetResponse {

    public void onUploadStart();

    public void onUploadProgress();

    public void onUploadFinish();

}
