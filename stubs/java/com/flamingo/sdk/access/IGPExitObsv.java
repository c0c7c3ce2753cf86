// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): hears the answer to exit().
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
