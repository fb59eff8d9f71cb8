package unnamed;

/**
 * {@link SmartBedUtils} under another name (original util.CommonUtils).
 */
public class AppConfig2 extends SmartBedUtils {
}
