package com.jalvador;

/**
 * Callbacks for a ZSwipeItem through its open and close cycle, plus offsets during a drag and
 * velocities on release.
 */
public interface SwipeListener {
    /**
     * When the SurfaceView start open.
     */
    void onStartOpen(ZSwipeItem swipeItem);

    /**
     * When the SurfaceView totally open.
     */
    void onOpen(ZSwipeItem swipeItem);

    /**
     * When the SurfaceView start close.
     */
    void onStartClose(ZSwipeItem swipeItem);

    /**
     * When the SurfaceView totally close.
     */
    void onClose(ZSwipeItem swipeItem);

    /**
     * In form of Android Touch level, provides detail events.
     */
    void onUpdate(ZSwipeItem swipeItem, int leftOffset, int topOffset);

    /**
     * When user's hands release the SurfaceView, leave it to close/open itself automatically.
     */
    void onHandRelease(ZSwipeItem swipeItem, float xVelocity, float yVelocity);

}
