/*
 * Lists the two ad formats that an AdWrapper can be created for.
 */
package ads;

public enum AdType{
    INTERSTITIAL,
    REWARDED_VIDEO
}
