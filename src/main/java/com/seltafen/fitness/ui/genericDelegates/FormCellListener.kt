package com.seltafen.fitness.ui.genericDelegates

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.UserInputCell

/**
 * Listener used to communicate between the form cell delegates (text input, time picker etc)
 * and the view model for handling normal form activities
 */
interface FormCellListener {
    /**
     * Called when an item in the list is clicked (usually clicking an item does some action like
     * opening a dialog etc to fill the data for the cell)
     */
    fun onItemClick(key: String, cell: Cell, position: Int)

    /**
     * Called whenever the cell value changes
     */
    fun onTextChange(changedText: String, cell: Cell)

    /**
     * Called when the next/done button in keyboard is clicked,
     * Basically when the user presses the enter button in the keyboard
     * in the current edit box
     */
    fun onKeyboardNextClicked(position: Int, cell: UserInputCell)

    /**
     * Called when the image in the cell is clicked
     */
    fun onImageClicked(cell: Cell)
}
