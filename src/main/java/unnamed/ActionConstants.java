/*
 * Declares three string constants that name the write-complete, read-complete and pulse-request
 * actions for shared use.
 */
package unnamed;

/**
 * 读写完成事件
 */
public interface ActionConstants {
    public static final String writeCompleteAction = "action_write_complete";

    public static final String readCompleteAction = "action_read_complete";

    public static final String pulseRequestAction = "action_pulse_request";
}
