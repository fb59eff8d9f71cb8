package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The node is itself the atomic reference to the next node. item is a plain field with no atomic
 * guarantees.
 */
public final class LinkNode<E> extends AtomicReference<LinkNode<E>> {
    private static final long serialVersionUID = 2404266111789071508L;
    public E item;

    /** Create a new node with initially null item and null next */
    public LinkNode() {
    }

    /**
     * Reads the item and then clears it as two steps, not one atomic operation.
     */
    public E takeItem() {
        E x = getItem();
        setItem(null);
        return x;
    }

    public final E getItem() {
        return item;
    }

    public final LinkNode<E> getNext() {
        return (LinkNode)get();
    }

    public final void setItem(E val) {
        item = val;
    }

    /**
     * Lazily sets the next node.
     * @param next next node
     */
    public final void setNext(LinkNode<E> next) {
        // Other threads may see the new link only after a delay, since lazySet orders the write
        // without forcing immediate visibility.
        lazySet(next);
    }


    public LinkNode(E value) {
        setItem(value);
    }
}
