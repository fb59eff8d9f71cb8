package unnamed;

/** Exposes the finished flag and the progress of {@link Subscriber2} publicly. */
public class SubscriberWrapper extends Subscriber2 {
  /**
   * Delegates straight to the superclass.
   */
  @Override public void setFinished(boolean finished) {
    super.setFinished(finished);
  }

  /**
   * Exposes the superclass progress as a public getter.
   */
  public int getProgress() {
    return super.progress();
  }

  public void setProgress(int progress) {
    super.updateProgress(progress);
  }
}
