/*
 * Holds connection settings with defaults: empty ip, deviceId, name and token, flags off, 60000 ms
 * timeout and 50 retries.
 */
package unnamed;

public class ConnectionConfig {
    public String ip;
    public String deviceId;
    public boolean debug;
    public boolean secure;
    public String name = "";
    public String token = "";
    public int timeoutMs = 60000;
    public int retryCount = 50;

    public ConnectionConfig() {
        ip = "";
        deviceId = "";
        debug = false;
        secure = false;
    }
}
