package scanner;

import com.xiaopo.flying.scanner.scanner.CodeScannerView;

/**
 * Stand-in for the code-scanner library's CodeScanner (a camera device, not served by the
 * registry): it keeps the settings the screen gives it and the preview state; no camera is opened,
 * so no code is ever decoded.
 */
public final class CodeScanner {
    public static final int ALL_FORMATS = -1;

    public interface DecodeCallback {
        void onDecoded(String text);
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    private final CodeScannerView view;
    private int camera;
    private int formats = ALL_FORMATS;
    private int autoFocusMode;
    private boolean autoFocusEnabled;
    private boolean flashEnabled;
    private boolean prepared;
    private boolean previewActive;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;

    public CodeScanner(android.content.Context context, CodeScannerView view) {
        this.view = view;
    }

    public int getCamera() { return camera; }
    public void setCamera(int camera) { this.camera = camera; }
    public int getFormats() { return formats; }
    public void setFormats(int formats) { this.formats = formats; }
    public int getAutoFocusMode() { return autoFocusMode; }
    public void setAutoFocusMode(int autoFocusMode) { this.autoFocusMode = autoFocusMode; }
    public boolean isAutoFocusEnabled() { return autoFocusEnabled; }
    public void setAutoFocusEnabled(boolean enabled) { this.autoFocusEnabled = enabled; }
    public boolean isFlashEnabled() { return flashEnabled; }
    public void setFlashEnabled(boolean enabled) { this.flashEnabled = enabled; }
    public DecodeCallback getDecodeCallback() { return decodeCallback; }
    public void setDecodeCallback(DecodeCallback callback) { this.decodeCallback = callback; }
    public ErrorCallback getErrorCallback() { return errorCallback; }
    public void setErrorCallback(ErrorCallback callback) { this.errorCallback = callback; }

    public void prepare() {
        prepared = true;
    }

    public void startPreview() {
        if (prepared) previewActive = true;
    }

    public void stopPreview() {
        previewActive = false;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }
}
