package unnamed;

import java.io.IOException;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * 断开连接消息类 - MQTT协议的断开连接控制报文
 */
public class DisconnectMessage extends MqttWireMessage {
    /**
     * 断开连接消息的键
     */
    public static final String DISCONNECT_TYPE = "Disc";

    /**
     * 创建新的断开连接消息
     */
    public DisconnectMessage() {
        // 14 is the MQTT control packet type for DISCONNECT.
        super((byte) 14);
    }

    /**
     * 从接收到的数据创建断开连接消息，数据内容不被使用
     *
     * @param info 消息的标志信息
     * @param payload 消息的数据部分
     * @throws IOException 声明的IO异常
     */
    public DisconnectMessage(byte info, byte[] payload) throws IOException {
        // The flags and payload are ignored because a DISCONNECT packet carries no variable header
        // or payload.
        super((byte) 14);
    }

    /**
     * 获取当前消息的键
     *
     * @return 返回断开连接消息的键
     */
    @Override
    public String getKey() {
        return DISCONNECT_TYPE;
    }

    /**
     * @return 总是返回0
     */
    @Override
    public byte q() {
        return 0;
    }

    /**
     * @return 总是返回false
     */
    @Override
    public boolean u() {
        return false;
    }

    /**
     * @return 空字节数组
     * @throws MqttException 声明的MQTT异常
     */
    @Override
    public byte[] t() throws MqttException {
        // The payload is always empty; a new zero-length array is returned on each call.
        return new byte[0];
    }
}
