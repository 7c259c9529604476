package com.evtebex.weezing.barcode

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * The camera's preview; the text of the first QR code found in its frames goes to onScanned.
 */
@Composable
fun CameraPreviewView(onScanned: (String) -> Unit) {
    val scanned by rememberUpdatedState(onScanned)
    AndroidView(modifier = Modifier.fillMaxSize(), factory = { CameraPreview(it) { text -> scanned(text) } })
}

/**
 * Holds the camera while it is on screen and decodes each preview frame (NV21, whose first
 * width * height bytes are the luminance ZXing reads).
 */
@Suppress("DEPRECATION")
class CameraPreview(context: Context, private val onScanned: (String) -> Unit) :
    SurfaceView(context), SurfaceHolder.Callback, Camera.PreviewCallback {
    var camera: Camera? = null
        private set
    private val reader = QRCodeReader()

    init {
        holder.addCallback(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        camera = Camera.open().apply {
            setPreviewCallback(this@CameraPreview)
            startPreview()
        }
    }

    override fun onDetachedFromWindow() {
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
        super.onDetachedFromWindow()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.run {
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            return
        }
        // One code is enough: later frames are not decoded.
        camera.setPreviewCallback(null)
        onScanned(text)
    }
}
