/*
 * Carries a scanned FastBle BleDevice together with bed fields, all public and set directly with
 * no checks.
 */
package com.melderel.smartbed.entity;

import com.clj.fastble.data.BleDevice;

public class BleSearchBean {

    public int id;
    public String device_id;
    public String name;
    public int bed_mode;
    public int is_bind;
    public String bluName;
    public String bed_type_name;
    public BleDevice bleDevice;
}
