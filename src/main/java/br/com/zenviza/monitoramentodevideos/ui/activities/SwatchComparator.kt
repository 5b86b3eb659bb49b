package br.com.zenviza.monitoramentodevideos.ui.activities

import androidx.palette.graphics.Palette
import java.util.Comparator

class SwatchComparator : Comparator<Palette.Swatch> {
    override fun compare(p0: Palette.Swatch?, p1: Palette.Swatch?): Int {
        // Orders by ascending population. Null swatches are not accepted.
        return compareValues(p0!!.population, p1!!.population)
    }
}
