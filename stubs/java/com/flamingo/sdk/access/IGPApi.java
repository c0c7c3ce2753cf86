// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): the SDK's API.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.Application;

public interface IGPApi {
    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer);

    void login(Application application, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);

    void exit(IGPExitObsv observer);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);
}
