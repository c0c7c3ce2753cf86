// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): each call logs what it got (tag GPSDK)
// and answers at once; a payment answers unpaid, unless a test's own call sets another answer.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class GPApiFactory {
    private static final String TAG = "GPSDK";
    private static int sPayAnswer = 1000;
    private static int sLogins = 0;
    private static IGPSDKInnerEventObserver sEventObserver;

    public static void getGPApiForMarshmellow(Activity activity, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallBack(new Api()));
    }

    /** For a test: the error code that payments answer with from now on (0 is paid). */
    public static void answerPaymentsWith(int errCode) {
        sPayAnswer = errCode;
    }

    /** Raises the SDK's logout event, as a player logging out in the SDK's own window would. */
    public static void logout() {
        Log.i(TAG, "logout");
        if (sEventObserver != null) {
            sEventObserver.onSdkLogout();
        }
    }

    private static class Api implements IGPApi {
        private String mUin;
        private String mToken;

        @Override
        public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer) {
            Log.i(TAG, "initSdk " + appId);
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = appId.matches("\\d+") && !appKey.isEmpty() ? 0 : 2;
            observer.onInitFinish(result);
        }

        @Override
        public void login(Application application, IGPUserObsv observer) {
            mUin = String.valueOf(++sLogins);
            mToken = UUID.randomUUID().toString();
            Log.i(TAG, "login " + mUin);
            GPUserResult result = new GPUserResult();
            result.mErrCode = 0;
            observer.onFinish(result);
        }

        @Override
        public String getLoginUin() {
            return mUin;
        }

        @Override
        public String getLoginToken() {
            return mToken;
        }

        @Override
        public void buy(GPSDKGamePayment p, IGPPayObsv observer) {
            Log.i(TAG, "buy " + p.mSerialNumber + "," + p.mItemId + "," + p.mItemName + "," + p.mItemPrice + "x" + p.mItemCount
                    + "," + p.mReserved);
            GPPayResult result = new GPPayResult();
            result.mErrCode = sPayAnswer;
            observer.onPayFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
            Log.i(TAG, "uploadPlayerInfo " + info.mPlayerId + "," + info.mPlayerNickName + "," + info.mGameLevel + ","
                    + info.mServerId + "," + info.mServerName);
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            result.mResultCode = 0;
            observer.onUploadFinish(result);
        }

        @Override
        public void exit(IGPExitObsv observer) {
            Log.i(TAG, "exit");
            GPExitResult result = new GPExitResult();
            result.mResultCode = 1;
            observer.onExitFinish(result);
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            sEventObserver = observer;
        }
    }
}
