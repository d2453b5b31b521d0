/*
 * Dispatches each subtype of g0_2 to its own overridable handler and returns that handler's result
 * of type T. Subclasses must implement resolveDefault and resolveCaseG. Every other visitCase
 * method falls back to resolveDefault unless it is overridden, so a subclass overrides only the
 * cases it treats specially. The e_2 argument is passed unchanged to whichever handler runs.
 */
package app.div

import ei.e_2
import ii.g0_2

abstract class DivResolver<T> {

    /**
     * Fallback for every visitCase method that is not overridden; it receives the subtype instance
     * typed as plain g0_2.
     */
    protected abstract fun resolveDefault(data: g0_2, resolver: e_2): T

    /**
     * The g_2 case has no default, so every subclass must handle it explicitly.
     */
    protected abstract fun resolveCaseG(data: g0_2.g_2, resolver: e_2): T

    /**
     * Each open visitCase method has this shape: its parameter is the matching g0_2 subtype, and
     * the base behaviour forwards it to resolveDefault.
     */
    protected open fun visitCaseC(data: g0_2.c_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseD(data: g0_2.d_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseE(data: g0_2.e_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseF(data: g0_2.f_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseH(data: g0_2.h_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseI(data: g0_2.i_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseJ(data: g0_2.j_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseK(data: g0_2.k_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseL(data: g0_2.l_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseM(data: g0_2.m_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseN(data: g0_2.n_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseO(data: g0_2.o_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseP(data: g0_2.p_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseQ(data: g0_2.q_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    protected open fun visitCaseR(data: g0_2.r_2, resolver: e_2): T {
        return resolveDefault(data, resolver)
    }

    // Dispatches to the handler for the div's concrete type.
    protected fun resolve(div: g0_2, resolver: e_2): T {
        // The when is an expression with no else branch, so it compiles only while these sixteen
        // branches cover every subtype of g0_2; a new subtype needs a branch here and a matching
        // handler.
        return when (div) {
            is g0_2.g_2 -> resolveCaseG(div, resolver)
            is g0_2.d_2 -> visitCaseD(div, resolver)
            is g0_2.f_2 -> visitCaseF(div, resolver)
            is g0_2.h_2 -> visitCaseH(div, resolver)
            is g0_2.m_2 -> visitCaseM(div, resolver)
            is g0_2.l_2 -> visitCaseL(div, resolver)
            is g0_2.k_2 -> visitCaseK(div, resolver)
            is g0_2.n_2 -> visitCaseN(div, resolver)
            is g0_2.r_2 -> visitCaseR(div, resolver)
            is g0_2.p_2 -> visitCaseP(div, resolver)
            is g0_2.i_2 -> visitCaseI(div, resolver)
            is g0_2.j_2 -> visitCaseJ(div, resolver)
            is g0_2.o_2 -> visitCaseO(div, resolver)
            is g0_2.q_2 -> visitCaseQ(div, resolver)
            is g0_2.c_2 -> visitCaseC(div, resolver)
            is g0_2.e_2 -> visitCaseE(div, resolver)
        }
    }

}
