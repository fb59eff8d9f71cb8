/*
 * Declares an MQTT client facade covering connecting, reconnecting and disconnecting, subscribing
 * and unsubscribing topics with optional listeners, and publishing. It also covers tuning
 * in-flight limits and timeouts and reading the client id, server URI and connection state. Most
 * methods can throw Paho's MqttException, and the connect forms plus some subscribe forms also
 * declare MqttSecurityException.
 */
package unnamed;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public interface MqttClientHandle {
    void setMaxInflight(int maxInflight, int waitingMessages)
            throws MqttException;

    void checkTopic(String topicFilter, int timeout) throws MqttException;

    void setTimeouts(long ackTimeout, long quiesceTimeout) throws MqttException;

    Topic getTopic(String topic);

    void disconnect() throws MqttException;

    void close() throws MqttException;

    /**
     * Unlike the other two connect forms, this one returns an ActionToken.
     */
    ActionToken connectWithToken(ConnectOptions options)
            throws MqttSecurityException, MqttException;

    String getServerUri();

    /**
     * Takes topic filters, QoS levels and listeners as three separate arrays.
     */
    void subscribeWithListeners(String[] topicFilters, int[] qos, TopicListener[] listeners)
            throws MqttException;

    void waitForCompletion(long timeout)
            throws MqttException;

    /**
     * Publishing comes in two forms: a Subscriber2 message here, or in publishRaw a byte array
     * with an int and a boolean flag.
     */
    void publishMessage(String token, Subscriber2 message)
            throws MqttException, MqttPersistenceException;

    void connect() throws MqttSecurityException, MqttException;

    void reconnect() throws MqttException;

    void publishRaw(String string, byte[] byArray, int n, boolean bl)
            throws MqttException, MqttPersistenceException;

    void setCallback(ResponseCallback mqttCallback);

    String getClientId();

    boolean isConnected();

    void setAutomaticReconnect(boolean automaticReconnect);

    void subscribeTopic(String string, int n, TopicListener listener)
            throws MqttException;

    MqttSessionProvider[] getTokens();

    /**
     * Both disconnect forms and close may throw MqttException; only this one takes a quiesce
     * timeout.
     */
    void disconnectForcibly(long quiesceTimeout) throws MqttException;

    void unsubscribeTopics(String[] topicFilters) throws MqttException;

    void subscribeDefault(String topic) throws MqttException, MqttSecurityException;

    void subscribeTopics(String[] topicFilters, int[] qos) throws MqttException;

    void connectWithOptions(ConnectOptions options) throws MqttSecurityException, MqttException;

    void subscribeListeners(String[] strings, TopicListener[] listeners) throws MqttException;

    void subscribeWithListener(String string, TopicListener listener) throws MqttException, MqttSecurityException;

    void unsubscribeMultiple(String[] strings) throws MqttException;

    void unsubscribe(String topicFilter) throws MqttException;
}
