/*
 * A BaseRange with inclusive bounds that carries an owner and a mutable count, which starts at
 * zero and rises by one on each increment call.
 */
package unnamed;

public final class CounterRange extends BaseRange {
   
   public int count;
   public final CounterOwner owner;
   
   public CounterRange(final int startInclusive, final int endInclusive, final CounterOwner owner) {
      super(startInclusive, endInclusive);
      this.owner = owner;
   }
   
   public int getCount() {
      return count;
   }
   
   public CounterOwner getOwner() {
      return owner;
   }
   
   public void increment() {
      count++;
   }
}
