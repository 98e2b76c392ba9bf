// Stand-in for AndroidX Activity's result callback under a short package (its compiled copy is not generic): the result of an activity launched for one.
package activity;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
