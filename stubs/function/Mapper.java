// Stand-in for an ad SDK's mapping function interface (a short-named SDK piece that can't be had): only the member
// app.color.ModeDispatcher implements.
package function;

public interface Mapper {
    Object apply(Object input);
}
