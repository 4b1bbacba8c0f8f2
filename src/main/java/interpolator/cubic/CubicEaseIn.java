package interpolator.cubic;

import interpolator.Easing;

public class CubicEaseIn extends Easing {
    public CubicEaseIn(float ratio) {
        super(ratio);
    }

    /**
     * 重写三次方程求值算式
     * @param t :当前时间
     * @param b :初始值
     * @param c :改变量
     * @param d :持续时间
     */
    @Override
    public Float ease(float t, float b, float c, float d) {
        // t/=d scales time to 0..1, giving b at t=0 and b+c at t=d. Example: t=1, d=2, c=8, b=0
        // gives 1.
        return c*(t/=d)*t*t + b;    // y = ct³ + b
    }
}
