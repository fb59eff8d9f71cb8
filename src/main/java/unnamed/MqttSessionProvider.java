/*
 * Adds to MqttOperation a session getter that may throw MqttException.
 */
package unnamed;

import org.eclipse.paho.client.mqttv3.MqttException;

public interface MqttSessionProvider extends MqttOperation {
    Subscriber2 getSession() throws MqttException;
}
