/*
 * Runs a loop of roughly 16 ms that drains two lock-free queues, one of AudioCommand and one of
 * MusicCommand. Producers get objects from the pools, fill them and submit them, and the loop
 * executes each one. Each executed object is then put on its free queue. stop clears running, and
 * the loop exits after finishing its current iteration.
 */
package app.assets;

import app.core2.GameApplication;
import app.core2.ObjectPool;
import app.core2.Stoppable;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.AtomicQueue;

public final class AudioThread implements Runnable, Stoppable {
    public volatile boolean running;
    protected ObjectPool<AudioCommand> commandFactory;
    protected ObjectPool<MusicCommand> taskFactory;
    protected AtomicQueue<MusicCommand> taskQueue;
    protected AtomicQueue<MusicCommand> freeTaskQueue;
    protected AtomicQueue<AudioCommand> commandQueue;
    protected AtomicQueue<AudioCommand> freeCommandQueue;

    public AudioThread() {
        // Starts true, so run loops until stop is called.
        this.running = true;
        this.commandFactory = new EventTaskFactory();
        this.taskFactory = new UpdateTaskFactory();
        this.initQueues();
    }

    /**
     * Each queue is a bounded AtomicQueue of capacity 100.
     */
    private void initQueues() {
        this.freeCommandQueue = new AtomicQueue<AudioCommand>(100);
        this.commandQueue = new AtomicQueue<AudioCommand>(100);
        this.freeTaskQueue = new AtomicQueue<MusicCommand>(100);
        this.taskQueue = new AtomicQueue<MusicCommand>(100);
    }

    /**
     * Polls until the queue is empty, so commands submitted during the drain also run. An
     * exception is printed and the command is still put on the free queue.
     */
    public final void processCommands() {
        AudioCommand cmd;
        do {
            cmd = commandQueue.poll();
            if (cmd != null) {
                try {
                    cmd.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                freeCommandQueue.put(cmd);
            }
        } while (cmd != null);
    }

    @Override
    public final void run() {
        long sleepMs;
        while (this.running) {
            long frameStart = System.nanoTime();
            this.processCommands();

            MusicCommand task;
            do {
                task = this.taskQueue.poll();
                if (task != null) {
                    try {
                        task.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.freeTaskQueue.put(task);
                }
            } while (task != null);
            // Aim for roughly 16 ms per iteration
            sleepMs = 16L - (System.nanoTime() - frameStart) / 1000000L;
            if (sleepMs > 0) {
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        RandomXS128 random = GameApplication.random;
    }

    @Override
    public final void stop() {
        this.running = false;
    }

    public final AudioCommand obtainCommand() {
        return commandFactory.obtain();
    }

    public final MusicCommand obtainTask() {
        return taskFactory.obtain();
    }

    public final void submitCommand(AudioCommand command) {
        commandQueue.put(command);
    }

    public final void submitTask(MusicCommand task) {
        taskQueue.put(task);
    }
}
