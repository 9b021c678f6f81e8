package com.tellato.android.ads;

/**
 * a rewarded ad show listener
 */
public interface ActionAdRewardListener {
    /**
     * Success carries the reward's name and amount.
     */
    void startActionSuccess(String rewardName, int rewardAmount);

    /**
     * Failure carries no reward data.
     */
    void startActionFailed();
}
