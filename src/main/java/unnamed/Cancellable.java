package unnamed;

/**
 * This interface is implemented by objects that can be canceled.
 *
 */
public interface Cancellable {
    /**
     * Cancel the operation.
     *
     * @throws Exception If the operation cannot be cancelled.
     */
    void cancel() throws Exception;
}
