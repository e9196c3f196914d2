/*
 * Renders the onboarding answer tiles and lets the user edit or remove tiles whose title appears
 * in the list given to getArrayData. All wiring happens in onBindViewHolder; the holder's compose
 * is empty. A tap on a user-added title reports its position through onCurrentTileSelected, and a
 * tap on any other title reports it through onClick with false. A user-added item that is also
 * buttonClicked opens in edit mode. Done either renames the tile through onTileItemEdited or, when
 * the field is empty, deletes it through onTitleItemDelete, and the focus listener restores the
 * title view if focus leaves without Done.
 */
package com.seltafen.fitness.ui.onboarding.delegate

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.TilesDelegateBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.TileCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.FDButton
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import java.util.ArrayList

import kotlin.reflect.KFunction

/**
 * onTileItemEdited is held as a KFunction and called with the new text, the holder position and
 * the previous title. The other callbacks receive the holder's adapter position, read when the
 * event fires.
 */
class TilesDelegate(
    private val onClick: (position: Int, isClicked: Boolean) -> Unit,
    private val onTileItemEdited: KFunction<Unit>,
    private val onTitleItemDelete: (Int) -> Unit,
    private val onCurrentTileSelected: (Int) -> Unit
) :
    AbsListItemAdapterDelegate<TileCell, Cell, TilesDelegate.TilesViewHolder>() {

    /**
     * Reassigned on every bind, so it refers to the most recently bound holder.
     */
    private lateinit var viewHolder: TilesViewHolder

    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean =
        item is TileCell

    /**
     * Stores the caller's list by reference, so later changes to it are seen by the next bind or
     * tap. Titles are matched against it with contains.
     */
    fun getArrayData(arrayList: java.util.ArrayList<String>) {
        getAddedDataArr = arrayList

    }

    private var getAddedDataArr: java.util.ArrayList<String> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup) = TilesViewHolder(
        TilesDelegateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun onBindViewHolder(
        item: TileCell, holder: TilesDelegate.TilesViewHolder, payloads: MutableList<Any>
    ) {
        viewHolder = holder
        val binding = viewHolder.binding
        binding.cvTile.setShadow(Shadows.small)
        binding.cvTile.setCardBackgroundColor(Colors.bg.card)
        // setSelectedBackground further down replaces this stroke, setting it from
        // item.buttonClicked.
        binding.cvTile.strokeWidth = Theme.sepWidthSuperThick
        binding.cvTile.radius = Shadows.small.corner.dpToPixels().toFloat()
        binding.tvTile.setContent(
            TextContent(
                item.tileAddData.title,
                if (item.buttonClicked) Font.body.mediumHeavy else Font.body.medium,
                Colors.fg.primary
            )

        )
        binding.etTile.setContent(TextContent(null, Font.body.mediumHeavy, Colors.fg.primary))

        // Per-bind flag shared by the Done and focus listeners. Done sets it so that a focus loss
        // following it does not reset the tile a second time.
        var isEditorDone = false
        binding.tvTile.setOnClickListener {
            if (getAddedDataArr.contains(item.tileAddData.title)) {
                onCurrentTileSelected(holder.adapterPosition)
            } else {
                binding.ivDelete.visibility = View.GONE
                onClick(holder.adapterPosition, false)
            }
        }

        binding.etTile.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The previous title is captured at Done time and passed as the third argument, so
                // the receiver can tell which title was renamed.
                val titleText = item.tileAddData.title.toString()
                isEditorDone = true
                // Example: typing " Yoga " passes " Yoga " untrimmed to onTileItemEdited while the
                // tile shows "Yoga". Whitespace-only input takes the delete branch instead. Both
                // branches return false, so the default Done handling still runs.
                if (!TextUtils.isEmpty(binding.etTile.text.toString().trim())) {
                    @Suppress("UNCHECKED_CAST")
                    (onTileItemEdited as (String, Int, String) -> Unit)(
                        binding.etTile.text.toString(),
                        holder.adapterPosition,
                        titleText
                    )
                    binding.etTile.visibility = View.GONE
                    binding.tvTile.visibility = View.VISIBLE
                    binding.tvTile.setContent(
                        TextContent(
                            binding.etTile.text.toString().trim(),
                            Font.body.medium,
                            Colors.fg.primary
                        )
                    )

                    binding.etTile.text?.clear()
                } else {
                    onTitleItemDelete(holder.adapterPosition)
                    binding.etTile.visibility = View.GONE
                    binding.tvTile.visibility = View.VISIBLE
                    binding.etTile.text?.clear()
                }

                false
            } else {
                false
            }
        })

        binding.etTile.setOnFocusChangeListener { view, has ->
            if (has) {
                isEditorDone = false
            } else {
                // When focus is lost without Done, non-empty text is discarded and the title keeps
                // what it showed. Empty text resets the title to the item's title in the regular
                // font.
                if (!isEditorDone) {
                    if (!TextUtils.isEmpty(binding.etTile.text.toString().trim())) {
                        binding.etTile.visibility = View.GONE
                        binding.tvTile.visibility = View.VISIBLE
                        binding.etTile.text?.clear()
                    } else {
                        binding.tvTile.setContent(
                            TextContent(
                                item.tileAddData.title,
                                Font.body.medium,
                                Colors.fg.primary
                            )
                        )
                        binding.etTile.visibility = View.GONE
                        binding.tvTile.visibility = View.VISIBLE
                        binding.etTile.text?.clear()
                    }
                }
            }
        }

        // Active tiles get the thick toolbar-coloured stroke; inactive tiles get no stroke and a
        // zero colour.
        fun setSelectedBackground(binding: TilesDelegateBinding, isActive: Boolean) = when {
            isActive -> {
                binding.cvTile.strokeWidth = Theme.sepWidthSuperThick
                binding.cvTile.strokeColor = Colors.toolbar
            }
            else -> {
                binding.cvTile.strokeWidth = 0
                binding.cvTile.strokeColor = 0
            }
        }

        binding.ivDelete.setOnClickListener {
            // While the edit field is visible, a tap deletes only if the field holds text, so an
            // emptied field ignores it. With the field hidden, every tap deletes.
            if (binding.etTile.visibility == View.VISIBLE) {
                if (binding.etTile.text.toString().isNotEmpty()) {
                    onTitleItemDelete(holder.adapterPosition)
                }
            } else {
                onTitleItemDelete(holder.adapterPosition)
            }
        }
        setSelectedBackground(binding, item.buttonClicked)
        // Only titles in the added list get a delete button. If such a tile is also buttonClicked,
        // it opens for editing with the field filled from the title set above and the cursor at
        // the end.
        if (getAddedDataArr.contains(item.tileAddData.title)) {
            binding.ivDelete.visibility = View.VISIBLE
            if (item.buttonClicked) {
                binding.tvTile.visibility = View.INVISIBLE
                val keyboard =
                    binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.showSoftInput(binding.etTile, InputMethodManager.SHOW_IMPLICIT)
                binding.etTile.visibility = View.VISIBLE
                binding.etTile.setContent(
                    TextContent(
                        binding.tvTile.text.toString(),
                        Font.body.mediumHeavy,
                        Colors.fg.primary
                    )
                )
                binding.etTile.setSelection(binding.tvTile.text.toString().length)
                binding.etTile.requestFocus()
            }

        } else {
            binding.ivDelete.visibility = View.GONE
        }
    }

    class TilesViewHolder (val binding: TilesDelegateBinding) :
        AppHolder<TilesDelegateBinding, TileCell>(binding) {

        private var cvTile: FrameLayout = binding.cvTile
        private var tvTile: AppCompatTextView = binding.tvTile
        private var etTile: AppCompatEditText = binding.etTile
        private var ivDelete: FDButton = binding.ivDelete

        override fun TilesDelegateBinding.compose(item: TileCell) {

        }

    }

}
