/*
 * Posts the refresh runnable to the UI thread, then sleeps 500 ms, repeating until stop is set.
 * Each posted task catches and reports its own errors, so a failing refresh does not end the loop.
 */
package com.zalmelin.meditation;

import com.zalmelin.util.MyUtil;

// Fel masodpercenkent a UI szalon futtatja a frissitest, leallitas utan meg egyszer
public class MyMeditationDisplayClockThread extends Thread {
    /**
     * volatile so a stop set from another thread is seen by this loop without locking.
     */
    public volatile boolean stop=false;
    public Runnable refreshRunnable;
    
    MyMeditationDisplayClockThread(Runnable aRefreshRunnable) {
        refreshRunnable = aRefreshRunnable;
    }

    public void run() {
        try {
            while (!stop) {
                MyUtil.post(() -> {
                    try {
                        refreshRunnable.run();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                });
                // A stop noticed right after posting ends the thread at once, skipping both the
                // sleep and the final post below.
                if (stop) {
                    interrupt();
                    return;
                }
                sleep(500);
            }
            MyUtil.post(() -> {
                try {
                    refreshRunnable.run();
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            });
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }
}
