package app.mediapreview

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The listener of the preview's Glide loads: tells [onResult] the loaded drawable (null when the load failed) and
 * whether it loaded. A loaded drawable still goes to the target; after a failure the target is left as [onResult]
 * set it (Glide would clear it).
 */
class PreviewRequestListener : RequestListener<Drawable> {

    @JvmField
    var onResult: (Drawable?, Boolean) -> Unit = { _, _ -> }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onResult(null, false)
        // Returning true marks the failure as handled, so Glide does not pass it on to the target,
        // which keeps whatever onResult put there.
        return true
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResult(resource, true)
        // Returning false lets Glide go on to set the drawable on the target.
        return false
    }
}
