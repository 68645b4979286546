/*
 * Runnable unit whose done flag makes TaskQueue drop it after a run.
 */
package app.task;

public abstract class Task {
    public boolean done;

    public Task(boolean done) {
        this.done = done;
    }

    public abstract void run();

    public boolean isDone() {
        return done;
    }
}
