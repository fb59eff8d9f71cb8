/*
 * Keeps a singly linked FIFO queue with a sentinel node. producerNode is the tail where offer
 * appends, and consumerNode is an empty node whose successor holds the oldest element.
 */
package unnamed;

import java.util.Objects;

public final class SingleConsumerQueue<E> extends LinkedQueueBase<E>{
  public SingleConsumerQueue(){
    LinkNode link = new LinkNode();
    setProducerNode(link);
    setConsumerNode(this.producerNode);
    this.consumerNode.setNext(null);
  }

  @Override
  public boolean offer(E e)
  {
    Objects.requireNonNull(e, "null elements not allowed");

    LinkNode nextNode = new LinkNode(e);

    this.producerNode.setNext(nextNode);
    this.producerNode = nextNode;
    return true;
  }

  @Override
  public E peek()
  {
    LinkNode nextNode = this.consumerNode.getNext();
    if (nextNode != null) {
      return (E)nextNode.getItem();
    }
    return null;
  }

  @Override
  public E poll()
  {
    LinkNode nextNode = this.consumerNode.getNext();
    if (nextNode != null) {
      // The item is taken out of its node, which then becomes the new empty sentinel, so the old
      // sentinel drops out of the chain.
      Object item = nextNode.takeItem();
      this.consumerNode = nextNode;
      return (E)item;
    }
    return null;
  }
}
