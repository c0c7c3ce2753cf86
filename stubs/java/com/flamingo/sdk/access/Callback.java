// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): hands the activity the SDK's API once it is ready.
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi api);
}
