/*
 * A ViewModel exposing one untyped MutableLiveData, which starts with no value and survives
 * configuration changes.
 */
package app.permission;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PermissionViewModel extends ViewModel {
    public final MutableLiveData statusData = new MutableLiveData();
}
