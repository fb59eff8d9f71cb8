/*
 * Enumerates two retention choices: current changes only, or indefinitely.
 */
package unnamed;

/**
 * 数据保留模式
 */
public enum RetentionMode {

    CURRENT_CHANGES,

    INDEFINITELY
}
