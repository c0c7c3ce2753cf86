// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): the answer to initSdk().
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
