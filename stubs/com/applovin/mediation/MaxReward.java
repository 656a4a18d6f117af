package com.applovin.mediation;

/**
 * Stand-in for the MAX SDK's reward.
 */
public interface MaxReward {
    String getLabel();

    int getAmount();
}
