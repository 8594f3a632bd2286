/*
 * Hosts a full-screen code scanner that reads every supported format and asks for camera
 * permission as soon as it is created. Button and overlay taps go to ScannerClickListener, each
 * with its own integer, while decoded results, scan errors and the permission answer all go to
 * ScannerResultCallback bound to this activity. The camera preview follows the lifecycle: it
 * starts on resume and on a tap of the scanner view, and it stops on pause, where scanActive is
 * also cleared.
 */
package com.galdafen.droid.minovan.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import backpress.registerWithOnBackPressedDispatcher2
import com.galdafen.droid.minovan.R
import com.xiaopo.flying.scanner.scanner.CodeScannerView
import app.sticker.callbacks.BaseActivity
import app.sticker.callbacks.ScannerClickListener
import app.sticker.callbacks.ScannerResultCallback
import databinding.ScannerBinding
import scanner.CodeScanner
import app.minovan.ui.LoadingDialog
import java.util.concurrent.atomic.AtomicBoolean

class ScannerActivity : BaseActivity() {

    lateinit var scannerBinding: ScannerBinding
    lateinit var codeScanner: CodeScanner
    lateinit var cameraResultLauncher: ActivityResultLauncher<String>

    /**
     * Starts false and is reset to false in onPause, so a scan counted as active never carries
     * over a pause.
     */
    val scanActive = AtomicBoolean(false)

    var progressDialog: LoadingDialog? = null

    companion object {

        const val DEFAULT_VALUE = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )

        scannerBinding = ScannerBinding.inflate(layoutInflater)

        setContentView(scannerBinding.root)

        // The listener receives this activity together with an integer that tells apart the back
        // button (0), the gallery (1) and the overlay (2).
        scannerBinding.backButton.setOnClickListener(ScannerClickListener(this, 0))
        // The gallery reads a code from a picked image; a tap on a failed scan's overlay scans again.
        scannerBinding.galleryButton.setOnClickListener(ScannerClickListener(this, 1))
        scannerBinding.overlay.setOnClickListener(ScannerClickListener(this, 2))

        scannerBinding.flashButton.setOnClickListener{

        }

        val backPressAction : () -> Unit = {
            finish()
        }

        // The system back gesture and the back key close the scanner in the same way, through
        // finish().
        registerWithOnBackPressedDispatcher2(onBackPressedDispatcher, this) {
            backPressAction()
        }

        val codeScannerView = findViewById<CodeScannerView>(R.id.scanner_view)!!
        codeScanner = CodeScanner(this, codeScannerView)
        codeScanner.camera = -1
        codeScanner.formats = CodeScanner.ALL_FORMATS
        codeScanner.prepare()
        codeScanner.autoFocusMode = 2
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false
        // One callback type handles both decoded codes and scanner errors.
        codeScanner.decodeCallback = ScannerResultCallback(this@ScannerActivity)
        codeScanner.errorCallback = ScannerResultCallback(this@ScannerActivity)
        // Tapping the scanner view starts the preview again, for example after a decode has paused
        // it.
        codeScannerView.setOnClickListener{
            codeScanner.startPreview()
        }
        cameraResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ScannerResultCallback(this@ScannerActivity)
        )
        // The request starts as soon as the activity is created, and the granted or denied answer
        // goes to the same callback type as the scan results.
        cameraResultLauncher.launch(Manifest.permission.CAMERA)
    }



    /**
     * The preview is stopped before super.onPause so the camera is released while the activity is
     * still pausing.
     */
    override fun onPause() {
        codeScanner.stopPreview()
        scanActive.set(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the launcher from holding this destroyed activity.
        cameraResultLauncher.unregister()
    }
}
