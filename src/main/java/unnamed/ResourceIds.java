/*
 * Holds a generated integer resource identifier for the app name string.
 */
package unnamed;

public final class ResourceIds {

  public static final class StringIds {

    public static final int app_name = 2131755141;

    public StringIds() {
    }
  }
}
