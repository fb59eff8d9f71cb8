/*
 * Read-only accessors describing one result: its text, time, source, details and any error.
 */
package unnamed;

public interface ResultInfo {

    String getTitle();

    String getSubtitle();

    Object[] getArgs();

    long getTimestamp();

    ResultSource getSource();

    ResultDetail getDetail();

    Throwable getThrowable();

    String getMessage();

}
