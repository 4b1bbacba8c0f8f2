package interpolator.bounce;

import interpolator.Easing;

public class BounceEaseInOut extends Easing {
    public BounceEaseIn bounceIn;
    public BounceEaseOut easeOut;
    public BounceEaseInOut(float ratio) {
        super(ratio);
        bounceIn = new BounceEaseIn(ratio);
        easeOut = new BounceEaseOut(ratio);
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
        // Each half replays a full bounce at double speed over half the change.
        if (t < d / 2f)
            return 0.5f * bounceIn.ease(t *  2f, 0f, c, d) + b;
        // Second half starts at c/2+b, which matches the first half's end value, so the curve is
        // continuous.
        return 0.5f * easeOut.ease((t * 2f - d), 0f, c, d) + c * 0.5f + b;
    }
}
