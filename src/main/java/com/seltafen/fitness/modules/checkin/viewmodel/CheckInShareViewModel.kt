/*
 * Builds the option list for sharing a photo comparison with a measurement overlay.
 * setPhotoMapAndGenerateCellList stores the photo map, then appends a header, a NONE option, and
 * one option for each weight or body-fat measurement the "before" photo contains. overlayList
 * hands that same list to the view as read-only.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import android.app.Application

import com.seltafen.fitness.modules.checkin.delegate.MeasurementHeaderCell
import com.seltafen.fitness.modules.checkin.delegate.ShareOverlayCell
import com.seltafen.fitness.modules.checkin.models.ComparePhotosModel
import com.seltafen.fitness.modules.checkin.models.ComparisonHeaderModel
import com.seltafen.fitness.modules.checkin.models.ShareOverlayModel
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.data.Measurements
import com.seltafen.repository.util.MeasurementViewType

class CheckInShareViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * This list is never cleared, so each call of setPhotoMapAndGenerateCellList appends another
     * full set of cells.
     */
    private val cellList = mutableListOf<Cell>()

    var photoMap = hashMapOf<String, ComparePhotosModel>()

    /**
     * Returns the backing list itself, so it reflects any later additions.
     */
    val overlayList: List<Cell> get() = cellList

    fun setPhotoMapAndGenerateCellList(map: HashMap<String, ComparePhotosModel>) {
        photoMap = map

        cellList.add(
            MeasurementHeaderCell(
                ComparisonHeaderModel(
                    app.getString(R.string.title_measurement_overlays),
                    app.getString(R.string.empty_text),
                    app.getString(R.string.empty_text)
                )
            )
        )
        // The NONE option starts unselected and enabled, with an empty date.
        cellList.add(
            ShareOverlayCell(
                ShareOverlayModel(
                    app.getString(R.string.title_none),
                    "NONE",
                    isSelected = false,
                    isEnabled = true,
                    date = ""
                )
            )
        )

        // Only the first measurement added is preselected. For example, when weight and body fat
        // are both in the before map, whichever comes first in the union is selected and the other
        // is not.
        var isSelected = true
        val allMeasurementEntries: List<Measurements> =
            MeasurementUnitUtils.getMeasurementsUnion(false)
        allMeasurementEntries.forEachIndexed { _, it ->
            if (it.value == MeasurementViewType.BODY_FAT.displayText || it.value == MeasurementViewType.WEIGHT.displayText) {
                // Measurements absent from the before photo's map are left out, and so is
                // everything when there is no before entry. A result of header, NONE and weight
                // (selected) means only weight was present.
                if (photoMap["before"]?.measurementMap?.containsKey(it.key) == true) {
                    cellList.add(
                        ShareOverlayCell(
                            ShareOverlayModel(
                                it.value,
                                it.key,
                                isSelected = isSelected,
                                isEnabled = true,
                                date = ""
                            )
                        )
                    )
                    isSelected = false
                }
            }
        }
    }
}
