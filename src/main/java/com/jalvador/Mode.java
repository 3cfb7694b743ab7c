package com.jalvador;

/**
 * Selects how many swipe items may be open at the same time.
 */
public enum Mode {
    /**
     * Single: indicate only one item be opened/closed.
     * Multiple: indicate there are multiple items can be opened/closed at same time.
     */
    Single, Multiple
}
