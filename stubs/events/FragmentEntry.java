// Stand-in for the fragment library's back stack entry under the app's merged name (a library internal): the
// fragment it names.
package events;

public class FragmentEntry {
    public final Object fragment;

    public FragmentEntry(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public String toString() {
        return String.valueOf(fragment);
    }
}
