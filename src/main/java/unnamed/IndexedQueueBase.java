/*
 * Adds a volatile producer index on top of uo2, which is built with the given capacity. The getter
 * and setter make writes visible across threads.
 */
package unnamed;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
public abstract class IndexedQueueBase<E> extends uo2<E> {
    public volatile long producerIndex;

    public IndexedQueueBase(int capacity) {
        super(capacity);
    }

    public final long getProducerIndex() {
        return producerIndex;
    }

    public final void setProducerIndex(long newValue) {
        producerIndex = newValue;
    }

}
