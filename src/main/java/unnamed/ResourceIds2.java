/*
 * Holds one integer resource id constant, nested in IntegerResources.
 */
package unnamed;

public final class ResourceIds2 {

  public static final class IntegerResources {

    public static final int system_default_channel = 2131755764;
  }


}
