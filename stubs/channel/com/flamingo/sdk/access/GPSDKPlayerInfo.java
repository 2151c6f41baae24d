// Stand-in for the channel SDK com.flamingo.sdk.access (no registry serves it): only what the plug-in calls.
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel, mPlayerId, mPlayerNickName, mServerId, mServerName, mPartyName, mGameVipLevel, mExt;
    public float mBalance;
}
