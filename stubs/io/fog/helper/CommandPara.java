// Stand-in for the FogCloud CommandPara: one command for a device (sendCommand).
package io.fog.helper;

public class CommandPara {
    public String deviceid;
    public String devicepw;
    public String command;
    public String commandType;
}
