/*
 * Builds the list of input cells for the body-fat calculator and stores the entered measurements.
 * getFields turns the prefilled values into the user's local units. It then adds cells in a fixed
 * order: an optional gender spinner, height, waist, hip (women only), neck and a calculate button.
 * It publishes that list through one LiveData that is shared across calls. bodyFatDataInPreference
 * is separate from this: it writes waist, hip and neck as floats into the injected
 * SharedPreferences.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.profile.onboarding.cell.HeightSpinnerCell
import com.seltafen.fitness.support.extension.toDoubleOrInt
import com.seltafen.fitness.ui.R as FR
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.UnitSystem
import com.seltafen.repository.components.heightNotation
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.localUnitSystem
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.util.UnitUtils

class BodyFatCalculatorViewModel(val app: Application, val preference: SharedPreferences) : BaseScopeViewModel(app) {

    private val bodyFatFields = MutableLiveData<List<Cell>>()

    fun getFields(gender: String?, prefilledData: HashMap<SUBTYPES, Double>): LiveData<List<Cell>> {

        // Height becomes a notation string. In the imperial branch below it is expected in a
        // feet'inches" form, since that branch splits on the apostrophe and strips the double
        // quote.
        val height = prefilledData[SUBTYPES.HEIGHT]?.let { localUnit(it, "height").heightNotation() }
        val waist = prefilledData[SUBTYPES.WAIST]?.let {
            localUnit(
                it,
                "length"
            )
        }
        val neck = prefilledData[SUBTYPES.NECK]?.let { localUnit(it, "length") }
        val hip = prefilledData[SUBTYPES.HIPS]?.let { localUnit(it, "length") }

        val fields = ArrayList<Cell>()

        val measurementTag = TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
        val profileTag = TagsRepository.getTagWrap(TAGS.PROFILE.value)

        /*          Ask for gender only when none or an unsupported one was given.
        * */

        if (gender.isNullOrEmpty() || (gender != "Male" && gender != "Female")) {
            val genders = listOf("Male", "Female")
            // Preselects the current user's gender if it is Male or Female. Otherwise, and when
            // there is no user, it falls back to "Male".
            val genderTag = UserRepository.currentUser?.getGender()?.takeIf { genders.contains(it) }
                ?: "Male"
            val genderOptions = mutableListOf(
                app.getString(FR.string.genderMale),
                app.getString(FR.string.genderFemale)
            )
            val title =
                "${profileTag?.valueOf("gender")} (${app.getString(FR.string.genderTitleInfoForFatCal)})"
            fields.add(
                UserInputCellSpinner(
                    "Gender",
                    genderOptions,
                    genderTag,
                    showError = false,
                    keyTitle = title
                )
            )
        }

        /*          Now for Height field.
        * */

        if (localUnitSystem("height") == UnitSystem.METRIC.unitName) {
            // A whole number such as "170.0" is shown as "170". Any other height string goes
            // through format(2), and a missing height gives an empty field.
            fields.add(
                UserInputCell(
                    "Height",
                    value = if (height?.endsWith(".0") == true) height?.replace(".0", "") ?: "" else height?.format(2) ?: "",
                    valueHint = "0",
                    units = UnitUtils.getUnitTypeFromUnitString("height").unit,
                    unitType = UnitUtils.getUnitTypeFromUnitString("height"),
                    textInputType = InputType.TYPE_CLASS_NUMBER,
                    keyTitle = profileTag?.valueOf("height")
                )
            )
        } else {
            // The split gives at most two parts. For example, 5'11" becomes "5" and 11", which
            // yield 5 and 11. A missing or unparsable part defaults to 5, so no height preselects
            // 5 and 5.
            val splitHeightVals =
                height?.split("'".toRegex(), 2)
            fields.add(
                HeightSpinnerCell(
                    app.getString(FR.string.height),
                    selectedValue1 = splitHeightVals?.getOrNull(0)?.toIntOrNull() ?: 5,
                    selectedValue2 = splitHeightVals?.getOrNull(1)?.replace("\"", "")?.toIntOrNull() ?: 5,
                    keyTitle = profileTag?.valueOf("height")
                )
            )
        }

        /*          Now For Waist Field.
        * */

        val waistCell = UserInputCell(
            "Waist (at navel)",
            value = waist?.toDoubleOrInt()?:"",
            valueHint = "0",
            units = UnitUtils.getUnitTypeFromUnitString("length").unit,
            unitType = UnitUtils.getUnitTypeFromUnitString("length"),
            textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            keyTitle = "${measurementTag?.valueOf("waist")} (${app.getString(FR.string.atNavel)})"
        )
        fields.add(waistCell)

        /*          Add Hip if gender is Female.
        * */

        if (gender?.equals("Female", true) == true) {
            fields.add(getHipCell(hip))
        }

        /*          Now For Neck Field.
        * */

        val neckCell = UserInputCell(
            "Neck (at narrowest)",
            value = neck?.toDoubleOrInt()?:"",
            valueHint = "0",
            units = UnitUtils.getUnitTypeFromUnitString("length").unit,
            unitType = UnitUtils.getUnitTypeFromUnitString("length"),
            textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            keyTitle = "${measurementTag?.valueOf("neck")} (${app.getString(FR.string.atNarrowest)})"
        )
        fields.add(neckCell)

        // The calculate button always comes last, after every input cell.
        fields.add(BaseButtonCell(app.getString(FR.string.calculate)))

        // postValue hands the list to the main thread later, so the returned LiveData may not hold
        // it yet when this method returns. Each call replaces the previous list for every observer
        // of this same LiveData.
        bodyFatFields.postValue(fields)
        return bodyFatFields
    }

    /**
     * The hip field, added only for women.
     */
    fun getHipCell(hips: Double?): UserInputCell {
        // It looks up the measurements tag itself, so the cell can be built without getFields. A
        // null hips value leaves the field empty.
        val tag = TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
        return UserInputCell(
            "Hip (at widest)",
            value = hips?.toDoubleOrInt()?:"",
            valueHint = "0",
            units = UnitUtils.getUnitTypeFromUnitString("length").unit,
            unitType = UnitUtils.getUnitTypeFromUnitString("length"),
            textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            keyTitle = "${tag?.valueOf("hips")} (${app.getString(FR.string.atWidest)})"
        )
    }

    /**
     * A null measurement is stored as 0.0. The values are narrowed from Double to Float. apply()
     * saves to disk in the background and does not report failure.
     */
    fun bodyFatDataInPreference(waist: Double?, hips: Double?, neck: Double?) {
        preference
            .edit()
            .putFloat("waist_value_f", (waist?:0.0).toFloat())
            .putFloat("hip_value_f", (hips?:0.0).toFloat())
            .putFloat("neck_value_f", (neck?:0.0).toFloat())
            .apply()
    }

}
