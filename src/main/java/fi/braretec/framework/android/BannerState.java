/*
 * Per-banner record shared between threads, tracking placement, config, visibility and the pending
 * and started flags for BannerManager.
 */
package fi.braretec.framework.android;

import fi.braretec.framework.ads.BannerConfig;

public class BannerState {
    public volatile BannerConfig config;
    volatile String placement;
    volatile int visibility;
    volatile boolean pending, started;
    BannerAd listener;
}
