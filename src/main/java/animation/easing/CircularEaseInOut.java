package animation.easing;

import animation.EasingFunction;

/**
 * 功    能：Easing equation function for a circular (sqrt(1-t^2)) easing in/out:
 * acceleration until halfway, then deceleration.
 */
public class CircularEaseInOut extends EasingFunction {

    public CircularEaseInOut(float percentProgress) {
        super(percentProgress);
    }

    @Override
    public Float evaluate(float elapsedTimeInSeconds, float initialValue, float amountOfChange, float totalDurationOfChange) {
        // t runs from 0 to 2 over the duration, and each half uses its own curve.
        float t = (elapsedTimeInSeconds / (totalDurationOfChange / 2));
        if (t < 1) {
            // At a quarter of the duration, t = 0.5 gives half of 0.134, about 6.7% of the change.
            return -amountOfChange / 2 * ((float) Math.sqrt(1 - t * t) - 1) + initialValue;
        }
        // Moves t into [-1, 0] so the second half mirrors the first; at t = 1 both branches give
        // half the change.
        t -= 2;
        return amountOfChange / 2 * ((float) Math.sqrt(1 - t * t) + 1) + initialValue;
    }

}
