// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): the answer to uploadPlayerInfo().
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
