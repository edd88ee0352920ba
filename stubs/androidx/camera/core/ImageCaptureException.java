// Stand-in for AndroidX CameraX (not served at a usable version): there is no camera device, so bound use cases get no frames.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message) {
        super(message);
    }
}
