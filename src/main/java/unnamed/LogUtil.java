package unnamed;

/**
 * {@link Logger} under another name (xUtils LogUtil renamed).
 */
public class LogUtil extends Logger {
}
