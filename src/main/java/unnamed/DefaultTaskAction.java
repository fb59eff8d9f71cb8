/*
 * A base action that adds nothing beyond passing its codec upward.
 */
package unnamed;

public class DefaultTaskAction extends BaseAction {
  public DefaultTaskAction(final Codec codec) {
    super(codec);
  }
}
