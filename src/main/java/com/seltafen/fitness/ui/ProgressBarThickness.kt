/*
 * Three presets, each pairing a fill thickness with a thinner track.
 */
package com.seltafen.fitness.ui

enum class ProgressBarThickness(val fill: Int, val track:Int) {
    NORMAL(12, 5),
    THIN(10, 5),
    SUPERTHIN(8, 4)

}
