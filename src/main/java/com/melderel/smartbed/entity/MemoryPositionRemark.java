/*
 * Realm-persisted model holding nine String fields. The public getters and setters do not touch
 * the fields directly; they call the realmGet$ and realmSet$ accessors from the implemented
 * interface. On a plain instance those accessors read and write the fields below. On a
 * Realm-managed proxy subclass, the overrides send the same calls to the database, so callers use
 * one API in both cases.
 */
package com.melderel.smartbed.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.MemoryPositionRemarkRealmInterface;

/**
 * Extending RealmObject and implementing the accessor interface lets Realm's annotation processor
 * generate a proxy subclass for this model. That proxy relies on the public no-argument
 * constructor below.
 */
public class MemoryPositionRemark extends RealmObject implements MemoryPositionRemarkRealmInterface {
    /**
     * These backing fields serve only the unmanaged case. On a managed proxy, the overridden
     * accessors keep values in the database, and these fields are not read through the public API.
     */
    private String m1;
    private String m1_left;
    private String m1_right;
    private String m2;
    private String m2_left;
    private String m2_right;
    private String m3;
    private String m3_left;
    private String m3_right;

    /**
     * When the instance is a RealmObjectProxy, realm$injectObjectContext() runs inside this superclass constructor. That happens before
     * the subclass's own field initializers and constructor body.
     */
    public MemoryPositionRemark() {
        // only taken by generated proxy subclasses
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter forwards to its realmGet$ counterpart instead of returning the field, so an
     * override in a proxy subclass takes effect. Returning the field here would bypass that
     * override.
     */
    public String getM1() {
        return realmGet$m1();
    }

    public String getM1_left() {
        return realmGet$m1_left();
    }

    public String getM1_right() {
        return realmGet$m1_right();
    }

    public String getM2() {
        return realmGet$m2();
    }

    public String getM2_left() {
        return realmGet$m2_left();
    }

    public String getM2_right() {
        return realmGet$m2_right();
    }

    public String getM3() {
        return realmGet$m3();
    }

    public String getM3_left() {
        return realmGet$m3_left();
    }

    public String getM3_right() {
        return realmGet$m3_right();
    }

    /**
     * Setters likewise forward to realmSet$. On a managed object, Realm requires such a change to
     * happen inside a write transaction.
     */
    public void setM1(String m1) {
        realmSet$m1(m1);
    }

    public void setM1_left(String m1_left) {
        realmSet$m1_left(m1_left);
    }

    public void setM1_right(String m1_right) {
        realmSet$m1_right(m1_right);
    }

    public void setM2(String m2) {
        realmSet$m2(m2);
    }

    public void setM2_left(String m2_left) {
        realmSet$m2_left(m2_left);
    }

    public void setM2_right(String m2_right) {
        realmSet$m2_right(m2_right);
    }

    public void setM3(String m3) {
        realmSet$m3(m3);
    }

    public void setM3_left(String m3_left) {
        realmSet$m3_left(m3_left);
    }

    public void setM3_right(String m3_right) {
        realmSet$m3_right(m3_right);
    }

    /**
     * Base implementations of the interface accessors, used while the object is unmanaged. A
     * generated proxy overrides every one of them.
     */
    @Override
    public String realmGet$m1() {
        return this.m1;
    }

    @Override
    public String realmGet$m1_left() {
        return this.m1_left;
    }

    @Override
    public String realmGet$m1_right() {
        return this.m1_right;
    }

    @Override
    public String realmGet$m2() {
        return this.m2;
    }

    @Override
    public String realmGet$m2_left() {
        return this.m2_left;
    }

    @Override
    public String realmGet$m2_right() {
        return this.m2_right;
    }

    @Override
    public String realmGet$m3() {
        return this.m3;
    }

    @Override
    public String realmGet$m3_left() {
        return this.m3_left;
    }

    @Override
    public String realmGet$m3_right() {
        return this.m3_right;
    }

    @Override
    public void realmSet$m1(String str) {
        this.m1 = str;
    }

    @Override
    public void realmSet$m1_left(String str) {
        this.m1_left = str;
    }

    @Override
    public void realmSet$m1_right(String str) {
        this.m1_right = str;
    }

    @Override
    public void realmSet$m2(String str) {
        this.m2 = str;
    }

    @Override
    public void realmSet$m2_left(String str) {
        this.m2_left = str;
    }

    @Override
    public void realmSet$m2_right(String str) {
        this.m2_right = str;
    }

    @Override
    public void realmSet$m3(String str) {
        this.m3 = str;
    }

    @Override
    public void realmSet$m3_left(String str) {
        this.m3_left = str;
    }

    @Override
    public void realmSet$m3_right(String str) {
        this.m3_right = str;
    }
}
