/*
 * Starts a minimum-priority thread that runs an Android Looper. The constructor blocks until that
 * looper exists, so getLooper returns a non-null looper once construction ends.
 */
package unnamed;

import android.os.Looper;

public class LooperThread implements Runnable {
    private Looper looper;
    private final Object lock = new Object();

    public LooperThread(String name) {
        final Thread td = new Thread(null, this, name);
        td.setPriority(Thread.MIN_PRIORITY);
        td.start();
        // The loop re-checks after each wakeup, so a spurious wakeup is harmless; an interrupt is
        // ignored and waiting goes on.
        synchronized (lock) {
            while (looper == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public Looper getLooper() {
        return looper;
    }

    public void quit() {
        looper.quit();
    }

    @Override
    public void run() {
        synchronized (lock) {
            Looper.prepare();
            looper = Looper.myLooper();
            lock.notifyAll();
        }
        Looper.loop();
    }

}
