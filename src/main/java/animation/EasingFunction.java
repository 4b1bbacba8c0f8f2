/*
 * Adapts a time-based easing curve to ValueAnimator: each fraction becomes elapsed time, and
 * subclasses ease from the start value by the amount of change.
 */
package animation;

import android.animation.TypeEvaluator;

/**
 * Base of the easing curves in animation.easing: a TypeEvaluator for ValueAnimator whose fraction is mapped
 * to a time within the given duration and eased by {@link #evaluate(float, float, float, float)}.
 */
public abstract class EasingFunction implements TypeEvaluator<Number> {
    private final float duration;

    public EasingFunction(float duration) {
        this.duration = duration;
    }

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        // With duration 2, fraction 0.5 and values 10 to 30, this calls evaluate(1, 10, 20, 2).
        return evaluate(duration * fraction, start, endValue.floatValue() - start, duration);
    }

    public abstract Float evaluate(float elapsedTimeInSeconds, float initialValue, float amountOfChange, float totalDurationOfChange);
}
