package com.jalvador;

/**
 * Drag from which edge to show the bottom view.
 */
public enum DragEdge {
    /**
     * The order of the constants matches the order of DragEdge.values().
     */
    Left, Right, Top, Bottom,
}
