// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): hears the answer to initSdk().
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
