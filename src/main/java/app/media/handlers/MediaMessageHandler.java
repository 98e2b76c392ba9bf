package app.media.handlers;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import app.error.StreamError;
import encoder.AudioEncoder;

/**
 * The looper handler of an encoder thread; [kind] says whose messages it runs. Kind 2 is encoder.AudioEncoder's
 * (the pause picture's H.264 encoder): 1 prepares the codec for the picture, 2 starts it and its drain thread, 4 stops
 * the thread (its run() then releases the codec). The other kinds (the audio and camera looper threads) are written
 * with their files.
 */
public final class MediaMessageHandler extends Handler {
    public final int kind;
    /** The encoder whose messages this runs (held weakly: the thread must not keep it). */
    public WeakReference<AudioEncoder> target;
    /** Kind 4's renderer, whose render loop (app.dispatch4.DispatchRunnable kind 15) made this handler (held weakly too). */
    public WeakReference<app.livestream.frame.EncoderSurfaceRenderer> rendererRef;

    public MediaMessageHandler(int kind) {
        super(Looper.myLooper());
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        AudioEncoder encoder = target == null ? null : target.get();
        if (encoder == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                try {
                    prepare(encoder);
                    encoder.encoderStatus.setState(2);
                } catch (Exception e) {
                    encoder.releaseCodec();
                    encoder.encoderStatus.setSnapshot(new StreamError("The pause picture's encoder could not be prepared: " + e.getMessage()));
                    encoder.encoderStatus.setState(0);
                }
                return;
            case 2:
                try {
                    encoder.encoder.start();
                    encoder.baseTime = System.nanoTime() / 1000;
                    encoder.running.set(true);
                    encoder.startWorker();
                    encoder.encoderStatus.setState(3);
                } catch (Exception e) {
                    encoder.encoderStatus.setSnapshot(new StreamError("The pause picture's encoder could not start: " + e.getMessage()));
                    encoder.encoderStatus.setState(0);
                }
                return;
            case 4:
                encoder.running.set(false);
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
                return;
            default:
        }
    }

    /**
     * An H.264 encoder for the picture at the encoder's size (EncoderDrainTask makes it with the stream's width and
     * height), fed the picture as one YUV 4:2:0 planar frame.
     */
    private static void prepare(AudioEncoder encoder) throws Exception {
        int width = encoder.fps;
        int height = encoder.bitRate;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 2);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.encoder = codec;
        encoder.metadata = new MediaCodec.BufferInfo();
        encoder.inputData = toI420(Bitmap.createScaledBitmap(encoder.frame, width, height, true));
        encoder.outputBuffer = new byte[encoder.inputData.length];
    }

    /** The picture as I420: the luma plane, then the quarter-size U and V planes (BT.601). */
    static byte[] toI420(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] out = new byte[width * height + 2 * chromaWidth * chromaHeight];
        int uBase = width * height;
        int vBase = uBase + chromaWidth * chromaHeight;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = pixels[y * width + x];
                int r = (argb >> 16) & 0xff;
                int g = (argb >> 8) & 0xff;
                int b = argb & 0xff;
                out[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int chroma = (y / 2) * chromaWidth + x / 2;
                    out[uBase + chroma] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    out[vBase + chroma] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return out;
    }
}
