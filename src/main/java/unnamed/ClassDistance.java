/*
 * Counts the superclass steps from one class up to another by recursing through getSuperclass().
 * It gives 0 for the same class, and -1 for null input or when the target is never reached;
 * interfaces are not walked.
 */
package unnamed;

public class ClassDistance {

    /**
     * 计算子类到父类的层次距离
     * <br>
     * 返回-1，表述不存在继承关系
     *
     * @param subClass   子类
     * @param superClass 父类
     * @return 子类到父类的间距
     */
    public static int inheritanceDistance(Class<?> subClass, Class<?> superClass) {
        if ((subClass == null) || (superClass == null)) {
            return -1;
        }
        //自身
        if (subClass.equals(superClass)) {
            return 0;
        }
        //直接父类
        Class<?> parentClass = subClass.getSuperclass();
        int distance = BooleanUtils.toInteger(superClass.equals(parentClass));
        if (distance == 1) {
            return distance;
        }
        //递归计算
        int recursiveDistants = inheritanceDistance(parentClass, superClass);
        if (recursiveDistants > 0) {
            // For C extends B extends A, distance(C, A) sees B here, recurses to distance(B, A) =
            // 1 and returns 0 + 1 + 1 = 2; running past Object into a null superclass yields -1.
            distance = distance + 1 + recursiveDistants;
        } else {
            distance = -1;
        }
        return distance;
    }
}
