// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): the answer to buy().
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;
}
