/*
 * Unsubscribable callable taking any number of arguments and returning an R.
 */
package unnamed;

public interface VarargInvoker<R> extends Unsubscribable {
	R invoke(Object... args);
}
