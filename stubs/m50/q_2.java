// Stand-in for Kotlin's Result box under a compiled short name (Kotlin's Result can't be built from Java): the value
// that Java continuations of an SDK hand back.
package m50;

public final class q_2 {
    public final Object value;

    public q_2(Object value) {
        this.value = value;
    }
}
