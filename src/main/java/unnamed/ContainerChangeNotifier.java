package unnamed;

import java.lang.ref.WeakReference;
import java.util.EventListener;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notifies registered listeners when values are bound to or removed from a
 * container, and when objects are attached or detached.
 */
public class ContainerChangeNotifier {
    public static final Log LOG = LogFactory.getLog(ContainerChangeNotifier.class);
    /**
     * Copy-on-write, so add and remove may run while a notification loops over the list.
     */
    public final CopyOnWriteArrayList<ContainerListener> listeners = new CopyOnWriteArrayList<ContainerListener>();


    public interface ContainerListener extends EventListener {
        void onBindingAdded(BindingEntry entry);

        void onBindingRemoved(BindingEntry entry);

        void onObjectAttached(Object object);

        void onObjectDetached(Object object);
    }


    /**
     * One key binding. Container and value are held weakly, so their getters may return null once
     * those objects are collected.
     */
    public static class BindingEntry {
        public ContainerChangeNotifier owner;
        public final WeakReference<Object> container;
        public final WeakReference<Object> value;
        public String key;

        public BindingEntry(ContainerChangeNotifier owner, Object container, Object value, String key) {
            this.owner = owner;
            this.container = new WeakReference<Object>(container);
            this.value = new WeakReference<Object>(value);
            this.key = key;

        }

        public Object getValue() {
            return value.get();
        }

        public ContainerChangeNotifier getOwner() {
            return owner;
        }

        public Object getContainer() {
            return container.get();
        }

        public String getKey() {
            return key;
        }

        @Override
        public boolean equals(Object other) {
            // Entries match when they refer to the same container and value objects and have equal
            // keys.
            if (other != null && other instanceof BindingEntry) {
                BindingEntry be = (BindingEntry) other;
                if (be.container.get() == container.get()
                        && be.value.get() == value.get()
                        && be.key.equals(key))
                    return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(container.get()) + System.identityHashCode(value.get()) + key.hashCode();
        }

        @Override
        public String toString() {
            return container + "---" + key + "-->" + value;
        }
    }

    public void addListener(ContainerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ContainerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Notifies all listeners that an object is now attached somewhere.
     *
     * @param object The attached object.
     */
    public void notifyAttached(Object object) {
        // The iterator walks a snapshot of the list taken when the loop starts.
        if (listeners != null) {
            for (ContainerListener listener : listeners) {
                listener.onObjectAttached(object);
            }
        }
    }

    /**
     * Notifies all listeners that an object is now detached somewhere.
     *
     * @param object The detached object.
     */
    public void notifyDetached(Object object) {
        if (listeners != null) {
            for (ContainerListener listener : listeners) {
                listener.onObjectDetached(object);
            }
        }
    }

    /**
     * Notifies all listeners that a value is now associated with a key in some container.
     *
     * @param container Related container.
     * @param named     New value.
     * @param prev      Key in container.
     */
    public final void notifyAdded(Object container, Object named, String prev) {
        if (LOG.isDebugEnabled())
            LOG.debug("Container " + container + " + " + named
                    + " as " + prev);
        if (listeners != null) {
            // A single entry is shared by every listener of this notification.
            BindingEntry entry = new BindingEntry(this, container, named, prev);
            for (ContainerListener listener : listeners) {
                listener.onBindingAdded(entry);
            }
        }
    }

    /**
     * Notifies all listeners that a value has been removed in some container.
     *
     * @param container Related container.
     * @param named     Removed value.
     * @param prev      Key in container.
     */
    public final void notifyRemoved(Object container, Object named, String prev) {
        if (LOG.isDebugEnabled())
            LOG.debug("Container " + container + " - " + named
                    + " as " + prev);
        if (listeners != null) {
            BindingEntry entry = new BindingEntry(this, container, named, prev);
            for (ContainerListener listener : listeners) {
                listener.onBindingRemoved(entry);
            }
        }
    }

    /**
     * Notifies all listeners to replace some value in a container
     * by performing internally the remove and/or add operation(s).
     * 移除oldNamed-->添加namedValue
     *
     * @param container  Related container.
     * @param oldNamed   Removed value.
     * @param namedValue New value.
     * @param prev       Key in container.
     */
    public void replaceBinding(Object container, Object oldNamed, Object namedValue, String prev) {
        // An unchanged value (equal old and new) sends no event. A null old value sends only the
        // add, and a null new value only the remove.
        if (oldNamed != null && !oldNamed.equals(namedValue))
            notifyRemoved(container, oldNamed, prev);
        if (namedValue != null && !namedValue.equals(oldNamed))
            notifyAdded(container, namedValue, prev);
    }

    /**
     * Notifies all listeners to replace some value in a container
     * by performing internally the remove and/or add operation(s).
     * 移除oldNamed-->添加namedValue
     *
     * @param container  Related container.
     * @param oldNamed   Removed value.
     * @param namedValue New value.
     * @param prev       Key in container.
     * @param notify     Also notifies the detaching and attaching of the values.
     */
    public void replaceBindingWithFlag(Object container, Object oldNamed, Object namedValue, String prev, boolean notify) {
        // For the old value, removed comes before detached. For the new value, attached comes
        // before added.
        if (oldNamed != null && !oldNamed.equals(namedValue)) {
            notifyRemoved(container, oldNamed, prev);
            if (notify)
                notifyDetached(oldNamed);
        }
        if (namedValue != null && !namedValue.equals(oldNamed)) {
            if (notify)
                notifyAttached(namedValue);
            notifyAdded(container, namedValue, prev);
        }
    }

    /**
     * Same as {@link #replaceElementsWithFlag} without attach/detach notifications.
     */
    public void replaceElements(Object container, Object[] oldNamed, Object[] namedValue, String prev) {
        this.replaceElementsWithFlag(container, oldNamed, namedValue, prev, false);
    }

    /**
     * Notifies all listeners to replace multiple values in a container
     * by performing internally the remove and/or add operation(s).
     * Values present in both arrays are neither removed nor added;
     * such entries of oldNamed are set to null.
     *
     * @param container  Related container.
     * @param oldNamed   Removed values.
     * @param namedValue New values.
     * @param prev       Key in container.
     * @param notify     Also notifies the detaching and attaching of the values.
     */
    public void replaceElementsWithFlag(Object container, Object[] oldNamed, Object[] namedValue, String prev, boolean notify) {
        // Values found in both arrays are set to null inside the caller's oldNamed array and left
        // out of added; whatever remains is removed or added. Example: old [a, b], new [b, c]
        // removes a, adds c, and leaves oldNamed as [a, null].
        Object[] added = null;
        if (namedValue != null) {
            added = new Object[namedValue.length];
            for (int i = namedValue.length - 1; i >= 0; i--) {
                boolean keep = true;
                if (oldNamed != null)
                    for (int j = oldNamed.length - 1; j >= 0; j--) {
                        // A null in namedValue is never matched and never added. A new value equal
                        // to several old entries clears all of them.
                        if (namedValue[i] != null && namedValue[i].equals(oldNamed[j])) {
                            // that value already exists, do not replace
                            oldNamed[j] = null;
                            keep = false;
                        }
                    }
                if (keep) {
                    added[i] = namedValue[i];
                }
            }
        }
        if (oldNamed != null) {
            // Removals run from last to first, all before any addition.
            for (int j = oldNamed.length - 1; j >= 0; j--) {
                if (oldNamed[j] != null) {
                    notifyRemoved(container, oldNamed[j], prev);
                    if (notify)
                        notifyDetached(oldNamed[j]);
                }
            }
        }
        if (added != null) {
            // Additions run in namedValue order.
            for (int j = 0; j < added.length; j++) {
                if (added[j] != null) {
                    if (notify)
                        notifyAttached(added[j]);
                    notifyAdded(container, added[j], prev);
                }
            }
        }
    }


}
