// Stand-in for FastBle (com.clj.fastble) BleManager: the BLE central. Scans, connects, writes and
// notifies against the simulated beds in com.clj.fastble.sim.SimulatedBed; callbacks arrive on the
// main thread as with the library.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.sim.SimulatedBed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Compared with FastBle, Bluetooth support and enabled state are always true, and enableLog,
 * connectOverTime and operateTimeout are stored but never read, so no connect or write waits for a
 * timeout. Scans see only the simulated beds. All connection state lives in maps keyed by MAC, and
 * callbacks are posted to the main thread, where they run in posting order.
 */
public class BleManager {

    private static final long SCAN_REPORT_DELAY = 200L;
    private static final long CONNECT_DELAY = 300L;

    private static BleManager instance;

    private Context context;
    private Handler handler;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final List<Runnable> scanTasks = new ArrayList<>();

    private boolean enableLog = true;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000L;
    private int operateTimeout = 5000;
    private int reConnectCount = 0;
    private long reConnectInterval = 5000L;

    /** Connected devices, by MAC, with the callback that connected them. */
    private final Map<String, BleGattCallback> connected = new HashMap<>();
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    private final Map<String, BleNotifyCallback> notifies = new HashMap<>();

    /** Callbacks go to the main thread; a new main looper (as in each Robolectric test) gets a new handler. */
    private Handler handler() {
        Looper main = Looper.getMainLooper();
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        return handler;
    }

    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    public void init(Context app) {
        if (app != null && context == null) {
            context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        }
    }

    public Context getContext() {
        return context;
    }

    public BleManager enableLog(boolean enable) {
        this.enableLog = enable;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            this.splitWriteNum = num;
        }
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        this.connectOverTime = time <= 0 ? 100 : time;
        return this;
    }

    public BleManager setOperateTimeout(int count) {
        this.operateTimeout = count;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        this.reConnectCount = Math.min(count, 10);
        this.reConnectInterval = Math.max(interval, 0);
        return this;
    }

    public boolean isSupportBle() {
        return true;
    }

    public boolean isBlueEnable() {
        return true;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    /**
     * Each matching bed is reported once, 200 ms after the previous one, and the scan ends at the
     * later of the rule's timeout and the end of the reports. For example, two beds and a 10000 ms
     * rule timeout give reports at 200 and 400 ms and onScanFinished at max(10000, 600) = 10000
     * ms.
     */
    public void scan(final BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        if (scanState == BleScanState.STATE_SCANNING) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults.clear();
        handler().post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        long delay = SCAN_REPORT_DELAY;
        for (final SimulatedBed bed : SimulatedBed.all()) {
            if (!matches(bed)) {
                continue;
            }
            Runnable report = new Runnable() {
                @Override
                public void run() {
                    if (scanCallback != callback) {
                        return;
                    }
                    BleDevice device = toDevice(bed);
                    if (!scanResults.contains(device)) {
                        scanResults.add(device);
                        callback.onLeScan(device);
                        callback.onScanning(device);
                    }
                }
            };
            scanTasks.add(report);
            handler().postDelayed(report, delay);
            delay += SCAN_REPORT_DELAY;
        }
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (scanCallback == callback) {
                    finishScan();
                }
            }
        };
        scanTasks.add(timeout);
        handler().postDelayed(timeout, Math.max(scanRule.getScanTimeOut(), delay));
    }

    public void cancelScan() {
        if (scanState == BleScanState.STATE_SCANNING) {
            finishScan();
        }
    }

    private void finishScan() {
        for (Runnable task : scanTasks) {
            handler().removeCallbacks(task);
        }
        scanTasks.clear();
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> results = new ArrayList<>(scanResults);
        scanCallback = null;
        scanState = BleScanState.STATE_IDLE;
        if (callback != null) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanFinished(results);
                }
            });
        }
    }

    /**
     * Only the MAC (ignoring case) and the names take part; names match case-sensitively, and any
     * other filter of the scan rule is ignored.
     */
    private boolean matches(SimulatedBed bed) {
        String mac = scanRule.getDeviceMac();
        if (mac != null && !mac.equalsIgnoreCase(bed.mac)) {
            return false;
        }
        String[] names = scanRule.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        for (String name : names) {
            if (name == null) {
                continue;
            }
            if (scanRule.isFuzzy() ? bed.name.contains(name) : bed.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private BleDevice toDevice(SimulatedBed bed) {
        BleDevice device = new BleDevice(bed.name, bed.mac, bed.rssi);
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                device.setDevice(adapter.getRemoteDevice(bed.mac));
            }
        } catch (Exception ignored) {
        }
        return device;
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        SimulatedBed bed = SimulatedBed.byMac(mac);
        BleDevice device = bed != null ? toDevice(bed) : new BleDevice(null, mac, 0);
        return connect(device, callback);
    }

    public BluetoothGatt connect(final BleDevice device, final BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        handler().post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
            }
        });
        tryConnect(device, callback, 0);
        // Returns the gatt stored before this call, not one for this attempt, because tryConnect
        // runs only after a 300 ms delay; a first connection gets null, whereas FastBle returns
        // the gatt that connectGatt gave.
        return gatts.get(device.getMac());
    }

    private void tryConnect(final BleDevice device, final BleGattCallback callback, final int attempt) {
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final SimulatedBed bed = device.getMac() == null ? null : SimulatedBed.byMac(device.getMac());
                // An unknown MAC is retried reConnectCount times, reConnectInterval apart, and
                // then fails with a timeout error regardless of connectOverTime. With a count of 2
                // and an interval of 5000 ms, onConnectFail comes after 300 + 5000 + 300 + 5000 +
                // 300 = 10900 ms.
                if (bed == null) {
                    if (attempt < reConnectCount) {
                        handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tryConnect(device, callback, attempt + 1);
                            }
                        }, reConnectInterval);
                        return;
                    }
                    callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                    return;
                }
                // onConnectSuccess always reports GATT_SUCCESS, and it passes a null gatt when
                // makeGatt fails; the device counts as connected either way.
                BluetoothGatt gatt = makeGatt(device);
                connected.put(device.getMac(), callback);
                if (gatt != null) {
                    gatts.put(device.getMac(), gatt);
                }
                callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS);
            }
        }, CONNECT_DELAY);
    }

    public boolean isConnected(BleDevice device) {
        return device != null && connected.containsKey(device.getMac());
    }

    public void disconnect(final BleDevice device) {
        if (device == null) {
            return;
        }
        final BleGattCallback callback = connected.remove(device.getMac());
        final BluetoothGatt gatt = gatts.remove(device.getMac());
        notifies.remove(device.getMac());
        if (callback != null) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onDisConnected(true, device, gatt, 0);
                }
            });
        }
    }

    public void disconnectAllDevice() {
        for (String mac : new ArrayList<>(connected.keySet())) {
            SimulatedBed bed = SimulatedBed.byMac(mac);
            disconnect(bed != null ? toDevice(bed) : new BleDevice(null, mac, 0));
        }
    }

    public void destroy() {
        cancelScan();
        connected.clear();
        gatts.clear();
        notifies.clear();
    }

    public List<BluetoothGattService> getBluetoothGattServices(BleDevice device) {
        List<BluetoothGattService> list = new ArrayList<>();
        if (device != null && connected.containsKey(device.getMac())) {
            list.add(makeService(device));
        }
        return list;
    }

    public List<BluetoothGattCharacteristic> getBluetoothGattCharacteristics(BluetoothGattService service) {
        return service.getCharacteristics();
    }

    public void notify(BleDevice device, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        if (device == null || !connected.containsKey(device.getMac())
                || !SimulatedBed.SERVICE_UUID.equalsIgnoreCase(uuidService)
                || !SimulatedBed.NOTIFY_UUID.equalsIgnoreCase(uuidNotify)) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
                }
            });
            return;
        }
        notifies.put(device.getMac(), callback);
        handler().post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess();
            }
        });
    }

    public boolean stopNotify(BleDevice device, String uuidService, String uuidNotify) {
        return device != null && notifies.remove(device.getMac()) != null;
    }

    public void write(final BleDevice device, String uuidService, String uuidWrite, byte[] data, final BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
                }
            });
            return;
        }
        final SimulatedBed bed = device == null ? null : SimulatedBed.byMac(device.getMac());
        if (bed == null || !connected.containsKey(device.getMac())
                || !SimulatedBed.SERVICE_UUID.equalsIgnoreCase(uuidService)
                || !SimulatedBed.WRITE_UUID.equalsIgnoreCase(uuidWrite)) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
                }
            });
            return;
        }
        // Each chunk succeeds unconditionally, with no real write and no operateTimeout. Chunks of
        // splitWriteNum bytes go out 20 ms apart, so 45 bytes with 20 per chunk make (45 + 19) /
        // 20 = 3 chunks of 20, 20 and 5 bytes.
        final int total = (data.length + splitWriteNum - 1) / splitWriteNum;
        long delay = 20L;
        for (int i = 0; i < total; i++) {
            int from = i * splitWriteNum;
            final byte[] piece = new byte[Math.min(splitWriteNum, data.length - from)];
            System.arraycopy(data, from, piece, 0, piece.length);
            final int current = i + 1;
            handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteSuccess(current, total, piece);
                    List<byte[]> replies = bed.onWrite(piece);
                    // The bed answers once it has joined the Wi-Fi it was given.
                    long replyDelay = SimulatedBed.joinDelayMillis();
                    for (final byte[] reply : replies) {
                        handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BleNotifyCallback notify = notifies.get(device.getMac());
                                if (notify != null) {
                                    notify.onCharacteristicChanged(reply);
                                }
                            }
                        }, replyDelay);
                        replyDelay += 50L;
                    }
                }
            }, delay);
            delay += 20L;
        }
    }

    private BluetoothGattService makeService(BleDevice device) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(SimulatedBed.SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(SimulatedBed.NOTIFY_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(SimulatedBed.WRITE_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    /**
     * The framework gives no public way to build a BluetoothGatt, so the hidden constructor is
     * used and the bed's service put in its list; null when the platform refuses.
     */
    private BluetoothGatt makeGatt(BleDevice device) {
        try {
            BluetoothDevice remote = device.getDevice();
            BluetoothGattService service = makeService(device);
            Constructor<?> ctor = null;
            for (Constructor<?> c : BluetoothGatt.class.getDeclaredConstructors()) {
                if (ctor == null || c.getParameterTypes().length > ctor.getParameterTypes().length) {
                    ctor = c;
                }
            }
            if (ctor == null) {
                return null;
            }
            ctor.setAccessible(true);
            Class<?>[] types = ctor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == BluetoothDevice.class) {
                    args[i] = remote;
                } else if (types[i] == int.class) {
                    args[i] = 0;
                } else if (types[i] == boolean.class) {
                    args[i] = false;
                }
            }
            BluetoothGatt gatt = (BluetoothGatt) ctor.newInstance(args);
            try {
                Method setDevice = BluetoothGattService.class.getDeclaredMethod("setDevice", BluetoothDevice.class);
                setDevice.setAccessible(true);
                setDevice.invoke(service, remote);
                Field services = BluetoothGatt.class.getDeclaredField("mServices");
                services.setAccessible(true);
                @SuppressWarnings("unchecked")
                List<BluetoothGattService> list = (List<BluetoothGattService>) services.get(gatt);
                if (list == null) {
                    list = new ArrayList<>();
                    services.set(gatt, list);
                }
                list.add(service);
            } catch (Exception ignored) {
            }
            try {
                // Under Robolectric the shadow keeps the service list.
                Class<?> shadow = Class.forName("org.robolectric.shadow.api.Shadow");
                Object s = shadow.getMethod("extract", Object.class).invoke(null, gatt);
                Method add = s.getClass().getMethod("addDiscoverableService", BluetoothGattService.class);
                add.invoke(s, service);
                Method discover = BluetoothGatt.class.getMethod("discoverServices");
                discover.invoke(gatt);
            } catch (Throwable ignored) {
            }
            return gatt;
        } catch (Throwable e) {
            return null;
        }
    }
}
