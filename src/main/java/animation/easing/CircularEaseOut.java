package animation.easing;

import animation.EasingFunction;

/**
 * 功    能：Easing equation function for a circular (sqrt(1-t^2)) easing out:
 * decelerating from zero velocity.
 */
public class CircularEaseOut extends EasingFunction {

    public CircularEaseOut(float percentProgress) {
        super(percentProgress);
    }

    @Override
    public Float evaluate(float elapsedTimeInSeconds, float initialValue, float amountOfChange, float totalDurationOfChange) {
        // Moves t into [-1, 0]; at half time t = -0.5 gives sqrt(0.75) ≈ 0.866, so 86.6% of the
        // change.
        float t = (elapsedTimeInSeconds / totalDurationOfChange - 1);
        // Negative elapsed, or elapsed past twice the duration, makes 1 - t*t negative and the
        // result NaN.
        return amountOfChange * (float) Math.sqrt(1 - t * t) + initialValue;
    }

}
