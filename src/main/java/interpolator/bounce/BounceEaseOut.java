package interpolator.bounce;

import interpolator.Easing;

public class BounceEaseOut extends Easing {
    public BounceEaseOut(float ratio) {
        super(ratio);
    }

    /**
     * 重写二次方程求值算式
     * @param t :当前时间
     * @param b :初始值
     * @param c :改变量
     * @param d :持续时间
     */
    @Override
    public Float ease(float t, float b, float c, float d) {
        // 2.75² is 7.5625, so each parabola reaches 1 at segment edges; the dips shrink to 0.75,
        // 0.9375, 0.984375, and t=d gives exactly b+c.
        if ((t/=d) < (1/2.75f))
            return c*(7.5625f*t*t) + b;
        else if (t < (2/2.75f))
            return c*(7.5625f*(t-=(1.5f/2.75f))*t + .75f) + b;
        else if (t < (2.5/2.75))
            return c*(7.5625f*(t-=(2.25f/2.75f))*t + .9375f) + b;
        else
            return c*(7.5625f*(t-=(2.625f/2.75f))*t + .984375f) + b;
    }
}
