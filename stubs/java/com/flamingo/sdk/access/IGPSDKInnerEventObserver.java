// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): hears the SDK's own account events.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkSwitchAccount();

    void onSdkLogout();
}
