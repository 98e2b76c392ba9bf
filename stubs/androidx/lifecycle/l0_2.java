// Stand-in for a MutableLiveData under its compiled name (an ad SDK's copy of WorkManager): h hands the
// value on to the library's postValue.
package androidx.lifecycle;

public class l0_2<T> extends MutableLiveData<T> {
    public void h(T value) {
        postValue(value);
    }
}
