// Stand-in for OkSocket PulseManager: writes the heartbeat packet at a fixed rate; feed() marks a reply, and too many
// unanswered pulses drop the connection.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class PulseManager {
    private final ConnectionManagerImpl mManager;
    private IPulseSendable mSendable;
    private Timer mTimer;
    private final AtomicInteger mLoseTimes = new AtomicInteger();

    PulseManager(ConnectionManagerImpl manager) {
        mManager = manager;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        mSendable = sendable;
        return this;
    }

    public IPulseSendable getPulseSendable() {
        return mSendable;
    }

    /** Starts (or restarts) the heartbeat; the first pulse goes out at once. */
    public synchronized void pulse() {
        dead();
        if (mSendable == null) {
            return;
        }
        mLoseTimes.set(0);
        long period = Math.max(100, mManager.getOption().getPulseFrequency());
        mTimer = new Timer("OkSocket-pulse", true);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                trigger();
            }
        }, 0, period);
    }

    /** Sends one heartbeat now, counting it as unanswered until feed() is called. */
    public synchronized void trigger() {
        if (mSendable == null || !mManager.isConnect()) {
            return;
        }
        int limit = mManager.getOption().getPulseFeedLoseTimes();
        if (limit > 0 && mLoseTimes.getAndIncrement() >= limit) {
            dead();
            mManager.disconnect(new java.io.IOException("heartbeat lost: " + limit + " pulses without reply"));
            return;
        }
        mManager.sendPulse(mSendable);
    }

    /** A heartbeat reply arrived. */
    public void feed() {
        mLoseTimes.set(0);
    }

    public synchronized void dead() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public int getLoseTimes() {
        return mLoseTimes.get();
    }
}
