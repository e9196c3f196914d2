/*
 * Names the kinds of workout segment by their stored string and works out how each kind is
 * configured. from maps a stored string back to a constant. segmentConfig first looks for a
 * configuration under that same string in the current trainer's workout config, and falls back to
 * built-in defaults only when none is found.
 */
package com.seltafen.repository.data

import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.core.TrainerRepository

enum class ExerciseTypeWo(val v: String) {
    DEFAULT("default"),
    WARMUP("warmup"),
    SUPERSET("superset"),
    CIRCUIT("circuit"),
    COOLDOWN("cooldown"),
    DROPSET("dropset"),
    AMRAP("amrap"),
    TABATA("tabata"),
    EMOM("emom"),
    TRISET("triset"),
    REGULAR("regular");

    companion object {
        /**
         * Matches v exactly and with case; an unknown or differently cased string returns null.
         */
        fun from(value: String): ExerciseTypeWo? {
            for (enum in values()) {
                if (enum.v == value) {
                    return enum
                }
            }
            return null
        }
    }

    fun segmentConfig(): SegmentConfig {

        val trainerWrap: TrainerWrap? = TrainerRepository.getTrainer()
        // A missing trainer, workoutConfig or segTypes, or no entry for v, leaves trainerConfig
        // null.
        val trainerConfig = trainerWrap?.trainer?.workoutConfig?.segTypes?.let {
            it[v]
        }

        if (trainerConfig != null) {
            return trainerConfig
        }


        // The when covers all eleven constants, so it needs no else branch, and a new constant
        // must get a branch here. For example, SUPERSET with no trainer entry yields ONLY_SELF,
        // SET, true.
        return when (this) {
            DEFAULT, REGULAR -> {
                SegmentConfig(
                    SegmentConfig.Prefix.ONLY_TYPE.v,
                    SegmentConfig.Type.SET.v, false
                )
            }
            WARMUP, COOLDOWN, EMOM -> {
                SegmentConfig(
                    SegmentConfig.Prefix.BOTH.v,
                    SegmentConfig.Type.SET.v, true
                )
            }
            SUPERSET, DROPSET, TRISET -> {
                SegmentConfig(
                    SegmentConfig.Prefix.ONLY_SELF.v,
                    SegmentConfig.Type.SET.v, true
                )
            }
            CIRCUIT, AMRAP, TABATA -> {
                SegmentConfig(
                    SegmentConfig.Prefix.BOTH.v,
                    SegmentConfig.Type.ROUND.v, true
                )
            }
        }
    }
}
