/*
 * Holds camera option values and the sets that decide which option instances count as allowed.
 * isAllowed picks a collection by the exact runtime class of the value. For seven types whose
 * values() list is used, every listed constant is allowed; for five other types the matching set
 * is consulted; any other class gets an empty list and so false.
 */
package app.camera3;

import dn.AccountManager2;
import dn.AccountProvider;
import dn.AdController;
import dn.AdFormCallbacks;
import dn.AdRequestLoadTask;
import dn.AdRequestSupplier;
import dn.AdResponseLogSupplier;
import dn.AppUserInfo;
import dn.ChatMessage;
import dn.ChoiceClickListener;
import dn.CreateUserDocContinuation;
import dn.Environment;
import dn.ImageType;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public abstract class CameraOptions {
    public boolean zoomEnabled;
    public boolean autoFocusEnabled;
    public float minValue;
    public float maxValue;
    public boolean rangeEnabled;
    public float rangeMinValue;
    public float rangeMaxValue;
    /**
     * The constructor arguments are initial capacities only; each set grows past them as elements
     * are added.
     */
    public final HashSet singleTypes = new HashSet(5);
    public final HashSet modeOptions = new HashSet(2);
    public final HashSet sizeOptions = new HashSet(4);
    public final HashSet audioOptions = new HashSet(2);
    public final HashSet zoomOptions = new HashSet(15);
    public final HashSet pictureMetering = new HashSet(3);
    public final HashSet facingOptions = new HashSet(5);
    public final HashSet jpegCoderOptions = new HashSet(4);
    public final HashSet flashOptions = new HashSet(2);
    public final HashSet hdrOptions = new HashSet(2);

    public final boolean isAllowed(AdResponseLogSupplier value) {
        Collection allowed;
        // Matching uses equals on Class, so a subclass instance, including an enum constant
        // declared with its own body, misses every branch and returns false. A null value throws
        // NullPointerException here.
        Class<?> cls = value.getClass();
        if (cls.equals(ChatMessage.class)) {
            allowed = Arrays.asList(ChatMessage.values());
        } else if (cls.equals(AppUserInfo.class)) {
            // The unmodifiable view wraps the live set, so elements added to modeOptions later are
            // seen by the next call without copying.
            allowed = Collections.unmodifiableSet(this.modeOptions);
        } else if (cls.equals(AdRequestLoadTask.class)) {
            allowed = Collections.unmodifiableSet(this.sizeOptions);
        } else if (cls.equals(AdController.class)) {
            allowed = Arrays.asList(AdController.values());
        } else if (cls.equals(AccountProvider.class)) {
            allowed = Collections.unmodifiableSet(this.audioOptions);
        } else if (cls.equals(ChoiceClickListener.class)) {
            allowed = Arrays.asList(ChoiceClickListener.values());
        } else if (cls.equals(CreateUserDocContinuation.class)) {
            allowed = Arrays.asList(CreateUserDocContinuation.values());
        } else if (cls.equals(Environment.class)) {
            allowed = Arrays.asList(Environment.values());
        } else if (cls.equals(AdFormCallbacks.class)) {
            allowed = Collections.unmodifiableSet(this.singleTypes);
        } else if (cls.equals(AdRequestSupplier.class)) {
            allowed = Arrays.asList(AdRequestSupplier.values());
        } else if (cls.equals(ImageType.class)) {
            allowed = Arrays.asList(ImageType.values());
        } else {
            allowed = cls.equals(AccountManager2.class)
                    ? Collections.unmodifiableSet(this.hdrOptions)
                    : Collections.EMPTY_LIST;
        }
        return allowed.contains(value);
    }
}
