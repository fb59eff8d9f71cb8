/*
 * Declares a seven-argument callback that returns nothing, typed by its seven generic parameters.
 */
package unnamed;

public interface Consumer7<T1, T2, T3, T4, T5, T6, T7> extends Callable7Base {
  void accept(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7);
}
