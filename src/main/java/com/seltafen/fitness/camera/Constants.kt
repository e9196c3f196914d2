/*
 * Maps a pose type string and a gender to the drawable resource used as the silhouette overlay for
 * that pose. Each recognised pose has a male and a female drawable. A string that matches no
 * PoseType returns null, and the caller must handle that.
 */
package com.seltafen.fitness.camera

import com.seltafen.fitness.R
import com.seltafen.fitness.common.vms.PoseType
import com.seltafen.fitness.modules.profile.enums.Gender

/**
 * To get silhouette drawable according to [poseType] type
 * @param gender
 * @param poseType
 * @return drawable resource id
 */
fun getPoseSilhouette(gender: Gender, poseType: String): Int? {
    // The string is compared by equality with each PoseType's type value, in order. A value with
    // different case or spacing therefore falls through to null. For example, PoseType.Side.type
    // with Gender.MALE yields ic_fd_pose_male_side.
    return when (poseType) {
        // Only Gender.MALE selects the male drawable. Every other Gender value falls to the female
        // drawable, and the same rule repeats in every branch below.
        PoseType.Front.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_front else R.drawable.ic_fd_pose_female_front
        PoseType.Side.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_side else R.drawable.ic_fd_pose_female_side
        PoseType.Back.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_back else R.drawable.ic_fd_pose_female_back
        PoseType.AbsAndThigh.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_abd_n_thigh else R.drawable.ic_fd_pose_female_abd_n_thigh
        PoseType.BackDoubleBicep.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_back_double_biceps else R.drawable.ic_fd_pose_female_back_double_biceps
        PoseType.BackLatSpread.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_back_lat_spread else R.drawable.ic_fd_pose_female_back_lat_spread
        PoseType.FrontDoubleBicep.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_front_double_biceps else R.drawable.ic_fd_pose_female_front_double_biceps
        PoseType.FrontLatSpread.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_front_biceps else R.drawable.ic_fd_pose_female_front_biceps
        PoseType.Muscular.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_most_muscular else R.drawable.ic_fd_pose_female_most_muscular
        PoseType.SideChest.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_side_chest else R.drawable.ic_fd_pose_female_side_chest
        PoseType.SideTricep.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_side_triceps else R.drawable.ic_fd_pose_female_side_tricep
        PoseType.FaceFront.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_face_front else R.drawable.ic_fd_pose_female_face_front
        PoseType.FaceRight.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_face_right else R.drawable.ic_fd_pose_female_face_right
        PoseType.FaceLeft.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_face_left else R.drawable.ic_fd_pose_female_face_left
        PoseType.Glutes.type -> if (gender == Gender.MALE) R.drawable.ic_fd_pose_male_glutes else R.drawable.ic_fd_pose_female_glutes
        else -> null
    }
}
