/*
 * Collects optional lambdas for one image load, set either by assigning the nullable properties or
 * through the builder-style methods of the same names. A listener such as GlideListener reads the
 * properties and invokes each one only if it is non-null, so unset handlers are silently skipped.
 * configOptions stores a receiver lambda for ImageConfigImpl.Builder without applying it here.
 */
package app.glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.welsalix.fly.imageloader.glide.ImageConfigImpl
import com.bumptech.glide.request.target.Target

class ImageCallbacks<T> {

    /**
     * Null until options is called; storing it does not run the lambda.
     */
    var configOptions: (ImageConfigImpl.Builder.() -> Unit)? = null

    var onSuccess: ((
        resource: T?,
        model: Any?,
        target: Target<T>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) -> Unit)? = null

    var onFail: ((
        exception: GlideException?,
        model: Any?,
        target: Target<T>?,
        isFirstResource: Boolean
    ) -> Unit)? = null

    /**
     * Runs after onSuccess or onFail. On failure, resource and dataSource are null; on success,
     * exception is null.
     */
    var onComplete: ((
        resource: T?,
        exception: GlideException?,
        model: Any?,
        target: Target<T>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) -> Unit)? = null

    /**
     * Each call replaces the earlier lambda rather than adding to it, so the last registration
     * wins; the same holds for onSuccess, onFail and onComplete.
     */
    fun options(options: ImageConfigImpl.Builder.() -> Unit) {
        this.configOptions = options
    }

    fun onSuccess(
        onSuccess: (
            resource: T?,
            model: Any?,
            target: Target<T>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ) -> Unit
    ) {
        this.onSuccess = onSuccess
    }

    fun onFail(
        onFail: (
            exception: GlideException?,
            model: Any?,
            target: Target<T>?,
            isFirstResource: Boolean
        ) -> Unit
    ) {
        this.onFail = onFail
    }

    fun onComplete(
        onComplete: (
            resource: T?,
            exception: GlideException?,
            model: Any?,
            target: Target<T>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ) -> Unit
    ) {
        this.onComplete = onComplete
    }
}
