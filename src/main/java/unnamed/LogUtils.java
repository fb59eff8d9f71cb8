package unnamed;

/**
 * {@link Logger} under another name (xUtils LogUtil renamed).
 */
public class LogUtils extends Logger {
}
