package interpolator.bounce;

import interpolator.Easing;

public class BounceEaseIn extends Easing {
    public BounceEaseOut easeOut;
    public BounceEaseIn(float ratio) {
        super(ratio);
        easeOut = new BounceEaseOut(ratio);
    }

    /**
     * 重写二次方程求值算式（逆序）
     * @param t :当前时间
     * @param b :初始值
     * @param c :改变量
     * @param d :持续时间
     */
    @Override
    public Float ease(float t, float b, float c, float d) {
        // Mirrors BounceEaseOut in time and value: t=0 gives b, since ease-out at d returns c.
        return c - easeOut.ease((d-t), 0f, c, d) + b;
    }
}
