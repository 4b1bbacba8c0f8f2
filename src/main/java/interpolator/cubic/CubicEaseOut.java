package interpolator.cubic;

import interpolator.Easing;

public class CubicEaseOut extends Easing {
    public CubicEaseOut(float ratio) {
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
        // t/d-1 runs from -1 to 0, so the curve starts at b and ends at b+c.
        return c*((t=t/d-1)*t*t + 1) + b;   // y = c((t - 1)³ + 1) + b
    }
}
