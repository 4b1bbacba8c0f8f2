package interpolator.cubic;

import interpolator.Easing;

public class CubicEaseInOut extends Easing {
    public CubicEaseInOut(float ratio) {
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
        // t/=d/2 maps time to 0..2; both branches meet at c/2+b when t is 1.
        if ((t/=d/2) < 1)
            return c/2*t*t*t + b;   // y = ct³/2 + b
        return c/2*((t-=2)*t*t + 2) + b;    // y = c((t - 2)³ + 2)/2 + b
    }
}
