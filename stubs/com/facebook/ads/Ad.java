// Stand-in for Audience Network Ad (not served here): what banners and interstitials have in common.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
