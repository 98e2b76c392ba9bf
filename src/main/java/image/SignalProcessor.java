/*
 * Parses a JSON signal string into SignalData, checks its zone id and access level, and hands
 * valid data to the signal client's fetch with a DeferredCall carrying this processor and the
 * data. The client and config are taken once from ErrorReporter at construction. Failures become
 * an AppError with code 8, 22, 10, 11 or 9, sent through the ErrorCallback stored by
 * processSignal; a RuntimeException other than AndroidRuntimeException is only reported to
 * ErrorReporter and logged.
 */
package image;

import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import org.json.JSONObject;

import app.camera3.RenlaRixMrecListener;
import handlers.DeferredCall;
import logging.Logger2;
import sdk.AppError;
import sdk.ErrorReporter;
import sdk.SdkConfig;
import signal.SignalData;

public final class SignalProcessor {
    public boolean initialized;
    /**
     * Replaced on every processSignal call; when null, errors are still logged but no callback
     * fires.
     */
    public ErrorCallback errorListener;
    
    public final SdkConfig config;
    public final RenlaRixMrecListener signalClient;

    public SignalProcessor() {
        this.signalClient = ErrorReporter.getSignalClient();
        this.config = ErrorReporter.getConfig();

        // Return values are not needed here
        ErrorReporter.getContext();
        ErrorReporter.getMonitor();
    }

    public final void processSignal(String signalData, ErrorCallback callback) {
        // Stored before parsing so the catch blocks below can report through it.
        this.errorListener = callback;
        try {
            // Malformed JSON throws JSONException, a checked exception, which lands in the last
            // catch and yields code 9.
            JSONObject json = new JSONObject(signalData);

            SignalData data = new SignalData();
            data.parse(json);

            String zoneId = data.zoneId;
            String accessLevel = data.accessLevel;

            // Zone id is checked first, so when both fields are empty only code 8 is reported.
            if (TextUtils.isEmpty(zoneId)) {
                if (errorListener != null) {
                    AppError appError = new AppError("Invalid zone id provided");
                    appError.code = 8;
                    errorListener.onError(appError);
                }
            } else if (TextUtils.isEmpty(accessLevel)) {
                if (errorListener != null) {
                    AppError appError = new AppError("An internal error has occurred in the NextGen SDK");
                    appError.code = 22;
                    errorListener.onError(appError);
                }
            } else {
                RenlaRixMrecListener signalClient = this.signalClient;

                if (signalClient != null) {
                    SdkConfig sdkConfig = this.config;
                    // The first argument is always null, and the key is an empty string when no
                    // config was captured.
                    signalClient.fetch(null, sdkConfig != null ? sdkConfig.getKey() : "", new DeferredCall(this, data));
                } else if (errorListener != null) {
                    AppError appError = new AppError("An internal error has occurred in the NextGen SDK");
                    appError.code = 22;
                    errorListener.onError(appError);
                }
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; the
            // out-of-memory report is sent only when ErrorReporter has a monitor.
            if (ErrorReporter.monitor != null) {
                ErrorReporter.reportOutOfMemory();
            }

            Logger2.d("SignalDataProcessor", e.getMessage(), null);

            if (errorListener != null) {
                AppError appError = new AppError("Out of Memory");
                appError.code = 10;
                errorListener.onError(appError);
            }
        } catch (RuntimeException e) {
            // This catch must come before the Exception catch; here only AndroidRuntimeException
            // produces a callback (code 11).
            ErrorReporter.reportException();

            Logger2.d("SignalDataProcessor", e.getMessage(), null);

            if (e instanceof AndroidRuntimeException) {
                if (errorListener != null) {
                    AppError appError = new AppError("view can only be set inside its original thread");
                    appError.code = 11;
                    errorListener.onError(appError);
                }
            }
        } catch (Exception e) {
            // Remaining checked exceptions, such as JSONException from parsing, map to code 9.
            ErrorReporter.reportException();

            Logger2.d("SignalDataProcessor", e.getMessage(), null);

            if (errorListener != null) {
                AppError appError = new AppError("Invalid signal data provided");
                appError.code = 9;
                errorListener.onError(appError);
            }
        }
    }
}
