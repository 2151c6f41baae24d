// Stand-in for the channel SDK com.flamingo.sdk.access (no registry serves it): only what the plug-in calls.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public String mItemName, mPaymentDes, mItemId, mSerialNumber, mReserved;
    public String mPlayerId, mPlayerNickName, mServerId, mServerName;
    public float mItemPrice, mItemOrigPrice, mRate;
    public int mItemCount;
    public Activity mCurrentActivity;
}
