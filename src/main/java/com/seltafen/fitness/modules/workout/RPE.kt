package com.seltafen.fitness.modules.workout

/**
 * Rate of perceived exertion, from 1 (very light) to 10 (maximal effort); value is the level.
 */
enum class RPE(val value: Int) {
    VALUE_1(1),
    VALUE_2(2),
    VALUE_3(3),
    VALUE_4(4),
    VALUE_5(5),
    VALUE_6(6),
    VALUE_7(7),
    VALUE_8(8),
    VALUE_9(9),
    VALUE_10(10)
}
