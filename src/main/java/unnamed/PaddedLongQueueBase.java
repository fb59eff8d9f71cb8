/*
 * Extends ArrayQueueBase with fifteen long fields, passing the size straight to its constructor.
 */
package unnamed;

public abstract class PaddedLongQueueBase<E> extends ArrayQueueBase<E>
{
	public PaddedLongQueueBase(int size)
	{
		super(size);
	}

	public long p0, p1, p2, p3, p4, p5, p6, p7;
	public long p8, p9, p10, p11, p12, p13, p14;

}
