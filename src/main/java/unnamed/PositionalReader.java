/*
 * Declares a reader with a movable cursor that can skip, rewind, and read.
 */
package unnamed;

public interface PositionalReader {
    void setPosition(int position);

    void skip(int count);

    void unread(int count);

    int getPosition();

    int available();

    int read();
}
