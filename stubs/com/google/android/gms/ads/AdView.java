// Stand-in for the ad SDK (an ad service, not run here).
package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner view, an ad service that is not run here. The app declares
 * fields of this type and calls nothing on them.
 */
public class AdView {
}
