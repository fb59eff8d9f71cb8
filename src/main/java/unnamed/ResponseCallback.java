/*
 * Callback for a string result, an error, or a session event.
 */
package unnamed;

public interface ResponseCallback {

    void onResult(String data, Subscriber2 subscriber) throws Exception;

    void onError(Throwable errorMsg);

    void onEvent(MqttSessionProvider mqttSessionProvider);

}
