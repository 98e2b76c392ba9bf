package images;

import android.content.Context;

import imaging.ResourceTransformation;

import app.ads3.AccountDialogClickListener;

import java.security.MessageDigest;

/**
 * Applies no change, so the output equals the input.
 */
public final class IdentityTransformation implements ResourceTransformation {

    public static final IdentityTransformation instance = new IdentityTransformation();

    @Override
    public final void updateKey(MessageDigest digest) {
    }

    @Override
    public final AccountDialogClickListener transform(Context context, AccountDialogClickListener resource, int width, int height) {
        return resource;
    }
}
