/*
 * Holds settings for a device scan: service UUIDs and names, a device name, legacy and active
 * flags, and a timeout. Builder collects the values, and build copies them into a new ScanConfig
 * through the static setters, each of which assigns one field and returns the value it set. Arrays
 * are assigned by reference, so later changes to an array passed in show through both objects.
 */
package unnamed;

import java.util.UUID;

public class ScanConfig {

	public UUID[] serviceUuids = null;

	public String[] serviceNames = null;

	public String deviceName = null;

	public boolean legacyMode = false;

	public boolean activeScan = false;

	/**
	 * Ten seconds, 10 * 1000 = 10000 ms, unless the builder sets another value.
	 */
	public long timeoutMillis = 10*1000L;

	public ScanConfig() {
	}

	public static UUID[] setServiceUuids(ScanConfig t, UUID[] v) {
		t.serviceUuids = v;
		return v;
	}

	public static String[] setServiceNames(ScanConfig t, String[] v) {
		t.serviceNames = v;
		return v;
	}

	public static String setDeviceName(ScanConfig t, String v) {
		t.deviceName = v;
		return v;
	}

	public static boolean setLegacyMode(ScanConfig t, boolean v) {
		t.legacyMode = v;
		return v;
	}

	public static boolean setActiveScan(ScanConfig t, boolean v) {
		t.activeScan = v;
		return v;
	}

	public static long setTimeoutMillis(ScanConfig t, long v) {
		t.timeoutMillis = v;
		return v;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String[] getServiceNames() {
		return serviceNames;
	}

	public long getTimeoutMillis() {
		return timeoutMillis;
	}

	public UUID[] getServiceUuids() {
		return serviceUuids;
	}

	public boolean isLegacyMode() {
		return legacyMode;
	}

	public boolean isActiveScan() {
		return activeScan;
	}

	public static class Builder {

		public UUID[] serviceUuids = null;

		public String[] serviceNames = null;

		public String deviceName = null;

		public boolean legacyMode = false;

		public boolean activeScan = false;

		public long timeoutMillis = 10*1000L;

		public Builder() {
		}

		/**
		 * Copies all six builder fields onto the target, overwriting whatever it held, nulls
		 * included.
		 */
		public void applyTo(ScanConfig config) {
			ScanConfig.setServiceUuids(config, serviceUuids);
			ScanConfig.setServiceNames(config, serviceNames);
			ScanConfig.setDeviceName(config, deviceName);
			ScanConfig.setLegacyMode(config, this.legacyMode);
			ScanConfig.setActiveScan(config, this.activeScan);
			ScanConfig.setTimeoutMillis(config, this.timeoutMillis);
		}

		public ScanConfig build() {
			ScanConfig config = new ScanConfig();
			applyTo(config);
			return config;
		}

		public Builder legacyMode(boolean value) {
			this.legacyMode = value;
			return this;
		}

		public Builder deviceName(String value) {
			this.deviceName = value;
			return this;
		}

		/**
		 * Also replaces serviceNames; calling it with no names stores an empty array, not null.
		 */
		public Builder activeScan(boolean value, String... names) {
			this.activeScan = value;
			this.serviceNames = names;
			return this;
		}

		public Builder timeoutMillis(long value) {
			this.timeoutMillis = value;
			return this;
		}

		public Builder serviceUuids(UUID[] uuids) {
			this.serviceUuids = uuids;
			return this;
		}
	}
}
