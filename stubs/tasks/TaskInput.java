// Stand-in for the input type app.livestream.callbacks.MultiTypeCallback consumes (a library internal).
package tasks;

public class TaskInput {
}
