/*
 * Public fields read directly; the mixed-case names such as Bed_MOD and Devicename are the exact
 * keys matched during field-name deserialization.
 */
package com.melderel.smartbed.entity;

public class BindBedResult {

    public String bed_type;
    public int bed_type_id;
    public int best_bed_type_id;
    public String Bed_MOD;
    public String Devicename;
    public String Port;
    public String Productkey;
    public String ip_address;
}
