/*
 * Holds the fonts for the workout screens in two nested groups: Progress, for the in-workout
 * views, and Summary, for the results. Both belong to one instance kept in the companion's mutable
 * current. The companion's progress and summary getters read through current each time they are
 * called. So after reset() swaps in a new instance, the next read gets freshly built groups. Each
 * group evaluates its fields once, when it is constructed.
 */
package com.seltafen.fitness.theme

class WorkoutAppearance {
    private val summary = Summary()
    private val progress = Progress()

    companion object {
        fun reset() {
            // Code that kept an older Progress or Summary reference keeps the old fonts, because
            // only the companion getters follow the new instance.
            current = WorkoutAppearance()
        }

        var current = WorkoutAppearance()
        val progress: WorkoutAppearance.Progress
            get() = current.progress
        val summary: WorkoutAppearance.Summary
            get() = current.summary
    }

    class Progress {
        val exerciseFont = Font.number.md2
        val exerciseFontSmall = Font.number.md3
        val exerciseFontLarge = Font.number.lg

        val setFont = Appearance.form.label
        val setCompletedFont = Font.number.md3
        val setTotalFont = Font.number.md3Light
        /**
         * Each small set font is its base font passed to withSize(-1.0f). The large label uses
         * 1.0f, while the large completed and total fonts use 2.0f.
         */
        val setFontSmall: FDFont = setFont.withSize(-1.0f)
        val setCompletedFontSmall = setCompletedFont.withSize(-1.0f)
        val setTotalFontSmall = setTotalFont.withSize(-1.0f)
        val setFontLarge = setFont.withSize(1.0f)
        val setCompletedFontLarge = setCompletedFont.withSize(2.0f)
        val setTotalFontLarge = setTotalFont.withSize(2.0f)

        val repsFont = Font.number.xl
        val unitFont = Font.number.xlUnit
        val tempoFont = Font.number.sm

        val repsFontSmall = Font.number.lg
        val unitFontSmall = Font.number.lgUnit
        val tempoFontSmall = Font.number.sm2

        val repsFontLarge = Font.number.xxl
        val unitFontLarge = Font.number.xxlUnit
        val tempoFontLarge = Font.number.md3

        /**
         * Each timer font is the reps font of the same size made monospaced.
         */
        val timerFont = repsFont.monospaced()
        val timerFontSmall = repsFontSmall.monospaced()
        val timerFontLarge = repsFontLarge.monospaced()

        val titleTimerCaptionFont = Font.title.cap10.font
        val titleTimerFont = Font.number.md2.monospaced()
        val titleTimerSmallFont = Font.number.sm.monospaced()
        val seekbarTimerFont = Font.number.sm2.monospaced()

        val nextExerciseFont = Font.body.info.font
        val nextRepsFont = Font.number.md3
        val nextUnitFont = Font.number.mdUnit
    }

    class Summary {
        companion object {
            /**
             * This lives in the companion, so reset() does not rebuild it.
             */
            val lineSpacing = 5.0
        }

        val number = Font.number.xl
        val number2 = Font.number.lg
        val number3 = Font.number.md2
        val unit = Font.number.xlUnit
        val info = Font.body.info.font
        val infoNumber = Font.number.sm2
        val numberLight = Font.number.xlLight
    }
}
