/*
 * Checks two easing APIs, Easing.ease and EasingFunction.evaluate, both called as (t, b, c, d), at
 * t = 0, d/2 and d. It also checks that a CubicEaseIn can act as a ValueAnimator evaluator. The
 * two overloaded check methods hold the shared assertions, so each test passes only a curve and
 * its normalised progress at mid time.
 */
package easing;

import static org.junit.Assert.assertEquals;

import animation.EasingFunction;
import animation.easing.CircularEaseIn;
import animation.easing.CircularEaseInOut;
import animation.easing.CircularEaseOut;
import android.animation.ValueAnimator;
import interpolator.Easing;
import interpolator.bounce.BounceEaseIn;
import interpolator.bounce.BounceEaseInOut;
import interpolator.bounce.BounceEaseOut;
import interpolator.cubic.CubicEaseIn;
import interpolator.cubic.CubicEaseInOut;
import interpolator.cubic.CubicEaseOut;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L01: each curve family starts at b, ends at b + c and passes its known value at mid time. */
@RunWith(RobolectricTestRunner.class)
public class EasingTest {
  private static final float D = 1000f, B = 10f, C = 100f, E = 0.01f;

  private static void check(Easing e, float mid) {
    assertEquals(B, e.ease(0, B, C, D), E);
    // mid is the curve's progress at half time. For cubic ease-in it is 0.5³ = 0.125, so the value
    // at t = 500 is 10 + 0.125 × 100 = 22.5.
    assertEquals(B + mid * C, e.ease(D / 2, B, C, D), E);
    assertEquals(B + C, e.ease(D, B, C, D), E);
  }

  private static void check(EasingFunction e, float mid) {
    assertEquals(B, e.evaluate(0, B, C, D), E);
    assertEquals(B + mid * C, e.evaluate(D / 2, B, C, D), E);
    assertEquals(B + C, e.evaluate(D, B, C, D), E);
  }

  @Test
  public void cubicCurves() {
    check(new CubicEaseIn(D), 0.125f);
    check(new CubicEaseOut(D), 0.875f);
    check(new CubicEaseInOut(D), 0.5f);
  }

  @Test
  public void bounceCurves() {
    // Bounce ease-out at mid is 7.5625 × (0.5 - 0.5454…)² + 0.75 = 0.765625, and ease-in mirrors
    // it as 1 - 0.765625.
    check(new BounceEaseOut(D), 0.765625f);
    check(new BounceEaseIn(D), 0.234375f);
    check(new BounceEaseInOut(D), 0.5f);
  }

  @Test
  public void circularCurves() {
    // Circular ease-in at mid is 1 - √(1 - 0.25) = 1 - 0.8660254 = 0.1339746.
    check(new CircularEaseIn(D), 0.1339746f);
    check(new CircularEaseOut(D), 0.8660254f);
    check(new CircularEaseInOut(D), 0.5f);
  }

  @Test
  public void curveDrivesValueAnimator() {
    ValueAnimator animator = ValueAnimator.ofObject(new CubicEaseIn(D), 0f, 80f);
    animator.setCurrentFraction(0.5f);
    // As an evaluator the curve maps fraction 0.5 from 0 to 80 as 0 + 0.125 × 80 = 10.
    assertEquals(10f, (Float) animator.getAnimatedValue(), E);
  }
}
