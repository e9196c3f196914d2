/*
 * Maps each intro card kind to the order value for its ordered cell. Values are mostly a thousand
 * apart, and gaps such as 3000 and 6000 are left unused.
 */
package com.seltafen.fitness.intro

enum class IntroCardOrder(val order: Int) {
    HEADER(1000),
    VIDEO_CARD(2000),
    //PROGRAMS
    PROGRAMS_TITLE(4000),
    PROGRAMS_RAIL(5000),
    //PLANS
    PLAN_PACKS_TITLE(7000),
    PLAN_PACKS_RAIL(8000),
    EXPLORE_PLANS(9000),
    //TRAINERS
    APPOINTMENT(95),
    CONNECT_TO_TRAINER(10000),
    ABOUT_ME_TITLE(11000),
    ABOUT_ME(12000),
    TRANSFORMATIONS_TITLE(15000),
    TRANSFORMATIONS_RAIL(16000),
    TESTIMONIALS_TITLE(17000),
    TESTIMONIALS_RAIL(18000),

    //MORE
    MORE_TITLE(19000),
    FAQ(20000),
    COMPLETE_PROFILE(21000),
}
