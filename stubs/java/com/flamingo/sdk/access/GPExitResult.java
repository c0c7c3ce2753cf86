// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): the answer to exit().
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
