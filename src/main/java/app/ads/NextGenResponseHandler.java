/*
 * Handles ad request outcomes and maps times across playback speed segments, giving the same four
 * fields different meanings depending on the constructor used. The listener-adapter constructor
 * stores a timeout and adapter and creates a single-thread scheduled executor. The speed
 * constructor builds parallel arrays of segment start times and speeds that the two interpolation
 * methods read back by casting the fields. The listener constructor prepares onSuccess and
 * onFailure, which log the result through RenlaRixMrecListener.logResult and then hand an AppError
 * to the stored ErrorCallback. Each method casts fields to the types only one constructor stores,
 * so it works only on instances built that way.
 */
package app.ads;

import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Floats;

import playback.OrientationProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;

import util.GarvaVexHeader;

import org.json.JSONObject;

import app.dispatch7.ListenerAdapter;
import listeners.RenlaRixMrecListener;
import callbacks.ViewHolderBinder;
import errors.AppError;
import model.NextGenSdkAd;
import response.AdResponseLogSupplier;

public final class NextGenResponseHandler implements ViewHolderBinder {

    /**
     * In the speed constructor this is a base time subtracted before interpolation and added back
     * after; otherwise it is the duration passed to logResult.
     */
    public final long timeoutMs;
    public final Object requestKey;
    public final Object callback;
    /**
     * Holds the listener in the response constructor and the float[] of segment speeds in the
     * speed constructor; the first constructor leaves it null.
     */
    public Object state;

    public NextGenResponseHandler(long timeoutMs, ListenerAdapter listenerAdapter) {
        this.timeoutMs =timeoutMs;
        this.requestKey = listenerAdapter;
        String description = GarvaVexHeader.DESCRIPTION;
        // The callback field holds this executor; its thread factory is given the name
        // "WatchdogTimer" and the value 3.
        this.callback=Executors.newSingleThreadScheduledExecutor(new com.google.android.exoplayer2.util.b_2("WatchdogTimer",3));
    }

    /**
     * Walks the speed changes from time 0, recording for each segment its input start, accumulated
     * output start and speed. Example: speed 2 until 1000, then speed 1, gives inputs [0, 1000],
     * outputs [0, 500] and speeds [2.0, 1.0].
     */
    public NextGenResponseHandler(OrientationProperties orientationProperties,long baseTime) {
        int outputCount;
        this.timeoutMs=baseTime;
        long[] outputTimes = new long[32];
        long[] inputTimes = new long[32];
        ArrayList speeds = new ArrayList();
        float speed = orientationProperties.getSpeed(0);
        int index = 0;
        if (outputTimes.length == 0) {
            outputTimes = Arrays.copyOf(outputTimes, 0);
        }
        outputCount = index + 1;
        outputTimes[index] = index;
        if (inputTimes.length == 0) {
            inputTimes = Arrays.copyOf(inputTimes, 0);
        }
        index = 0+ 1;
        inputTimes[0] = 0;
        speeds.add(Float.valueOf(speed));
        long changeTime = orientationProperties.getNextSpeedChange(0);
        int inputCount = index;
        long nextTime = 0;
        long outputTime = 0;
        long previousTime = nextTime;
        // The loop ends when getNextSpeedChange returns this sentinel value.
        while (changeTime != -9223372036854775807L) {
            // Change times must strictly increase, or an IllegalStateException stops construction.
            Preconditions.checkState(changeTime > previousTime);
            // The elapsed input is divided by the old speed before the next line replaces it;
            // swapping them would scale each segment by the following segment's speed.
            outputTime += (long) ((changeTime - previousTime) / speed);
            speed = orientationProperties.getSpeed(changeTime);
            // Capacity doubles when full, so any number of speed changes fits.
            if (outputCount == outputTimes.length) {
                outputTimes = Arrays.copyOf(outputTimes, outputCount * 2);
            }
            int nextOutputCount = outputCount + 1;
            outputTimes[outputCount] = outputTime;
            if (inputCount == inputTimes.length) {
                inputTimes = Arrays.copyOf(inputTimes, inputCount * 2);
            }
            outputCount = inputCount + 1;
            inputTimes[inputCount] = changeTime;
            speeds.add(Float.valueOf(speed));
            nextTime = orientationProperties.getNextSpeedChange(changeTime);
            inputCount = outputCount;
            outputCount = nextOutputCount;
            previousTime = changeTime;
            changeTime = nextTime;
        }
        // Trims to the filled counts: requestKey gets output starts, callback gets input starts,
        // state gets speeds.
        this.requestKey=Arrays.copyOf(outputTimes, outputCount);
        this.callback=Arrays.copyOf(inputTimes, inputCount);
        this.state=Floats.toArray(speeds);

    }

    public NextGenResponseHandler(RenlaRixMrecListener renlaRixMrecListener, String requestKey, long timeoutMs, ErrorCallback nextGenSdkErrorCallback) {


        this.state =renlaRixMrecListener;
        this.requestKey=requestKey;
        this.timeoutMs =timeoutMs;
        this.callback=nextGenSdkErrorCallback;
    }


    /**
     * Logs the raw response before parsing it into a NextGenSdkAd.
     */
    @Override
    public void onSuccess(String response) {
        AppError nextGenSdkError2;
        RenlaRixMrecListener.logResult((RenlaRixMrecListener) this.state, (String) this.requestKey, response, this.timeoutMs);
        final ErrorCallback nextGenSdkErrorCallback = (ErrorCallback) this.callback;
        AdResponseLogSupplier nextGenSdkAd = null;
        Exception e = null;

        try {
            JSONObject jSONObject = new JSONObject(response);
            nextGenSdkAd = new NextGenSdkAd();
            nextGenSdkAd.parse(jSONObject);
        } catch (Exception exception) {
            e =exception;
        } catch (Error error) {
            AppError parseError = new AppError("NGSDKApiClient - Parse error", error);
            parseError.errorCode = 2;
            e= parseError;
        }
        if (e != null) {
            nextGenSdkError2 = new AppError("NGSDKApiClient - Parse error", e);
            nextGenSdkError2.errorCode = 2;
        } else if (nextGenSdkAd == null) {
            nextGenSdkError2 = new AppError("NGSDKApiClient - Parse error");
            nextGenSdkError2.errorCode = 2;
        } else if ("ok".equals(null)) {
            nextGenSdkError2 = new AppError("NextGen - No fill");
            nextGenSdkError2.errorCode = 1;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("NextGen - Server error: null");
            Log.d("NGSDKApiClient", sb.toString());
            nextGenSdkError2 = new AppError("NextGen - Server error: ", new Exception((String) null));
            nextGenSdkError2.errorCode = 3;
        }
        nextGenSdkErrorCallback.onFailure(nextGenSdkError2);
    }

    /**
     * Logs the error message, then passes an AppError with code 3 and the original throwable as
     * cause to the stored callback.
     */
    @Override
    public void onFailure(Throwable error) {
        RenlaRixMrecListener.logResult((RenlaRixMrecListener) this.state, (String) this.requestKey, error.getMessage(), this.timeoutMs);
        ErrorCallback nextGenSdkErrorCallback = (ErrorCallback) this.callback;
        AppError nextGenSdkError;
        StringBuilder sb = new StringBuilder();
        sb.append("NextGen - Server error: ");
        sb.append(error.getMessage());
        Log.d("NGSDKApiClient", sb.toString());
        nextGenSdkError = new AppError("NextGen - Server error: ", error);
        nextGenSdkError.errorCode = 3;
        nextGenSdkErrorCallback.onFailure(nextGenSdkError);
    }

    /**
     * Maps an input time to an output time: picks a segment index with binarySearchFloor over
     * input starts, divides the offset by that segment's speed and adds its output start. Example
     * with the arrays above, base 0 and index 1: (1400 - 1000) / 1 + 500 = 900.
     */
    public long interpolateTime(long time) {
        long relativeTime = time - this.timeoutMs;
        int index = GarvaVexHeader.binarySearchFloor((long[]) this.callback,relativeTime, true);
        long scaledTime = (long) (((relativeTime - ((long[]) this.callback)[index]) / ((float[]) this.state)[index]) + ((float) ((long[]) this.requestKey)[index]));
        return scaledTime + this.timeoutMs;
    }

    /**
     * Inverse mapping: searches output starts, multiplies the offset by the speed and adds the
     * input start. Example: (900 - 500) * 1 + 1000 = 1400.
     */
    public static long interpolateTimeUs(NextGenResponseHandler handler, long time) {
        long relativeTime = time - handler.timeoutMs;
        int index= GarvaVexHeader.binarySearchFloor((long[]) handler.requestKey,relativeTime, true);
        long scaledTime = (long) (((relativeTime - ((long[]) handler.requestKey)[index]) * ((float[]) handler.state)[index]) + ((float) ((long[]) handler.callback)[index]));
        return scaledTime + handler.timeoutMs;
    }
}
