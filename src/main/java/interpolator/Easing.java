package interpolator;

import android.animation.TypeEvaluator;

/**
 * Base of the easing curves in interpolator.*: a TypeEvaluator for ValueAnimator whose fraction is mapped
 * to a time within the given duration and eased by {@link #ease(float, float, float, float)}.
 */
public abstract class Easing implements TypeEvaluator<Number> {
    private final float duration;

    public Easing(float duration) {
        this.duration = duration;
    }

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        return ease(duration * fraction, start, endValue.floatValue() - start, duration);
    }

    public abstract Float ease(float t, float b, float c, float d);
}
