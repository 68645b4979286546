/*
 * Singleton list of tasks that runTasks executes in order, keeping each task until it reports
 * done.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    public List<Task> tasks = new ArrayList<>();
    public List<Task> finished = new ArrayList<>();
    public static TaskQueue instance;

    public static TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    /**
     * Finished tasks are collected and removed only after the loop, since removing them during the
     * loop would throw ConcurrentModificationException; for the same reason, run must not add or
     * remove tasks.
     */
    public void runTasks() {
        for (Task task : tasks) {
            task.run();
            if (task.isDone()) {
                finished.add(task);
            }
        }
        // drop the finished tasks from the queue
        for(Task task: finished){
            tasks.remove(task);
        }
        finished.clear();
    }

    public void addTask(Task task) {
        tasks.add(task);
    }

    public void removeTask(Task task) {
        tasks.remove(task);
    }
}
