/*
 * Holds one SocketClient and runs a loop on a single-thread executor. startSending encodes the
 * host, port and an optional command-plus-id payload, replaces the current executor, and submits a
 * loop that starts and stops the client on a fixed schedule. The running flag and that executor's
 * shutdown state end the loop. stop clears the flag, shuts the executor and stops the client.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketSender {

    public static SocketClient client;
    /**
     * Created by getInstance on its first call; later calls return it and ignore their context
     * argument.
     */
    public static SocketSender instance;

    public ExecutorService executor;
    public volatile boolean running = true;

    public SocketSender(Context context)
    {
        try
        {
            // If getInstance throws, the exception is printed and the static client keeps its
            // previous value, which may be null.
            client = SocketClient.getInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        executor = Executors.newSingleThreadExecutor();
    }

    public static SocketClient getClient() {
        return client;
    }

    public static SocketSender getInstance(Context context)
    {
        if (instance == null) {
            instance = new SocketSender(context);
        }
        return instance;
    }

    public void setDebug(boolean val)
    {
        client.setDebug(val);
    }

    public void stop() {
        running = false;
        executor.shutdown();
        client.stop();
    }

    public void startSending(String ipAddr, String port, int deviceId, final int interval, String cmd, String extra)
    {
        try
        {
            final byte[] host = ipAddr.getBytes("UTF-8");
            final byte[] portVal= port.getBytes("UTF-8");
            byte[] tmpId = null;
            if (deviceId != 0)
            {
                // payload: command bytes, '#', then the device id as 4 bytes
                tmpId = new byte[cmd.getBytes().length + 5];
                // Zero-padded, this gives exactly 8 hex digits for the 4 id bytes: deviceId 258
                // becomes "00000102", and a negative id uses its two's-complement form, so -1
                // becomes "ffffffff".
                String hexVal = String.format("%08x", deviceId);
                String tmpCmd = cmd;
                "".equals(cmd);
                System.arraycopy(tmpCmd.getBytes(), 0, tmpId, 0, tmpCmd.getBytes().length);
                // Example: cmd "AB" gives a 7-byte array, with "AB" at 0-1, '#' at 2 and the id
                // bytes at 3-6; cmd is encoded with the platform default charset, unlike host and
                // port.
                tmpId[cmd.getBytes().length] = 35;
                byte[] tmpData = HexUtil.hexToBytes(hexVal);
                System.arraycopy(tmpData, 0, tmpId, cmd.getBytes().length + 1, 4);
            }
            // Stays null when deviceId is 0, so the client then gets no id payload.
            final byte[] tmpId2 = tmpId;

            // shutdownNow interrupts the previous loop. That loop tests its own executor, which is
            // now shut down, so it exits at its next check even though running is set back to
            // true.
            executor.shutdownNow();
            final ExecutorService current = Executors.newSingleThreadExecutor();
            executor = current;
            // Resets a flag that an earlier stop() may have cleared, so the new loop can run.
            running = true;

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Each cycle starts the client, waits 10 s, stops it and waits 3 s. A new
                    // start therefore comes every 13 s plus however long client.start takes.
                    // Interrupts and other exceptions are printed, and the loop continues while
                    // running is true and its executor has not been shut down.
                    while (running && !current.isShutdown()) {
                        try {
                            client.start(host, portVal, tmpId2, extra, interval);
                            try {
                                Thread.sleep(10000);
                                client.stop();
                                Thread.sleep(3000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
    }
}
