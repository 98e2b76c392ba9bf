package app.monitor;

import app.dimension.ScreenSizeProvider;

import animation.Interpolation;

import imaging.CheckerImpl;
import imaging.FocusListener;

import stdlib.NoWhenBranch;

/**
 * Holds a shared CheckerImpl and a validity test for a FocusListener based on the value
 * Interpolation.ordinal gives for its mode. Value 0 is invalid and 1 is valid. Value 2 is valid
 * only when holder.value is null and source is a ScreenSizeProvider, and any other value throws
 * NoWhenBranch.
 */
public abstract class ValidityChecks {
    public static final CheckerImpl defaultChecker = new CheckerImpl();

    public static final boolean isValid(FocusListener listener) {
        int c = Interpolation.ordinal(listener.mode);
        if (c == 0) {
            return false;
        }
        if (c != 1) {
            if (c != 2) {
                throw new NoWhenBranch(0);
            }
            if (listener.holder.value != null || !(listener.source instanceof ScreenSizeProvider)) {
                return false;
            }
        }
        return true;
    }
}
