/*
 * Supplies text lines by index, with a shared default built on the default line source.
 */
package unnamed;

public interface TextLineSource {
    TextLineSource DEFAULT = new TextLineSourceImpl(LineSources.defaultSource());

    CharSequence getLine(int index);
}
