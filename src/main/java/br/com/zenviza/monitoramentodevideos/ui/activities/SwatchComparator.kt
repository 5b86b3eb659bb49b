/*
 * Orders Palette swatches by ascending pixel population, and throws NullPointerException if either
 * swatch is null.
 */
package br.com.zenviza.monitoramentodevideos.ui.activities

import androidx.palette.graphics.Palette
import java.util.Comparator

class SwatchComparator : Comparator<Palette.Swatch> {
    override fun compare(a: Palette.Swatch?, b: Palette.Swatch?): Int {
        return compareValues(a!!.population, b!!.population)
    }
}
