// Stand-in for FastBle (com.clj.fastble) BleDevice: a scanned peripheral (name, MAC, RSSI).
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final String name;
    private final String mac;
    private final int rssi;
    private BluetoothDevice device;

    /**
     * Name and MAC stay as constructed even after setDevice; FastBle's BleDevice reads both from
     * its BluetoothDevice.
     */
    public BleDevice(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getKey() {
        return name + mac;
    }

    public int getRssi() {
        return rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && mac != null && mac.equals(((BleDevice) o).mac);
    }

    @Override
    public int hashCode() {
        return mac == null ? 0 : mac.hashCode();
    }

    @Override
    public String toString() {
        return "BleDevice{" + name + ", " + mac + "}";
    }
}
