/*
 * Turns camera2 YUV frames into rotated, mirrored Bitmaps and tears down the capture pipeline.
 * processImage packs the Y plane and the interleaved V/U samples into an NV21 array, compresses it
 * to JPEG, and decodes the result. The finished bitmap is published through volatile fields, so
 * another thread can read the newest frame and its time. release closes the session, the device
 * and the reader, stops the background thread, and clears the frame time.
 */
package app.media.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.Image;
import android.media.ImageReader;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FrameCapture {
    public HandlerThread backgroundThread;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public ImageReader imageReader;
    public int rotation;

    public volatile Bitmap latestBitmap;
    public volatile long lastFrameTime;
    /**
     * Reused across frames and reallocated only when the frame size changes; it holds
     * width*height*3/2 bytes.
     */
    public byte[] yuvBuffer;

    public final void processImage(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int yLen = width * height;
        // For 640x480, yLen is 307200 and uvLen is 153600, so the buffer holds 460800 bytes.
        int uvLen = yLen / 2;
        if (yuvBuffer == null || yuvBuffer.length != yLen + uvLen) {
            yuvBuffer = new byte[yLen + uvLen];
        }
        
        Image.Plane yPlane = image.getPlanes()[0];
        ByteBuffer yBuffer = yPlane.getBuffer();
        // When the row stride equals the width, the luma rows are contiguous and one bulk copy
        // from the buffer's current position is enough. Otherwise each row is copied separately,
        // skipping the padding at the end of every row.
        if (yPlane.getRowStride() == width) {
            yBuffer.get(yuvBuffer, 0, yLen);
        } else {
            int position = 0;
            for (int y = 0; y < height; y++) {
                ((Buffer) yBuffer).position(y * yPlane.getRowStride());
                yBuffer.get(yuvBuffer, position, width);
                position += width;
            }
        }

        Image.Plane uPlane = image.getPlanes()[1];
        Image.Plane vPlane = image.getPlanes()[2];
        ByteBuffer uBuffer = uPlane.getBuffer();
        ByteBuffer vBuffer = vPlane.getBuffer();
        int uvPos = yLen;
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        
        // Interleave V and U samples after the Y plane (NV21 layout)
        for (int y = 0; y < halfHeight; y++) {
            for (int x = 0; x < halfWidth; x++) {
                // Absolute reads through the row and pixel strides work for both interleaved
                // (pixel stride 2) and planar (pixel stride 1) chroma, and they leave the buffer
                // position untouched. Writing V before U gives NV21's VU order.
                int vIndex = y * vPlane.getRowStride() + x * vPlane.getPixelStride();
                yuvBuffer[uvPos++] = vBuffer.get(vIndex);
                int uIndex = y * uPlane.getRowStride() + x * uPlane.getPixelStride();
                yuvBuffer[uvPos++] = uBuffer.get(uIndex);
            }
        }

        // Passing null strides tells YuvImage that the array is tightly packed, which the copy
        // above guarantees.
        YuvImage yuvImage = new YuvImage(yuvBuffer, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses the full frame at JPEG quality 80.
        yuvImage.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 80, out);
        byte[] jpegData = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        
        // If decoding fails, latestBitmap and lastFrameTime keep the previous frame's values.
        if (bitmap == null) return;

        // Rotate, then mirror horizontally
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postScale(-1, 1);
        // The matrix rotates first and then mirrors. createBitmap fits the transformed bounds and
        // filters because the last argument is true.
        latestBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // elapsedRealtime is monotonic, so readers can measure how old a frame is; release sets
        // this back to 0.
        lastFrameTime = SystemClock.elapsedRealtime();
    }

    /**
     * Each close is wrapped on its own, so one failure does not stop the later resources from
     * being released and their fields from being cleared.
     */
    public final void release() {
        try { if (captureSession != null) captureSession.close(); } catch (Exception ignored) {}
        captureSession = null;
        try { if (cameraDevice != null) cameraDevice.close(); } catch (Exception ignored) {}
        cameraDevice = null;
        try { if (imageReader != null) imageReader.close(); } catch (Exception ignored) {}
        imageReader = null;
        // quitSafely lets messages already due on the thread finish before it exits.
        if (backgroundThread != null) backgroundThread.quitSafely();
        backgroundThread = null;
        lastFrameTime = 0L;
    }
}
