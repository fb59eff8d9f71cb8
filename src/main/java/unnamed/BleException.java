/*
 * Holds an integer error code and a text description for a failed operation, with chainable
 * setters and a readable toString. It implements Serializable rather than extending Throwable, so
 * instances are passed around as values and cannot be thrown; codes 100 to 102 are predefined for
 * general, timeout and cancelled failures.
 */
package unnamed;

import java.io.Serializable;

public abstract class BleException implements Serializable {

    private static final long serialVersionUID = 8004414918500865564L;
    public static final int CODE_GENERAL = 100;
    public static final int CODE_TIMEOUT = 101;
    public static final int CODE_CANCELLED = 102;

    public int code;//错误码

    public String description;//错误文字描述


    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns this instance so setCode and setDescription calls can be chained on one object.
     */
    public BleException setCode(int code) {
        this.code = code;
        return this;
    }

    public BleException setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public String toString() {
        return "BleException { " +
                "code=" + code +
                ", description='" + description + "'" +
                "}";
    }
}
