/*
 * Numbers game locations by position: value() returns the ordinal, so GP_Android, the only one,
 * gives 0.
 */
package org.cocos2dx.lib;

public enum GameLocation {
    GP_Android;

    public int value() {
        return ordinal();
    }
}
