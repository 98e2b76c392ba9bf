package authflow;

import errors.AuthError;

/** A request's outcome without a value: done, or failed with its AuthError. */
public interface AuthListener {
    void onError(AuthError error);

    void onSuccess();
}
