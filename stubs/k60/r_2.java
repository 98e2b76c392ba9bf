// Stand-in for a coroutine channel's send side under a compiled short name (a library internal that can't be had).
package k60;

public interface r_2 {}
