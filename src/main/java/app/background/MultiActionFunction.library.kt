// Library code that R8 merged into MultiActionFunction: modes 0 and 1 are predicates of the fragment
// library, moved here verbatim. It stays out of the build.
package app.background

import androidx.fragment.app.G_2
import androidx.fragment.app.L_2

class MultiActionFunctionLibrary {
    /**
     * p1 is ignored; the result depends only on mode, primary and secondary.
     */
    fun invoke(p1: Any?): Any? = when (mode) {
        0 -> (primary as (L_2) -> Boolean).invoke(secondary as L_2)
        1 -> (primary as (G_2) -> Boolean).invoke(secondary as G_2)
    }
}
