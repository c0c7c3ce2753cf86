// Stand-in for the game channel's SDK (sign-in and billing, not rebuilt): the player that uploadPlayerInfo() sends.
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public String mPlayerId;
    public String mGameLevel;
    public String mServerId;
    public String mPlayerNickName;
    public String mServerName;
    public String mGameVipLevel;
    public float mBalance;
    public int mType;
    public String mPartyName;
}
