// Stand-in for the FogCloud ListenDevParFog: what startListenDevice subscribes to and with which MQTT credentials.
package io.fog.helper;

public class ListenDevParFog {
    public String deviceid;
    public String host;
    public String port;
    public String userName;
    public String passWord;
    public String clientID;
    public boolean isencrypt;
    public boolean cleansession = true;
}
