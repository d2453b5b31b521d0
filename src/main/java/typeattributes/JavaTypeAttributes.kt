/*
 * Holds immutable attributes for resolving one Java type. Each with-method returns a data-class
 * copy with one field changed and leaves the receiver untouched.
 */
package typeattributes

import descriptors.TypeParameter
import types.SimpleType
import types.TypeAttributes
import types.TypeUsage

/**
 * Attributes carried along while a Java type is resolved.
 * Equality and hash code leave out the visited type parameters.
 */
internal data class JavaTypeAttributes(
        override val howThisTypeIsUsed: TypeUsage,
        val flexibility: Flexibility = Flexibility.INFLEXIBLE,
        val isRaw: Boolean = false,
        val isForAnnotationParameter: Boolean = false,
        override val visitedTypeParameters: Set<TypeParameter>? = null,
        override val defaultType: SimpleType? = null
) : TypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {

    fun withRaw(isRaw: Boolean) = copy(isRaw = isRaw)

    override fun withDefaultType(defaultType: SimpleType?) = copy(defaultType = defaultType)

    fun withFlexibility(flexibility: Flexibility) = copy(flexibility = flexibility)

    /**
     * A null set becomes a one-element set. Otherwise the parameter is added into a new set, and
     * adding one already present leaves the contents unchanged.
     */
    override fun withNewVisitedTypeParameter(typeParameter: TypeParameter): JavaTypeAttributes {
        return copy(
                visitedTypeParameters = if (visitedTypeParameters != null) visitedTypeParameters + typeParameter
                else setOf(typeParameter)
        )
    }

    /**
     * This compares the same five fields that hashCode mixes, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType &&
                other.howThisTypeIsUsed == howThisTypeIsUsed &&
                other.flexibility == flexibility &&
                other.isRaw == isRaw &&
                other.isForAnnotationParameter == isForAnnotationParameter
    }

    /**
     * Each step computes result = 32 * result + x. For example, with a null defaultType the value
     * starts at 0. After the usage step it is u, the usage hash. After the flexibility step it is
     * 32u + f, and large values wrap on overflow.
     */
    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }

}
