// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): hears the answer to login().
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
