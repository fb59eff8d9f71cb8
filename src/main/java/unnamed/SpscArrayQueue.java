/*
 * Single-producer, single-consumer queue over AtomicReferenceArray buffers: one thread calls
 * offer, while another calls poll or peek, and each owns its own index and buffer field. When the
 * producer finds no free slot, it allocates a buffer of the same length and links it from the old
 * buffer's extra last slot. It then writes JUMP into the slot it wanted, so the consumer drains
 * the old buffer and then follows the link. Indices are published with lazySet, and producerLimit
 * caches how far the producer may write before rechecking slots.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscArrayQueue<T> implements Queue<T> {
  /**
   * Upper bound on the lookahead distance, read once from a system property with 4096 as default.
   */
  public static final int LOOKAHEAD_STEP;
  public final AtomicLong consumerIndex;
  public int consumerMask;
  public AtomicReferenceArray<Object> consumerBuffer;
  public int lookAheadStep;
  public int producerMask;
  public final AtomicLong producerIndex;
  public AtomicReferenceArray<Object> producerBuffer;
  /**
   * Producer-only: indices below this are known to have empty slots, so offer skips slot checks
   * for them.
   */
  public long producerLimit;
  static {
    LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
  }
  
  public SpscArrayQueue(int capacity) {
    // The capacity is raised to at least 8 before QueueMath.nextPowerOfTwo. The array gets one
    // more slot, at index actualCapacity, which masked offsets (0 to mask) never reach and which
    // holds the link to a next buffer.
    int actualCapacity = QueueMath.nextPowerOfTwo(Math.max(8, capacity));
    int mask = actualCapacity - 1;
    this.producerIndex = new AtomicLong();
    this.consumerIndex = new AtomicLong();
    AtomicReferenceArray<Object> buffer = new AtomicReferenceArray<>(actualCapacity + 1);
    this.producerBuffer = buffer;
    this.producerMask = mask;
    setLookAheadStep(actualCapacity);
    this.consumerBuffer = buffer;
    this.consumerMask = mask;
    // With capacity 16 the mask is 15 and the limit 14, so the first 14 offers take the fast path.
    this.producerLimit = (mask - 1);
    soProducerIndex(0L);
  }
  
  public final void setLookAheadStep(int capacity) {
    // Example: capacity 16 gives a step of 4; the step never exceeds LOOKAHEAD_STEP.
    this.lookAheadStep = Math.min(capacity / 4, LOOKAHEAD_STEP);
  }
  
  @Override
  public boolean offer(T e) {

    // Null is refused because an empty slot is marked by null.
    Objects.requireNonNull(e);
 
    AtomicReferenceArray<Object> buffer = this.producerBuffer;
    long index = getProducerIndex();

    int mask = this.producerMask;
    int offset = calcWrappedOffset(index, mask);
    if (index < this.producerLimit)
    {
      return offerNormal(buffer, e, index, offset);
    }

    // Past the limit, a free slot lookAheadStep ahead means every slot before it is free too,
    // since the consumer empties slots in order, so the limit moves there. Example: mask 15, step
    // 4 and index 14 check offset 18 & 15 = 2, and on null the limit is set to 17.
    long lookAheadElementIndex = index + this.lookAheadStep;
    if (lvElement(buffer, calcWrappedOffset(lookAheadElementIndex, mask)) == null) {
      this.producerLimit = (lookAheadElementIndex - 1L);
      return offerNormal(buffer, e, index, offset);
    } 

    // Otherwise the element is written only if the slot after it is free; if not, the buffer
    // counts as full and a new one is chained.
    if (lvElement(buffer, calcWrappedOffset(1L + index, mask)) == null)
    {
      return offerNormal(buffer, e, index, offset);
    }

    resize(buffer, index, offset, e, mask);
    return true;
  }

  public final boolean offerNormal(AtomicReferenceArray<Object> buffer, T e, long index, int offset) {
    // The element is stored before the index is published, matching the order poll relies on.
    soElement(buffer, offset, e);
    soProducerIndex(index + 1L);
    return true;
  }
  
  /**
   * The new buffer has the same length, so the queue grows by chaining rather than copying. The
   * element goes into the new buffer at the same offset and the link is stored. JUMP is written
   * last, so a consumer that sees JUMP finds the link already set. Unread elements stay in the old
   * buffer ahead of the JUMP.
   */
  public final void resize(AtomicReferenceArray<Object> oldBuffer, long pIndex, int offset, T e, long mask) {
    int capacity = oldBuffer.length();
    AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<>(capacity);
    this.producerBuffer = newBuffer;
    // Leaves most of a lap free before the next check, e.g. index 30 with mask 15 gives a limit of
    // 44.
    this.producerLimit = pIndex + mask - 1L;
    soProducerIndex(pIndex + 1L);
    soElement(newBuffer, offset, e);
    soNext(oldBuffer, newBuffer);
    soElement(oldBuffer, offset, JUMP);
  }
  
  public final void soNext(AtomicReferenceArray<Object> curr, AtomicReferenceArray<Object> next) {
    soElement(curr, wrapIndex(curr.length() - 1), next);
  }
  
  public static void soElement(AtomicReferenceArray<Object> buffer, int offset, Object value) {
    buffer.lazySet(offset, value);
  }
  
  public static <E> Object lvElement(AtomicReferenceArray<Object> buffer, int offset) {
    return buffer.get(offset);
  }
  
  @Override
  public T poll() {
    AtomicReferenceArray<Object> buffer = this.consumerBuffer;

    long index = getConsumerIndex();

    int mask = this.consumerMask;
    int offset = calcWrappedOffset(index, mask);
    // The index is advanced and the slot then nulled, which frees it for the producer's null
    // checks.
    Object e = lvElement(buffer, offset);
    boolean isNextBuffer = e == JUMP;
    if (e != null && !isNextBuffer) {
      soConsumerIndex(index + 1L);
      soElement(buffer, offset, null);
      return (T)e;
    } 
    if (isNextBuffer)
    {
      // On JUMP the consumer switches to the linked buffer and reads the same index there.
      return pollJumpElement(getNextBuffer(buffer), index, mask);
    }
    // A null slot means the queue is empty from the consumer's view.
    return null;
  }
  
  @Override
  public T remove() {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public T peek() {
    AtomicReferenceArray<Object> buffer = this.consumerBuffer;
    long index = getConsumerIndex();
    int mask = this.consumerMask;

    Object e = lvElement(buffer, calcWrappedOffset(index, mask));
    boolean isNextBuffer = (e == JUMP);
    if (isNextBuffer)
    {
      // peek also switches consumerBuffer on JUMP, moving the consumer onto the new buffer without
      // removing anything.
      return peekJumpElement(getNextBuffer(buffer), index, mask);
    }
    return (T)e;
  }
  
  public final AtomicReferenceArray<Object> getNextBuffer(AtomicReferenceArray<Object> buffer) {
    int nextBufferIndex = wrapIndex(buffer.length() - 1);
    return (AtomicReferenceArray)lvElement(buffer, nextBufferIndex);
  }
  
  public static int wrapIndex(int index) {
    // Identity mapping; offsets are already within the buffer.
    return index;
  }
  
  public static int calcWrappedOffset(long index, int mask) {
    return wrapIndex((int)index & mask);
  }
  
  @Override
  public T element() {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public int size() {
    // Re-reads the consumer index after reading the producer index and retries until it is
    // unchanged, so the difference comes from one consistent pair. Example: consumer 5, producer
    // 9, then consumer still 5 gives 4.
    long currentConsumerIndex = readConsumerIndex();
    while (true) {
      long currentProducerIndex = readProducerIndex();
      long after = readConsumerIndex();
      if (currentConsumerIndex == after) {
        return (int)(currentProducerIndex - after);
      }
      currentConsumerIndex = after;
    } 
  }
  
  @Override
  public boolean isEmpty() {
    return (readProducerIndex() == readConsumerIndex());
  }
  
  public final long readProducerIndex() {
    return this.producerIndex.get();
  }
  
  public final long getProducerIndex() {
    return this.producerIndex.get();
  }
  
  public final void soProducerIndex(long producerIndex) {
    this.producerIndex.lazySet(producerIndex);
  }
  
  public final long readConsumerIndex() {
    return this.consumerIndex.get();
  }
  
  public final long getConsumerIndex() {
    return this.consumerIndex.get();
  }
  
  public final void soConsumerIndex(long consumerIndex) {
    this.consumerIndex.lazySet(consumerIndex);
  }
  
  @Override
  public boolean remove(Object o) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean contains(Object o) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public Iterator<T> iterator() {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public Object[] toArray() {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public <E> E[] toArray(E[] a) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean containsAll(Collection<?> objects) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean addAll(Collection<? extends T> es) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean add(T t) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean removeAll(Collection<?> objects) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean retainAll(Collection<?> objects) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void clear() {
    // Keeps polling until a poll finds nothing and both indices match.
    do {
    
    }
    while (poll() != null || !isEmpty());
  }
  
  public final T pollJumpElement(AtomicReferenceArray<Object> buffer, long index, int mask) {
    // Stored before reading so later polls keep using the new buffer; a null slot there returns
    // null without advancing the index.
    this.consumerBuffer = buffer;
    int offset = calcWrappedOffset(index, mask);
    Object e = lvElement(buffer, offset);
    if (e == null) {
      return null;
    }
    soConsumerIndex(index + 1L);
    soElement(buffer, offset, null);
    return (T)e;
  }
  
  public final T peekJumpElement(AtomicReferenceArray<Object> buffer, long index, int mask) {
    this.consumerBuffer = buffer;
    int offset = calcWrappedOffset(index, mask);
    return (T)lvElement(buffer, offset);
  }
  
  // Marker stored in an old buffer slot to say the consumer must move to the next buffer.
  public static final Object JUMP = new Object();
}
