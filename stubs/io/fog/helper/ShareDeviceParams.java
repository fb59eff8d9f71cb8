// Stand-in for the FogCloud ShareDeviceParams: binding a shared device by its share code (addDeviceByVerCode).
package io.fog.helper;

public class ShareDeviceParams {
    public String bindvercode;
    public int role;
    public String bindingtype;
    public boolean iscallback;
    public String deviceid;
    public String devicepw;
}
