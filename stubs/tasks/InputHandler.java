// Stand-in for a library consumer under the app's merged name (a library internal): takes one input.
package tasks;

public interface InputHandler<T> {
    void consume(T input);
}
