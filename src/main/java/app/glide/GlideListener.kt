/*
 * Adapts Glide request callbacks to an ImageCallbacks holder. Each load outcome is handed to
 * TaskDispatcher.dispatch, which runs the matching onSuccess or onFail handler followed by
 * onComplete. Both paths return false, so Glide still delivers the resource or error to the target
 * itself.
 */
package app.glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import util.TaskDispatcher

class GlideListener<T>(
    private val glideCallback: ImageCallbacks<T>
) : RequestListener<T> {

    override fun onResourceReady(
        resource: T?,
        model: Any?,
        target: Target<T>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        TaskDispatcher.dispatch {
            // Animated GIF results are set to loop without end before any handler sees them.
            if (resource is GifDrawable) {
                resource.setLoopCount(GifDrawable.LOOP_FOREVER)
            }
            glideCallback.onSuccess?.invoke(
                resource,
                model,
                target,
                dataSource,
                isFirstResource
            )
            // The exception slot is null here, so onComplete can tell success from failure by a
            // null exception.
            glideCallback.onComplete?.invoke(
                resource,
                null,
                model,
                target,
                dataSource,
                isFirstResource
            )
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>?,
        isFirstResource: Boolean
    ): Boolean {
        TaskDispatcher.dispatch {
            glideCallback.onFail?.invoke(
                e,
                model,
                target,
                isFirstResource
            )
            glideCallback.onComplete?.invoke(
                null,
                e,
                model,
                target,
                null,
                isFirstResource
            )
        }
        return false
    }
}
