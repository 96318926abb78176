/*
 * Receives an ad event with whether it loaded, its placement and a numeric type.
 */
package fi.braretec.framework.ads;

public interface AdCallback {
    void onAdEvent(boolean loaded, String placement, int type);
}
