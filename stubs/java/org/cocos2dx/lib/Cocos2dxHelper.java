// Stand-in for the cocos2d-x engine's helper: the folder the game reads its files from is the app's files folder.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    static String sRealPath = "";

    public static String getRealPath() {
        return sRealPath;
    }
}
