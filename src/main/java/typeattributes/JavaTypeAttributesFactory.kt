/*
 * Builds JavaTypeAttributes for a TypeUsage with default flexibility and no default type. A given
 * type parameter starts the visited set; otherwise that set stays null.
 */
package typeattributes

import descriptors.TypeParameter
import types.TypeUsage

internal fun TypeUsage.toAttributes(
        isForAnnotationParameter: Boolean = false,
        isRaw: Boolean = false,
        typeParameter: TypeParameter? = null
): JavaTypeAttributes {
    return JavaTypeAttributes(
            howThisTypeIsUsed = this,
            isRaw = isRaw,
            isForAnnotationParameter = isForAnnotationParameter,
            visitedTypeParameters = if (typeParameter != null) setOf(typeParameter) else null
    )
}
