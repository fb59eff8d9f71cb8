package unnamed;

import android.bluetooth.BluetoothGatt;

public class GattException extends BleException {

    public BluetoothGatt gatt;
    public int gattStatus;

    /**
     * Wraps a failed Bluetooth GATT operation in a BleException, keeping the BluetoothGatt handle
     * and the numeric GATT status for handlers to inspect.
     */
    public GattException(BluetoothGatt gatt, int gattStatus) {
        // The code 101 and the message are the same for every status, so the specific failure can
        // only be read from gattStatus.
        super(101, "Gatt Exception Occurred! ");
        this.gatt = gatt;
        this.gattStatus = gattStatus;
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public int getGattStatus() {
        return gattStatus;
    }

    /**
     * Both setters return this, so calls can be chained after construction.
     */
    public GattException setBluetoothGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
        return this;
    }

    public GattException setGattStatus(int gattStatus) {
        this.gattStatus = gattStatus;
        return this;
    }

    @Override
    public String toString() {
        // The output starts with the label ConnectException and ends with the superclass's own
        // string.
        return "ConnectException{" +
                "gattStatus=" + gattStatus +
                ", bluetoothGatt=" + gatt +
                "} " + super.toString();
    }
}
