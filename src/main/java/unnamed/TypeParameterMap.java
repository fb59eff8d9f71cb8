package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Map containing information about the generic type parameters.
 */
public final class TypeParameterMap {

    /**
     * Key -1 is reserved. Its value is the field id of the generic field. Every other entry maps a
     * field id to a class type parameter index.
     */
    public final Map<Integer, Integer> fieldToClassParamIndexMap;

    /**
     * Map containing field id -> type param index assignments
     * @param fieldToClassParamIndexMap map
     */
    public TypeParameterMap(Map<Integer, Integer> fieldToClassParamIndexMap) {
        // unmodifiableMap wraps the given map rather than copying it. Callers cannot modify it
        // through this object.
        this.fieldToClassParamIndexMap = Collections.unmodifiableMap(fieldToClassParamIndexMap);
    }

    /**
     * Get the instance of the builder
     * @return The instance of the builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Get the generic type parameter index assignments.
     * @return map of generic type param index assignments
     */
    public Map<Integer, Integer> getFieldToClassParamIndexMap() {
        return fieldToClassParamIndexMap;
    }

    /**
     * @return {@code true} if the underlying {@link Map} is not empty, {@code false} otherwise
     */
    public boolean hasTypeParameters() {
        return !fieldToClassParamIndexMap.isEmpty();
    }

    /**
     * Two maps are equal only by their index map contents, and hashCode uses the same map.
     */
    @SuppressWarnings("all")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TypeParameterMap.class != o.getClass()) return false;

        TypeParameterMap that = (TypeParameterMap) o;

        if(!getFieldToClassParamIndexMap().equals(that.getFieldToClassParamIndexMap())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return getFieldToClassParamIndexMap().hashCode();
    }

    @Override
    public String toString() {
        return "TypeParameterMap{" +
                "fieldToClassParamIndexMap=" + fieldToClassParamIndexMap +
                '}';
    }

    /**
     * Utility for creating an unmodifiable {@link TypeParameterMap}
     */
    public static final class Builder {

        public final Map<Integer, Integer> typeParamIndexMap;

        public Builder(){
            this.typeParamIndexMap = new HashMap<>();
        }

        /**
         * Sets an ID for the field, which type will resolved into the generic type.
         * @param fieldId The field id
         * @return The instance of the builder
         */
        public Builder setGenericFieldType(int fieldId) {
            // Stores the field id under the reserved key -1. Calling this again replaces the
            // earlier id.
            typeParamIndexMap.put(-1, fieldId);
            return this;
        }

        /**
         * Add a mapping between the field ID with type param
         * @param fieldId The id of the field
         * @param typeParamIndex The index of the type parameter for the field
         * @return The instance of the builder
         */
        public Builder addTypeParameter(int fieldId, int typeParamIndex) {
            // A repeated fieldId replaces its earlier index. A fieldId of -1 would land on the
            // generic-field marker.
            typeParamIndexMap.put(fieldId, typeParamIndex);
            return this;
        }

        /**
         * @return Build an instance of {@link TypeParameterMap}
         */
        public TypeParameterMap build() {
            // The -1 marker may only appear alone. Pairing it with any other entry throws here, so
            // a built map never mixes the two kinds.
            if(typeParamIndexMap.size() > 1 && typeParamIndexMap.containsKey(-1)) {
                throw new IllegalStateException("You cannot have a generic field that also has type parameters.");
            }
            return new TypeParameterMap(new HashMap<>(typeParamIndexMap));
        }
    }
}
