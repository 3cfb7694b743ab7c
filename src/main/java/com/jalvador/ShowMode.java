package com.jalvador;

/**
 * Sets how the top view moves while the bottom view is revealed.
 */
public enum ShowMode {
    /**
     * LayDown: when show the bottom(back), the top view will be lay down instead of disappear.
     * PullOut: when show the bottom(back), the top view will be pulled out completely.
     */
    LayDown, PullOut
}
