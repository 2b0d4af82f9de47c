/*
 * Global static task list: schedule sets a task's delay and adds it, and update counts every task
 * down by delta and runs once each task that reaches zero or below.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One-shot tasks run after a delay of game time; YatzyGame.render steps them.
 */
public class Timer {
    static final ArrayList<Task> tasks = new ArrayList<>();

    public abstract static class Task implements Runnable {
        float delay;

        public void cancel() {
            tasks.remove(this);
        }
    }

    public static void schedule(Task task, float delay) {
        task.delay = delay;
        tasks.add(task);
    }

    public void scheduleTask(Task task, float delay) {
        schedule(task, delay);
    }

    static void update(float delta) {
        for (Task task : new ArrayList<>(tasks)) {
            // The contains check skips a task that was cancelled during this same step by an
            // earlier task's run.
            if (tasks.contains(task) && (task.delay -= delta) <= 0) {
                tasks.remove(task);
                task.run();
            }
        }
    }
}
