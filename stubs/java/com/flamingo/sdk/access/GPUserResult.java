// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): the answer to login().
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;
}
