/*
 * Forwards point changes to a PointListener that can be replaced. While the listener is null, as
 * after the no-argument constructor, changes are dropped without error.
 */
package unnamed;

public class ListenerHolder implements ResultPointCallback {
    public PointListener listener;

    public ListenerHolder(PointListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(Point2D point) {
        if (listener != null) listener.onChange(point);
    }

    public PointListener getListener() {
        return listener;
    }

    public void setListener(PointListener listener) {
        this.listener = listener;
    }

    public ListenerHolder() {}
}
