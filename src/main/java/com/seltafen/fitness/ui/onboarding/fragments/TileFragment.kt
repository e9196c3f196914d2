/*
 * Shows one onboarding question as a vertical list of selectable tiles and saves the chosen
 * answers. viewInitialization loads the question data by the fragment index and adds the gender
 * labels when needed. setData then builds the cells from the options, the saved user-added entries
 * and the previously stored values. Tile and keyboard callbacks change the buttonClicked flags on
 * the cells, and checkIsDataSelected tells the host activity through OnDataSelected whether
 * anything is chosen. saveDataToFirestore reads each answer from tileData.optionsList at the index
 * of its clicked cell, so the steps that add, remove or edit tiles change both lists at the same
 * index.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.TileFragmentBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.TileAddCell
import com.seltafen.fitness.modules.profile.onboarding.cell.TileCell
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataSelected
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataUpdated
import com.seltafen.fitness.modules.profile.onboarding.model.layoutModels.TileAddModel
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractTileFragment
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.ui.R as UIR
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.helper.KeyboardVisibilityDetector
import com.seltafen.fitness.ui.helper.KeyboardVisibilityListener
import com.seltafen.fitness.ui.onboarding.adapter.TileAdapter
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.Features
import com.seltafen.repository.data.QuestionType
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.data.Trainer

/**
 * Serves as the adapter's click, edit and add-text listener and as the keyboard listener, so every
 * tile change comes back through the overrides below.
 */
class TileFragment : AbstractTileFragment<TileFragmentBinding>(), TileAdapter.ItemButtonClick,
    TileAdapter.OnTileItemEdited, KeyboardVisibilityListener {
    /**
     * The status bar and navigation bar both use the secondary background color.
     */
    override fun statusBarParsedColor(): Int? {
        return Colors.bg.secondary
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.secondary
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): TileFragmentBinding {
        return TileFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Index of the tile last passed to onCurrentTileSelected.
     */
    private var currentTilePos = 0
    /**
     * Set by the scroll listener to true whenever the list is not idle.
     */
    private var isScrolling = false
    lateinit var rvAdapter: TileAdapter
    lateinit var tileData: OnBoardingViewModel.OnBoardingDataModel
    /**
     * User-added entries gathered by this fragment; onItemAdd merges the saved entries into it
     * before each save.
     */
    private var addOtherArray = ArrayList<String>()
    /**
     * User-added entries saved for this question, loaded by title through getArray.
     */
    private var getAddOtherArr = ArrayList<String>()
    private var currentFragmentIndex: Int? = 0

    /**
     * Cells handed to the adapter: one TileCell per option, in optionsList order, plus a trailing
     * TileAddCell when enableUserText is true.
     */
    val list = mutableListOf<Cell>()

    companion object {
        // The index selects the question data in viewInitialization, and is_skipping only changes
        // keyboard handling on the first initialization.
        fun newInstance(currentFragmentIndex: Int, isSkipping: Boolean = false): TileFragment {
            val fragment = TileFragment()
            val bundle = Bundle()
            bundle.putInt("currentFragmentIndex", currentFragmentIndex)
            bundle.putBoolean("is_skipping", isSkipping)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Registers this fragment so onKeyboardVisibilityChanged can clear the add cell's
        // selection when the keyboard closes.
        activity?.let { KeyboardVisibilityDetector.setKeyboardVisibilityListener(it, this) }
        // tileData is assigned only here, and every later method reads it.
        currentFragmentIndex = arguments?.getInt("currentFragmentIndex", 0)
        currentFragmentIndex?.let {
            tileData = getData(it)
        }
        if (tileData.subType == SUBTYPES.GENDER.value) {
            // Gender options are replaced with localized labels; setData maps stored English keys
            // onto these labels, and saveDataToFirestore maps them back.
            tileData.optionsList = mutableListOf(
                getString(R.string.genderMale),
                getString(R.string.genderFemale)
            )

            // A null at any step of this chain leaves features null, which still adds the Other
            // option.
            val trainerWrap = TrainerRepository.getTrainer()
            val trainer: Trainer? = trainerWrap?.trainer
            val features: Features? = trainer?.features

            // Offer the third option unless the trainer's features explicitly disallow it
            if (features?.allowsOtherGender != false) {
                tileData.optionsList?.add(getString(R.string.genderOther))
            }
        }
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        (activity as OnDataSelected).onDataSelected(false)
        setData()
        checkIsDataSelected()
        finalizeKeyboardState()
    }

    private fun finalizeKeyboardState() {
        // The flag is read once and then removed, so a later initialization of the same fragment
        // always hides the keyboard.
        val skipping = arguments?.getBoolean("is_skipping", false) ?: false
        arguments?.remove("is_skipping")
        if (!skipping) KeyboardUtil.alwaysHideKeyboard(activity)
    }

    private fun setData() {
        // Loads the user-added entries saved under this question's title so typed answers from
        // earlier sessions show up as options.
        getAddOtherArr = getArray(tileData.title.toString())

        // Each saved user-added entry missing from the options is appended once.
        if (getAddOtherArr.isNotEmpty()) {
            for (i in 0 until getAddOtherArr.size) {
                if (!tileData.optionsList!!.contains(getAddOtherArr[i])) {
                    tileData.optionsList!!.add(getAddOtherArr[i])
                }
            }
        }

        // Cells are built only while the list is empty, so a recreated view of the same fragment
        // instance reuses the existing cells and their selection.
        if (list.isEmpty() && tileData.optionsList != null) {

            for (i in tileData.optionsList!!.indices) {
                // An option counts as selected when valueList holds its exact text; for example,
                // options [A, B] with valueList [B] give an unselected A tile and a preselected B
                // tile.
                if (tileData.valueList.isNullOrEmpty() || !tileData.valueList!!.contains(tileData.optionsList!![i])) {
                    list.add(
                        TileCell(
                            TileAddModel(
                                title = tileData.optionsList!![i],
                                type = tileData.type
                            ),
                            isAnimationAllowed = true
                        )
                    )
                } else {
                    list.add(
                        TileCell(
                            TileAddModel(
                                title = tileData.optionsList!![i],
                                isSelected = true,
                                type = tileData.type,
                                isUserAdded = false
                            ),
                            buttonClicked = true
                        )
                    )
                    (activity as OnDataSelected).onDataSelected(true)

                }
            }

            // Stored values missing from the options, such as an entry typed earlier, are appended
            // as selected tiles after the option tiles.
            tileData.valueList?.forEach { selectedValue ->
                var value = selectedValue

                if (tileData.subType == SUBTYPES.GENDER.value) {
                    // Maps the stored English key to its localized label; "Prefer not to say" and
                    // "Other" both give the Other label, and any unknown value gives the Male
                    // label.
                    value = when (value) {
                        "Male" -> getString(R.string.genderMale)
                        "Female" -> getString(R.string.genderFemale)
                        "Prefer not to say" -> getString(R.string.genderOther)
                        "Other" -> getString(R.string.genderOther)
                        else -> getString(R.string.genderMale)
                    }
                }

                // The value is added to optionsList before isUserAdded is computed, so isUserAdded is
                // always false here.
                if (tileData.optionsList != null && !tileData.optionsList!!.contains(value)) {
                    tileData.optionsList!!.add(value)
                    list.add(
                        TileCell(
                            TileAddModel(
                                title = value,
                                isSelected = true,
                                isUserAdded = !tileData.optionsList!!.contains(value),
                                type = tileData.type
                            ), buttonClicked = true
                        )
                    )
                    (activity as OnDataSelected).onDataSelected(true)
                }
            }

            // The add cell goes last, after every option tile.
            if (tileData.enableUserText == true) {
                list.add(TileAddCell())
            }
        }


        _binding?.apply {
            // The adapter shares the list, so later changes to it need only a notify or an
            // updateArray call.
            rvAdapter = TileAdapter(list, this@TileFragment, this@TileFragment)
            rvTile.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            rvTile.adapter = rvAdapter
            tvHeader.setContent(
                TextContent(
                    tileData.title,
                    Font.body.large,
                    Colors.fg.primary
                )
            )
            rvAdapter.updateArray(viewModel.getArrayList(tileData.title))

            rvTile.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // isScrolling is true while the list is dragged or settling and false once it
                    // stops.
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                    val currentPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val adapter = recyclerView.adapter as TileAdapter
                    // Commit pending typed text once the add cell is no longer the last visible item
                    if ((adapter.items[currentPosition] !is TileAddCell) &&
                        (tileData.type == QuestionType.SINGLE_SELECT.value || tileData.type == QuestionType.MULTI_SELECT.value) &&
                        addedText.isNotEmpty()
                    ) {
                        onItemAdd(addedText)
                        addedText = ""
                    }
                    // Selection is checked again after every scroll state change, because a commit
                    // above may have added a clicked tile.
                    checkIsDataSelected()

                }
            })

        }
    }

    /**
     * Reports true at the first clicked TileCell and stops; each item before it reports false, so
     * with nothing clicked the last report is false, and an empty list reports nothing.
     */
    private fun checkIsDataSelected() {
        when (tileData.type) {

            QuestionType.PROFILE.value, QuestionType.SINGLE_SELECT.value -> {
                for (i in 0 until list.size) {
                    if (list[i] is TileCell && (list[i] as TileCell).buttonClicked) {
                        (activity as OnDataSelected).onDataSelected(true)
                        return
                    }
                    (activity as OnDataSelected).onDataSelected(false)
                }
            }

            QuestionType.MULTI_SELECT.value -> {
                // Leaves the trailing add cell out of the scan; for example, four options plus the
                // add cell give an itemCount of 4.
                val itemCount =
                    list.size - (if (tileData.enableUserText == true) 1 else 0)
                for (i in 0 until itemCount) {
                    if (list[i] is TileCell && (list[i] as TileCell).buttonClicked) {
                        (activity as OnDataSelected).onDataSelected(true)
                        return
                    }

                    (activity as OnDataSelected).onDataSelected(false)
                }
            }

        }
    }

    override fun onItemClick(position: Int, isUserAdded: Boolean) {
        when (tileData.type) {
            // For profile and single-select questions, only the tile at position keeps
            // buttonClicked, and every other TileCell is cleared.
            QuestionType.PROFILE.value, QuestionType.SINGLE_SELECT.value -> {

                for (i in list.indices) {
                    if ((list[i] is TileCell)) {
                        ((list[i]) as TileCell).buttonClicked = (i == position)
                    }
                }
                rvAdapter.updateArray(viewModel.getArrayList(tileData.title))
            }

            QuestionType.MULTI_SELECT.value -> {
                (list[position] as TileCell).buttonClicked = !(list[position] as TileCell).buttonClicked
                rvAdapter.notifyItemChanged(position)
            }
        }
        checkIsDataSelected()
    }

    /**
     * Turns typed text into a new clicked tile just before the add cell, appends it to
     * optionsList, and saves it with the user-added entries for this title.
     */
    override fun onItemAdd(value: String) {

        // size is the count before the insert, so after the insert the add cell that was last sits
        // at index size.
        val size = list.size
        // This is the insert position; for example, three options plus the add cell give a size of
        // 4 and an itemCount of 3, so the new tile goes to index 3 and the add cell moves to index
        // 4.
        val itemCount =
            list.size - (if (tileData.enableUserText == true) 1 else 0)
        when (tileData.type) {
            QuestionType.PROFILE.value, QuestionType.SINGLE_SELECT.value -> {
                // All tiles are cleared first, so the new entry becomes the only selection.
                for (i in 0 until list.size) {
                    if (list[i] is TileCell) {
                        ((list[i]) as TileCell).buttonClicked = false
                    }
                }

                if (getAddOtherArr.isNotEmpty()) {
                    // Saved entries not yet gathered are merged in before the new value, so the
                    // save below keeps the earlier entries.
                    addOtherArray.addAll(getAddOtherArr.filterNot { it in addOtherArray })
                    addOtherArray.add(value)
                } else addOtherArray.add(value)

                saveArray(addOtherArray, tileData.title)
                // The new tile starts clicked and is added without an animation.
                list.add(itemCount, TileCell(TileAddModel(value, true, "", "", null, true, true), buttonClicked = true, isAnimationAllowed = false))
                tileData.optionsList?.add(value)
                // Clears the add cell's selection at its new index, size.
                for (i in 0 until list.size - (if (tileData.enableUserText == true) 1 else 0)) {
                    if (list[i] is TileAddCell) {
                        (list[size] as (TileAddCell)).isSelected = false
                    }
                }
                rvAdapter.updateArray(viewModel.getArrayList(tileData.title))
            }

            // For multi-select questions, the new tile is added as clicked, and other selections
            // are kept.
            QuestionType.MULTI_SELECT.value -> {
                if (getAddOtherArr.isNotEmpty()) {
                    addOtherArray.addAll(getAddOtherArr.filterNot { it in addOtherArray })
                    addOtherArray.add(value)
                } else addOtherArray.add(value)

                saveArray(addOtherArray, tileData.title)
                list.add(itemCount, TileCell(TileAddModel(value, true, "", "", isUserAdded = true), buttonClicked = true))
                tileData.optionsList?.add(value)

                (list[size] as (TileAddCell)).isSelected = false
                rvAdapter.updateArray(viewModel.getArrayList(tileData.title))
                rvAdapter.notifyItemChanged(list.size)


            }
        }
        checkIsDataSelected()
    }

    /**
     * Removes the option at pos from both user-added lists, then saves the reloaded list.
     */
    override fun onItemDelete(pos: Int) {
        getAddOtherArr = getArray(tileData.title)
        if (addOtherArray.isNotEmpty() && addOtherArray.contains(tileData.optionsList?.get(pos))) {
            addOtherArray.remove(tileData.optionsList?.get(pos))
        }

        if (getAddOtherArr.contains(tileData.optionsList?.get(pos))) {
            getAddOtherArr.remove(tileData.optionsList?.get(pos))
        }

        saveArray(getAddOtherArr, tileData.title)
        // The cell and the option are removed at the same pos, which keeps list and optionsList
        // aligned for saveDataToFirestore.
        list.removeAt(pos)
        tileData.optionsList?.removeAt(pos)

        rvAdapter.notifyItemRemoved(pos)
        rvAdapter.updateArray(viewModel.getArrayList(tileData.title))

        checkIsDataSelected()
    }

    override fun onItemEdited(value: String, pos: Int, oldData: String) {

        // A pos of -1 skips the edit, but the adapter still receives getAddOtherArr as it stands.
        if (pos != -1) {
            getAddOtherArr = getArray(tileData.title)
            // The edited tile becomes a clicked user-added tile with the new text.
            list[pos] = TileCell(
                TileAddModel(
                    value,
                    true,
                    "",
                    "",
                    isUserAdded = true
                ),
                buttonClicked = true
            )
            tileData.optionsList?.set(pos, value)

            // The old text is replaced in place, so the entry keeps its order; only the saved list
            // is written back.
            if (addOtherArray.contains(oldData)) {
                val index = addOtherArray.indexOf(oldData)
                addOtherArray[index] = value
            }

            if (getAddOtherArr.contains(oldData)) {
                val index = getAddOtherArr.indexOf(oldData)
                getAddOtherArr[index] = value
                saveArray(getAddOtherArr, tileData.title)
            }
        }

        rvAdapter.updateArray(getAddOtherArr)
        checkIsDataSelected()
    }

    /**
     * Records the tile the adapter reports as current and updates the flags on every cell before
     * redrawing the whole list.
     */
    override fun onCurrentTileSelected(pos: Int) {
        currentTilePos = pos

        when (tileData.type) {
            QuestionType.PROFILE.value, QuestionType.SINGLE_SELECT.value -> {

                for (i in 0 until list.size) {
                    if (list[i] is TileCell) {
                        // For single-select questions, every TileCell is marked isSelected, but
                        // only the tile at pos gets buttonClicked and isUserAdded.
                        if (i == currentTilePos) {
                            (list[i] as TileCell).buttonClicked = true
                            (list[i] as TileCell).tileAddData.isSelected = true
                            (list[i] as TileCell).tileAddData.isUserAdded = true
                        } else {
                            (list[i] as TileCell).buttonClicked = false
                            (list[i] as TileCell).tileAddData.isSelected = true
                        }
                    }
                }

                rvAdapter.notifyDataSetChanged()
            }

            // A multi-select tile toggles buttonClicked and leaves the other tiles unchanged.
            QuestionType.MULTI_SELECT.value -> {
                (list[currentTilePos] as TileCell).buttonClicked = !(list[currentTilePos] as TileCell).buttonClicked
                rvAdapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Text typed in the add cell that has not become a tile yet; the scroll listener or
     * saveDataToFirestore commits it and then clears it.
     */
    private var addedText = ""

    /**
     * Each keystroke only stores the text and checks the selection again; no tile is created here.
     */
    override fun onAddTextChanged(value: String) {
        addedText = value
        checkIsDataSelected()
    }

    override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
        // When the keyboard hides, a trailing add cell drops its selected state and is redrawn.
        if (!keyboardVisible) {
            if (list.isNotEmpty() && list.last() is TileAddCell) {
                (list.last() as TileAddCell).isSelected = false
                rvAdapter.notifyItemChanged(list.size - 1)
            }
        }
    }

    /**
     * Buffer reused by each save; it is cleared before the answers are collected.
     */
    private var value: ArrayList<String>? = arrayListOf()

    fun saveDataToFirestore() {
        // Pending typed text is committed first, so it counts as a selected answer.
        if ((tileData.type == QuestionType.SINGLE_SELECT.value || tileData.type == QuestionType.MULTI_SELECT.value) && addedText.isNotEmpty()
        ) {
            onItemAdd(addedText)
            addedText = ""
        }

        value?.clear()

        // Reads optionsList at each clicked cell's index; for example, clicked cells at 0 and 2
        // with options [A, B, C] save [A, C].
        for (j in 0 until list.size) {
            if (list[j] is TileCell && (list[j] as TileCell).buttonClicked) {
                val answer = tileData.optionsList?.get(j)
                if (answer != null) value?.add(answer)
            }
        }

        // With no answer selected, a toast is shown and the flow stays on this question.
        if (value.isNullOrEmpty()) {
            showToast(getString(UIR.string.please_enter_something))
            return
        }

        value?.let {
            var genderValue = ""
            // Only the first answer is mapped: a localized label becomes its English key, and
            // anything unmatched becomes "Male".
            if (tileData.subType == SUBTYPES.GENDER.value) {
                val gender = value?.first()

                genderValue = when (gender) {
                    getString(R.string.genderMale)   -> "Male"
                    getString(R.string.genderFemale) -> "Female"
                    getString(R.string.genderOther)  -> "Other"
                    else                             -> "Male"
                }

                value?.set(0, genderValue)
            }
            // The stored gender is the mapped key ("Other"), which the incoming mapping in setData
            // maps back to the same label.
            viewModel.saveOnboardingValuesToFirestore(tileData.id, it)

            // The gender key is also written to the profile and to the in-memory profile, so both
            // match the onboarding answer.
            if (tileData.subType == SUBTYPES.GENDER.value) {
                viewModel.saveProfileValuesInFirestore(SUBTYPES.GENDER.value, genderValue)
                viewModel.userData.data()?.profile?.let {
                    it.gender = genderValue
                }
            }
            // Moves to the next step only after the saves have been requested.
            startNext()
        }
    }

    private fun startNext() {
        (activity as OnDataUpdated).setOnDataUpdated()
    }

}
