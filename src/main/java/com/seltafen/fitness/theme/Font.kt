/*
 * Shares one FontConfig instance's font groups through a singleton object.
 */
package com.seltafen.fitness.theme

object Font {
    private val fc = FontConfig()
    val button = fc.button
    val tab = fc.tab
    val body = fc.body
    val number = fc.number
    val title = fc.title
}
