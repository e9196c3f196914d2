package com.seltafen.fitness.intro

/**
 * Kinds of intro page sections; vlue is the "type" a template layout carries in its page
 * template, and the same constants tag the intro item rows.
 */
enum class IntroType(val vlue: String) {
    HERO_SLIDER("hero_slider"),
    VIDEO("video"),
    ABOUT_ME("about_me"),
    EXPLORE_PLAN("explore_plan"),
    COMPLETE_ONBOARDING("complete_onboarding"),
    CONNECT_TRAINER("connect_trainer"),
    TRANSFORMATION("transformation"),
    TESTIMONIALS("testimonials"),
    FAQ("faq"),
}
