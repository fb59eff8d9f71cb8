package unnamed;

/**
 * <p>
 * 将 A 类型的值映射为 B 类型的值
 * @param <A> 输入类型
 * @param <B> 输出类型
 * </p>
 */

public interface Mapper<A, B> {
    /**
     * Maps one A to one B; nulls are left to implementations.
     */
    B apply(A input);
}
