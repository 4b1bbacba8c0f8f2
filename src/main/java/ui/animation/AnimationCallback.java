/*
 * Callback for animator frames, ImageView updates and an int result with a message.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface AnimationCallback {
    void onAnimationStep(ValueAnimator animation);
    void applyToImage(ImageView imageView);
    void onResult(int result,String msg);
}
