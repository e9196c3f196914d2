package com.seltafen.fitness.ui.cell

/**
 * The "Cancel" row at the end of an option sheet.
 */
class CancelCell : Cell
