// Stand-in for the input type P6's app.livestream.callbacks.MultiTypeCallback consumes (a library internal).
package tasks;

public class TaskInput {
}
