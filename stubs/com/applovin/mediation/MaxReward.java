package com.applovin.mediation;

/**
 * Stand-in for the MAX SDK's reward, passed to reward listeners.
 */
public interface MaxReward {
}
