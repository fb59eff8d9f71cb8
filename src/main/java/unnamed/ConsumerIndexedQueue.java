/*
 * Extends the padded array queue with a public consumer index that subclasses read and advance.
 */
package unnamed;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
public abstract class ConsumerIndexedQueue<E> extends PaddedArrayQueue<E> {

    public ConsumerIndexedQueue(int capacity) {
        super(capacity);
    }

    public long consumerIndex;
    /**
     * Holds the value UnsafeAccess.newUpdater returns for the consumerIndex field.
     */
    public final static long CONSUMER_INDEX_OFFSET =
            UnsafeAccess.newUpdater(ConsumerIndexedQueue.class, "consumerIndex");
}
