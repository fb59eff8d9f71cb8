/*
 * Adapts a DateTextParser to SequenceScanner: wrap returns a ScannerTextParser as-is, null for
 * null, and otherwise a new adapter. Length estimates and scans pass to the delegate, with the
 * characters turned into a String first.
 */
package unnamed;

public class ParserAdapter implements SequenceScanner {

  public static SequenceScanner wrap(DateTextParser markuper) {
    if (markuper instanceof ScannerTextParser) {
      return (SequenceScanner) markuper;
    }
    if (markuper == null) {
      return null;
    }
    return new ParserAdapter(markuper);
  }

  public final DateTextParser delegate;

  public ParserAdapter(DateTextParser markuper) {
    super();
    this.delegate = markuper;
  }

  @Override
  public int getMaxLength() {
    return delegate.estimateParsedLength();
  }

  public DateTextParser getDelegate() {
    return delegate;
  }

  @Override
  public int scanAt(CharSequenceScanner cs, CharSequence chars, int offset) {
    return delegate.parseInto(cs, chars.toString(), offset);
  }
}
