// Stand-in for the IronSource ad SDK (not its code): see README, "Stand-ins". It holds no ads.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final int placementId;
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;
    private final boolean isDefault;

    public Placement(int placementId, String placementName, String rewardName, int rewardAmount, boolean isDefault) {
        this.placementId = placementId;
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.isDefault = isDefault;
    }

    public int getPlacementId() {
        return placementId;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
