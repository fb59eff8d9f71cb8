/*
 * Abstract bounded collection that passes its capacity to BoundedCollection and adds fifteen
 * public long counters, counterD through counterR, each starting at zero.
 */
package unnamed;

public abstract class BufferBase<E> extends BoundedCollection<E> {

  public long counterD = 0;

  public long counterE = 0;

  public long counterF = 0;

  public long counterG = 0;

  public long counterH = 0;

  public long counterI = 0;

  public long counterJ = 0;

  public long counterK = 0;

  public long counterL = 0;

  public long counterM = 0;

  public long counterN = 0;

  public long counterO = 0;

  public long counterP = 0;

  public long counterQ = 0;

  public long counterR = 0;

  public BufferBase(int capacity) {
    super(capacity);
  }

}
