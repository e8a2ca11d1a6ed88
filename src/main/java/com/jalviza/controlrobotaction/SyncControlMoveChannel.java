/*
 * Queues command strings and sends them one at a time, oldest first, from a background thread
 * started in the constructor. sendCmd appends to a concurrent deque from any thread. While holding
 * lock, the worker sends the head and only then removes it. clearBuf and destroy clear under the
 * same lock, so they cannot remove a command between its send and its removal. destroy interrupts
 * the worker, which stops at its next loop check.
 */
package com.jalviza.controlrobotaction;

import android.util.Log;

import java.util.concurrent.ConcurrentLinkedDeque;

public class SyncControlMoveChannel {


    private Object lock = null;
    private Sendthread channelThread = null;
    private ConcurrentLinkedDeque<String> cmds = null;
    public SyncControlMoveChannel() {
        cmds = new ConcurrentLinkedDeque<String>();
        lock = new Object();
        channelThread = new Sendthread();
        channelThread.start();
    }

    class Sendthread extends Thread {

        @Override
        public void run() {
            super.run();

            // Loops without sleeping, checking the queue continuously until interrupted.
            while (!isInterrupted()) {
                if (null != cmds && cmds.size() > 0) {
                    Log.i("SyncControlMoveChannel", " go to send cmd");
                    synchronized (lock) {
                        // the queue may have been cleared since the check above
                        if (!cmds.isEmpty()) {
                            LowerMachineConnect.sendCmdSyncWithTimeout(cmds.getFirst(), 600);
                            // Removed once the send returns, so a command whose send failed is
                            // dropped too.
                            cmds.removeFirst();
                        }
                    }

                }

            }
        }
    }

    public void sendCmd(String cmd) {
        cmds.addLast(cmd);
        if (channelThread == null) {
            channelThread = new Sendthread();
        }

        if (!channelThread.isAlive()) {
            channelThread.start();
        }

    }

    public void clearBuf() {
        synchronized (lock) {
            cmds.clear();
        }

    }

    public void destroy() {
        channelThread.interrupt();
        synchronized (lock) {
            cmds.clear();
        }
    }


}
