// Stand-in for the cocos2d-x engine's activity: the engine is not rebuilt; the game's thread is the main thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.sRealPath = getFilesDir().getAbsolutePath() + "/";
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
