package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import coil.request.ImageRequest

/** The image loader that [rememberImagePainter] uses to execute its requests. */
val LocalImageLoader = ImageLoaderProvidableCompositionLocal()

/**
 * Return a new [ImagePainter] that executes an [ImageRequest] built for [data].
 *
 * @param data The [ImageRequest.data] to execute.
 * @param onExecute Called to decide whether the request should be executed.
 * @param builder An optional lambda to configure the [ImageRequest].
 */
@Composable
inline fun rememberImagePainter(
    data: Any?,
    onExecute: ImagePainter.ExecuteCallback = ImagePainter.ExecuteCallback.Default,
    builder: ImageRequest.Builder.() -> Unit = {}
): ImagePainter {
    // Read during composition, so the painter uses whichever loader is provided at this point in
    // the tree.
    val imageLoader = LocalImageLoader.current
    val context = LocalContext.current
    // The request is rebuilt, and builder runs again, on every recomposition of the caller.
    val request = ImageRequest.Builder(context)
        .data(data)
        .apply(builder)
        .build()
    return rememberImagePainter(request, imageLoader, onExecute)
}

/**
 * Return a new [ImagePainter] that executes an [ImageRequest].
 *
 * @param request The request to execute.
 * @param onExecute Called to decide whether the request should be executed.
 */
@Composable
inline fun rememberImagePainter(
    request: ImageRequest,
    onExecute: ImagePainter.ExecuteCallback = ImagePainter.ExecuteCallback.Default,
): ImagePainter {
    // Same as passing LocalImageLoader.current explicitly to the three-argument overload.
    return rememberImagePainter(request, LocalImageLoader.current, onExecute)
}
