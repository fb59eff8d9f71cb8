/*
 * Three-valued flag that separates an unset state from true and false.
 */
package unnamed;

public enum TriState{
    NotSet,
    True,
    False;

}
