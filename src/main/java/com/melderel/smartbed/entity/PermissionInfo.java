/*
 * Describes one named group of Android permission strings with a description and two flags.
 * isAlterWindow singles out a group that is exactly the overlay permission.
 */
package com.melderel.smartbed.entity;

public class PermissionInfo {
    private String description;
    /**
     * hasPermission starts true and prohibit starts false, so a fresh object reports granted and
     * not prohibited until a setter changes them.
     */
    private boolean hasPermission = true;
    private String name;
    private String[] permission;
    private boolean prohibit = false;

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public String[] getPermission() {
        return this.permission;
    }

    public boolean isAlterWindow() {
        String[] permission = this.permission;
        // A null array, or any length other than one, returns false, which also keeps the index
        // below in bounds. For example, an array holding SYSTEM_ALERT_WINDOW plus one more entry
        // gives false.
        if (permission == null || permission.length != 1) {
            return false;
        }
        return "android.permission.SYSTEM_ALERT_WINDOW".equals(getPermission()[0]);
    }

    public boolean isHasPermission() {
        return this.hasPermission;
    }

    public boolean isProhibit() {
        return this.prohibit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermission(String[] permission) {
        this.permission = permission;
    }

    public void setProhibit(boolean prohibit) {
        this.prohibit = prohibit;
    }
}
