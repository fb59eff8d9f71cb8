package unnamed;

/**
 * {@link Logger} under another name (xUtils LogUtil renamed).
 */
public class DebugLog extends Logger {
}
