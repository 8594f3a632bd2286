// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): a rewarded ad's reward.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    /**
     * This stub takes an Object; the real listener receives a RewardItem.
     */
    void onUserEarnedReward(Object rewardItem);
}
