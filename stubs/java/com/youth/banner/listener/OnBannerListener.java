package com.youth.banner.listener;

/**
 * Stand-in for Banner 1.4's click callback (not served by the registry here): the position of the
 * tapped image.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
