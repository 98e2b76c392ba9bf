/*
 * Runs a blocking function inside a coroutine and turns its outcome into a result object instead
 * of letting exceptions escape. A normal return is wrapped in ApiEmpty, a user-recoverable auth
 * failure becomes AuthRecoveryResult carrying the recovery intent, a Google JSON HTTP error
 * becomes ApiError with the status code and first error reason, and any other exception becomes
 * ApiFailure with a message. Cancellation is rethrown so the coroutine can still be cancelled
 * normally.
 */
package live.setup;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.util.List;
import java.util.concurrent.CancellationException;

import app.coroutines.ViewFinder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SafeCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0 function;

    public SafeCallCoroutine(Function0 function, Continuation continuation) {
        super(2, continuation);
        this.function = function;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a fresh instance bound to the new continuation; only the wrapped
        // function carries over.
        return new SafeCallCoroutine(function, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast but otherwise unused, and the body is started with Unit as its resume
        // value.
        return ((SafeCallCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ViewFinder.throwOnFailure(result);

        Object outcome;
        try {
            // Lets the checked Google API exceptions be caught below
            if (false) {
                throw (UserRecoverableAuthIOException) null;
            }
            if (false) {
                throw (GoogleJsonResponseException) null;
            }
            // Whatever the function returns, null included, is wrapped; nothing is checked here.
            return new ApiEmpty(function.invoke());
        } catch (CancellationException cancellation) {
            // This catch must stay ahead of the general Exception branch, which would otherwise
            // turn a cancelled coroutine into an ApiFailure; the two Google catches likewise
            // precede it so they are not swallowed.
            throw cancellation;
        } catch (UserRecoverableAuthIOException authException) {
            outcome = new AuthRecoveryResult(authException.getIntent());
        } catch (GoogleJsonResponseException responseException) {
            int code = responseException.getStatusCode();
            GoogleJsonError errorDetails = responseException.getDetails();
            String reason = null;
            if (errorDetails != null) {
                List errors = errorDetails.getErrors();
                if (errors != null) {
                    GoogleJsonError.ErrorInfo firstError = null;

                    // A missing details object, missing list or empty list all leave reason null,
                    // so a 404 with no details becomes ApiError(404, null).
                    firstError = (GoogleJsonError.ErrorInfo) (errors.isEmpty() ? null : errors.get(0));
                    if (firstError != null) {
                        reason = firstError.getReason();
                    }
                }
            }

            outcome = new ApiError(code, reason);
        } catch (Exception exception) {
            // A null message falls back to the exception's simple class name, so ApiFailure always
            // receives non-null text.
            String message = exception.getMessage();
            if (message == null) {
                message = exception.getClass().getSimpleName();
            }

            outcome = new ApiFailure(message);
        }

        return outcome;
    }
}
