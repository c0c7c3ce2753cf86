// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): hears the answer to buy().
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
