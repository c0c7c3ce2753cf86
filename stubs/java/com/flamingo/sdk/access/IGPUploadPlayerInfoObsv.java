// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): hears the answer to uploadPlayerInfo().
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
