package unnamed;

/**
 * Functional interface for a 9-ary function.
 * @param <T1> the first argument
 * @param <T2> the second argument
 * @param <T3> the third argument
 * @param <T4> the fourth argument
 * @param <T5> the fifth argument
 * @param <T6> the sixth argument
 * @param <T7> the seventh argument
 * @param <T8> the eighth argument
 * @param <T9> the ninth argument
 * @param <R> the result type
 */
public interface Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> extends Unsubscribable {
    /**
     * Takes nine arguments and returns one result; implementors also take on the Unsubscribable
     * contract.
     */
    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9);
}
