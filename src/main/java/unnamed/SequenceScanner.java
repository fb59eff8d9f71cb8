/*
 * Declares scanning a character sequence from an offset, plus a maximum length.
 */
package unnamed;

public interface SequenceScanner {

  int getMaxLength();

  int scanAt(CharSequenceScanner scanner, CharSequence sequence, int offset);
}
