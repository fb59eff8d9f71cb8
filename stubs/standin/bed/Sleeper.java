// Stand-in for the bed's sleep sensor: a simulated sleeper per side whose heart rate, breath rate, body movement
// and snoring drift slowly, with a turnover now and then.
package standin.bed;

import java.util.Random;

public final class Sleeper {
    private final Random random;
    private double heart = 64;
    private double breath = 15;
    private int tick;
    private boolean held;

    public Sleeper(long seed) {
        random = new Random(seed);
    }

    /** Advances one second. */
    public synchronized void step() {
        tick++;
        if (held) {
            return;
        }
        heart += (64 - heart) * 0.1 + random.nextGaussian() * 1.5;
        breath += (15 - breath) * 0.1 + random.nextGaussian() * 0.5;
    }

    /** Holds the heart and breath rates at these values from now on (a test's sleeper). */
    public synchronized void hold(int heartRate, int breathRate) {
        heart = heartRate;
        breath = breathRate;
        held = true;
    }

    public synchronized int heartRate() {
        return (int) Math.round(Math.max(40, Math.min(120, heart)));
    }

    public synchronized int breathRate() {
        return (int) Math.round(Math.max(8, Math.min(30, breath)));
    }

    /** Body movement: 4 = turnover (every ~2 minutes), 1 = twitch (rare), 0 = still. */
    public synchronized int bodyMovement() {
        if (tick % 120 == 0) {
            return 4;
        }
        return random.nextInt(40) == 0 ? 1 : 0;
    }

    public synchronized int snore() {
        return random.nextInt(10) == 0 ? 1 : 0;
    }
}
