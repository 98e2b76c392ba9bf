// Stand-in for a coroutine producer scope under a compiled short name (a library internal that can't be had): e
// offers a value; nothing receives here.
package k60;

public class q_2 implements r_2 {
    public void e(Object value) {}
}
