/*
 * Receives a download's start, percentage progress, finish, and failure with a short reason.
 */
package com.hx.jrperson.VersionUpdate;

public interface DownloadListener {
    void onProgress(int progress);
    void onFinish();
    void onStart();
    void onFail(String info);

}
