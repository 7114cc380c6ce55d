package com.ellarex.jimoyue.customload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Drags a card view with one pointer and tilts it while dragging. On release it either flings the
 * card past the parent's edge or springs it back to where it started. All geometry is read once in
 * the constructor.
 */
public class SwipeCardTouchListener implements View.OnTouchListener {

    private static final String TAG = SwipeCardTouchListener.class.getSimpleName();

    // The active pointer id
    private int pointerId = MotionEvent.INVALID_POINTER_ID;
    private View view = null;
    private final float originX, originY;
    private float downX, downY;
    private float currentX, currentY;
    private final float halfWidth;
    private final int viewWidth, viewHeight;
    private final int parentWidth;
    private final SwipeCallback callback;
    private final Object data;
    private float rotationFactor;

    private final int leftDirection = 0, rightDirection = 1;
    private int swipeDirection;

    protected interface SwipeCallback {
        /**
         * Called when a swipe to the left has finished, i.e. the Card has
         * finished animating left.
         *
         * @param data the associated data object
         */
        void onSwipeLeft(Object data);

        /**
         * Called when a swipe to the right has finished, i.e. the Card has
         * finished animating right.
         *
         * @param data the associated data object
         */
        void onSwipeRight(Object data);

        /**
         * Called when the user taps on the Card.
         *
         * @param data the associated data object
         */
        void onTap(Object data);

        /**
         * Called when the Card has finished swiping.
         */
        void onSwipeFinished();

        /**
         * Called when the percentage of the swipe motion has changed.
         * The fraction is described in a range of -1.0 (swipe left) and
         * 1.0 (swipe right).
         *
         * @param fraction the percentage in the range -1.0 to 1.0
         */
        void onProgressChanged(float fraction);
    }

    public SwipeCardTouchListener(final View view,
                                  Object data,
                                  float rotationFactor,
                                  final SwipeCallback callback) {
        this.view = view;
        // The origin is captured here and never updated; spring-back and exit rotation are always
        // measured from it.
        this.originX = view.getX();
        this.originY = view.getY();
        this.viewHeight = view.getHeight();
        this.viewWidth = view.getWidth();
        this.halfWidth = viewWidth/2f;
        this.data = data;
        // The parent must be a laid-out ViewGroup. The cast fails otherwise, and a zero width
        // turns every later division by parentWidth into infinity or NaN.
        this.parentWidth = ((ViewGroup)view.getParent()).getWidth();
        this.rotationFactor = rotationFactor;
        this.callback = callback;
    }

    // y value at x on the line through the origin and the current position
    private float lineValueAt(int x) {
        float[] xs = new float[]{originX, currentX};
        float[] ys = new float[]{originY, currentY};
        LinearRegression line = new LinearRegression(xs, ys);
        return (float)line.intercept() + (float)line.slope() * x;
    }

    /**
     * Exit tilt grows the further the origin sits from the parent's right edge. Example:
     * parentWidth 1000, originX 100, rotationFactor 10 gives (900*2*10)/1000 = 18 degrees. The
     * sign flips for a lower-half grab and again for a left exit.
     */
    private float getRotationFor(boolean swipeLeft) {
        float delta = ((parentWidth - originX) * 2 * rotationFactor) / parentWidth;
        delta = swipeDirection == rightDirection ? -delta : delta;
        return swipeLeft ? -delta : delta;
    }

    /**
     * Maps the card centre (currentX is the left edge) between the two thresholds onto -1..1.
     * Example: parentWidth 1000 gives thresholds 250 and 750; a centre at 500 yields 2*250/500 - 1
     * = 0.
     */
    private float getSwipeProgress() {
        float result;
        if (isPastLeftEdge()) {
            result = -1;
        } else if (isPastRightEdge()) {
            result = 1;
        } else {
            float dist = (currentX + halfWidth) - getLeftThreshold();
            float maxDist = getRightThreshold() - getLeftThreshold();
            result = (2f * dist) / maxDist - 1f;
        }
        return result;
    }

    /**
     * Check if the coordinates of the Card have passed a threshold for swipe.
     * If not, return it to the starting point. Notify the callback whether a
     * swipe occurred.
     *
     * @return always false
     */
    private boolean onRelease() {
        if (isPastLeftEdge()) {
            // Exit y is taken where the card is one full width past the left edge.
            animateOut(true, lineValueAt(-viewWidth), 100);
            callback.onProgressChanged(-1.0f);
        } else if (isPastRightEdge()) {
            animateOut(false, lineValueAt(parentWidth), 100);
            callback.onProgressChanged(1.0f);
        } else {
            // Measured before currentX is zeroed below.
            float distance = Math.abs(currentX - originX);
            // Zeroing makes the next ACTION_DOWN re-read the position from the view.
            currentX = 0;
            currentY = 0;
            downX = 0;
            downY = 0;
            view.animate()
                    .setDuration(200)
                    .setInterpolator(new OvershootInterpolator(1.5f))
                    .x(originX)
                    .y(originY)
                    .rotation(0);
            callback.onProgressChanged(0.0f);
            // Only horizontal travel under 4 px counts as a tap; vertical movement is ignored.
            if (distance < 4) {
                callback.onTap(data);
            }
        }
        return false;
    }

    private boolean isPastLeftEdge() {
        return (currentX + halfWidth) < getLeftThreshold();
    }

    private boolean isPastRightEdge() {
        return (currentX + halfWidth) > getRightThreshold();
    }

    /**
     * Example: viewWidth 300 gives 300/cos45 ≈ 424.3, so the margin is about 124.3, roughly 0.414
     * of the width.
     */
    private float getOffscreenMargin() {
        // amount the card needs to move so the edge can be seen (for rotation)
        float angle = 45;
        float cos = (float)Math.cos(Math.toRadians(angle));
        float margin = viewWidth / cos;
        return margin - viewWidth;
    }

    /**
     * A card centre left of one quarter of the parent's width counts as a left swipe.
     */
    public float getLeftThreshold() {
        return parentWidth / 4f;
    }

    /**
     * Set by animateOut and cleared at the end of its animation; only animateOutLeft and
     * animateOutRight check it.
     */
    private boolean animating = false;

    /**
     * Animates the card out to the left unless an animation is running.
     *
     * @param duration animation duration in milliseconds
     */
    public void animateOutLeft(long duration) {
        if (!animating) {
            animateOut(true, originY, duration);
        }
    }

    /**
     * Animates the card off screen to the left or right and notifies the
     * callback when the animation has ended.
     *
     * @param toLeft   true to move the card out to the left
     * @param y        target y position
     * @param duration animation duration in milliseconds
     */
    public void animateOut(final boolean toLeft, float y, long duration) {
        animating = true;
        // The target lies past the parent edge plus the margin, so the rotated corner is off
        // screen too.
        float posX = toLeft ? -viewWidth - getOffscreenMargin() : parentWidth + getOffscreenMargin();
        view.animate()
                .setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .x(posX)
                .y(y)
                .setListener(new AnimatorListenerAdapter() {
                    // onSwipeFinished always runs before the side-specific callback. animating is
                    // still true inside them, so a swipeLeft or swipeRight made from a callback is
                    // ignored. onAnimationEnd also runs when the animation is cancelled.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (toLeft) {
                            callback.onSwipeFinished();
                            callback.onSwipeLeft(data);
                        } else {
                            callback.onSwipeFinished();
                            callback.onSwipeRight(data);
                        }
                        animating = false;
                    }
                })
                .rotation(getRotationFor(toLeft));
    }

    /**
     * A card centre right of three quarters of the parent's width counts as a right swipe.
     */
    public float getRightThreshold() {
        return (parentWidth * 3) / 4f;
    }

    /**
     * Animates the card out to the right unless an animation is running.
     *
     * @param duration animation duration in milliseconds
     */
    public void animateOutRight(long duration) {
        if (!animating) {
            animateOut(false, originY, duration);
        }
    }

    /**
     * Goes straight to originY with no drag path, over a fixed 200 ms.
     */
    public void swipeLeft() {
        animateOutLeft(200);
    }

    public void swipeRight() {
        animateOutRight(200);
    }

    public boolean isPointerDown() {
        return pointerId != MotionEvent.INVALID_POINTER_ID;
    }

    /**
     * Reads (0, 0) after a release that sprang the card back.
     */
    public PointF getPosition() {
        return new PointF(currentX, currentY);
    }

    /**
     * Always returns true, so the view consumes every event it receives.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean onTouch(View view, MotionEvent event) {
        float x = 0;
        float y = 0;
        boolean success = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(0);

                try {
                    x = event.getX(pointerId);
                    y = event.getY(pointerId);
                    success = true;
                } catch (IllegalArgumentException ex) {
                    Log.w(TAG, "Exception in onTouch(view, event) : " + pointerId, ex);
                }

                if (success) {
                    downX = x;
                    downY = y;

                    // to prevent an initial jump of the magnitude of
                    // (downX,downY) away from (currentX,currentY)
                    if (currentX == 0) {
                        currentX = this.view.getX();
                    }
                    if (currentY == 0) {
                        currentY = this.view.getY();
                    }

                    // A grab in the upper half sets leftDirection and a lower-half grab sets
                    // rightDirection. The rotation sign flips with it, so the card pivots around
                    // where it was held.
                    if (y < viewHeight / 2) {
                        swipeDirection = leftDirection;
                    } else {
                        swipeDirection = rightDirection;
                    }
                }

                // Keeps a scrolling parent from taking over the gesture mid-drag.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndexPointerUp =
                        (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int liftedPointerId = event.getPointerId(pointerIndexPointerUp);
                if (liftedPointerId == pointerId) {
                    // When the tracked pointer lifts, tracking moves to the other of the first two
                    // pointers.
                    final int newPointerIndex = pointerIndexPointerUp == 0 ? 1 : 0;
                    pointerId = event.getPointerId(newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final int pointerIndexMove = event.findPointerIndex(pointerId);
                final float xMove = event.getX(pointerIndexMove);
                final float yMove = event.getY(pointerIndexMove);

                // Calculate the distance moved
                final float dx = xMove - downX;
                final float dy = yMove - downY;

                // Move the frame
                currentX += dx;
                currentY += dy;

                // calculate swipe
                float delta = ((currentX - originX) * 2 * rotationFactor) / parentWidth;
                delta = swipeDirection == rightDirection ? -delta : delta;

                // set the item with the updated transformations
                this.view.setX(currentX);
                this.view.setY(currentY);
                this.view.setRotation(delta);

                // notify callback progress change
                callback.onProgressChanged(getSwipeProgress());
                break;

            case MotionEvent.ACTION_UP:
                // Cleared before onRelease, so isPointerDown is false inside the callbacks.
                pointerId = MotionEvent.INVALID_POINTER_ID;
                success = onRelease();
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            // The card stays where it is; only the pointer and the intercept flag are reset.
            case MotionEvent.ACTION_CANCEL:
                pointerId = MotionEvent.INVALID_POINTER_ID;
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        return true;
    }
}
