package animation.easing;

import animation.EasingFunction;

/**
 * 功    能：Easing equation function for a circular (sqrt(1-t^2)) easing in:
 * accelerating from zero velocity.
 */
public class CircularEaseIn extends EasingFunction {

    public CircularEaseIn(float percentProgress) {
        super(percentProgress);
    }

    @Override
    public Float evaluate(float elapsedTimeInSeconds, float initialValue, float amountOfChange, float totalDurationOfChange) {
        // Elapsed past the duration makes 1 - t*t negative and the result NaN; a zero duration
        // also gives NaN.
        float t = elapsedTimeInSeconds / totalDurationOfChange;
        // At half time, t = 0.5: 1 - sqrt(0.75) ≈ 0.134, so 13.4% of the change is applied.
        return -amountOfChange * ((float) Math.sqrt(1 - t * t) - 1) + initialValue;
    }

}
