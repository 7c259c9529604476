/*
 * Opens the scan screen from an empty device list and drives its camera through Robolectric's
 * shadow Camera. frame paints an NV21 preview grey and draws a QR code into the top-left of its
 * luminance plane. show hands that frame to the preview callback of the CameraPreview found in the
 * activity's views. The decoded text starts pairing, and the tests read the outcome off the
 * screen. Outcomes cover a bound speaker, a refusal, a stopped backend and a server answering in
 * its place. Camera permission is granted first, except in the test of the permission tip.
 */
package com.evtebex.weezing

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.evtebex.weezing.barcode.CameraPreview
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanPairTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = TestBackend.backend
    /**
     * The scanned text is a fresh serial with a suffix, and the list shows this whole text after
     * pairing.
     */
    private val code = newSerial() + " #1"

    /** Opens Scan from the empty device list. */
    private fun openScan(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also {
        compose.waitFor { compose.shows("Scan a speaker") }
        compose.onNodeWithText("Scan a speaker").performClick()
        compose.waitForIdle()
    }

    /** A preview frame (NV21) of the camera, grey, with text's QR code in its corner unless null. */
    private fun frame(camera: Camera, text: String?): ByteArray {
        val size = camera.parameters.previewSize
        // NV21 holds width×height luma bytes followed by half as many chroma bytes, so a 640×480
        // preview takes 460800 bytes. 0x80 everywhere gives mid-grey with neutral colour.
        val frame = ByteArray(size.width * size.height * 3 / 2) { 0x80.toByte() }
        if (text != null) {
            // The code fills a square the size of the shorter side, written onto the luma rows
            // from the top-left corner.
            val side = minOf(size.width, size.height)
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
            // Dark modules get luma 0, and light ones get -1, which is 0xFF as a byte.
            for (y in 0 until side) for (x in 0 until side) frame[y * size.width + x] = if (matrix[x, y]) 0 else -1
        }
        return frame
    }

    /** Shows the Scan screen's camera a frame with text's QR code, or a grey one. */
    private fun ActivityScenario<MainActivity>.show(text: String?) {
        // The camera is reached through the view on the main thread. Either !! fails the test if
        // the preview or its camera is absent.
        val camera = read { it.window.decorView.find<CameraPreview>()!!.camera!! }
        shadowOf(camera).invokePreviewCallback(frame(camera, text))
        compose.waitForIdle()
    }

    @Test
    fun scannedCodeOpensPairWhichBindsItAndDoneGoesBackToTheList() {
        TestBackend.signIn()
        shadowOf(Weezing.instance).grantPermissions(Manifest.permission.CAMERA)
        openScan().use {
            // A grey frame decodes to nothing, so the scan screen and its preview stay.
            it.show(null)
            assertTrue(it.read { activity -> activity.window.decorView.find<CameraPreview>() != null })
            it.show(code)
            compose.waitFor { compose.shows("Speaker paired") }
            compose.onNodeWithText("Done").performClick()
            // The paired code now appears in the device list.
            compose.waitFor { compose.shows(code) }
        }
    }

    @Test
    fun withoutCameraPermissionTheTipAsksThenOpensAppDetailsOnceTheSystemWontAsk() {
        TestBackend.signIn()
        openScan().use {
            compose.onNodeWithText("Camera access needed").assertExists()
            compose.onNodeWithText("Allow").performClick()
            // Allow asks the system for the camera permission only.
            val request = it.read { activity -> shadowOf(activity).lastRequestedPermission }
            assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
            it.onActivity { activity ->
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            // After the denial, a second tap on Allow opens this app's details in Settings instead
            // of asking again.
            compose.onNodeWithText("Allow").performClick()
            val started = it.read { activity -> shadowOf(activity).nextStartedActivity }
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
            assertEquals("package:com.evtebex.weezing", started.dataString)
        }
    }

    @Test
    fun pairingASpeakerOfAnotherUserShowsTheServersMessage() {
        // The first signIn binds the code to one user, and the second signs in another user who
        // then scans it.
        TestBackend.signIn(code)
        TestBackend.signIn()
        shadowOf(Weezing.instance).grantPermissions(Manifest.permission.CAMERA)
        openScan().use {
            it.show(code)
            compose.waitFor { compose.shows("This speaker is bound to another user") }
        }
    }

    @Test
    fun pairingWithTheBackendDownShowsTheNetworkError() {
        TestBackend.signIn()
        shadowOf(Weezing.instance).grantPermissions(Manifest.permission.CAMERA)
        openScan().use {
            // The backend stops only after the screen has loaded, so the bind request alone meets
            // the closed port and the connection error text is shown.
            backend.stop()
            try {
                it.show(code)
                compose.waitFor { compose.shows("Connection refused", substring = true) }
            } finally {
                backend.start()
            }
        }
    }

    @Test
    fun pairingAnsweredFromInFrontOfTheBackendShowsTheGenericErrorOrTheMessageReadAsUtf8() {
        TestBackend.signIn()
        shadowOf(Weezing.instance).grantPermissions(Manifest.permission.CAMERA)
        // Each case answers bind with a body of the given type. HTML yields the generic error.
        // JSON yields its msg, also under an unknown charset, where the message is read as UTF-8.
        val refused = """{"code":1,"msg":"该音箱已绑定","timestamp":0,"data":null}"""
        listOf(
            Triple("text/html", "<html>Bad gateway</html>", "Unknown error"),
            Triple("application/json", refused, "该音箱已绑定"),
            Triple("application/json; charset=x-unknown", refused, "该音箱已绑定"),
        ).forEach { (type, body, shown) ->
            openScan().use {
                // Each case gets its own activity and its own server answering in place of the
                // backend.
                TestBackend.answering(body, type) {
                    it.show(code)
                    compose.waitFor { compose.shows(shown) }
                }
            }
        }
    }
}
