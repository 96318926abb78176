/*
 * Platform ad operations keyed by placement string: loading with a callback, banner visibility and
 * display, readiness checks and a global enable switch.
 */
package fi.braretec.framework.ads;

/**
 * Ads for mobile devices.
 */
public interface AdService {
    public void loadAd(AdCallback listener, String placement, boolean watchInterstitialCloses);
    public void setBannerVisible(String placement, boolean visible);
    public void showBanner(String placement);
    public boolean isReady(String placement);
    public void setEnabled(boolean enabled);
}
