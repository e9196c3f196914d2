/*
 * Picks a font out of Font for each text role, grouped by the kind of screen it appears on.
 * Building an Appearance copies Font's values into plain vals, so a later change to Font shows
 * only after reset() builds a new instance into current. The companion's getters go through
 * current on every call, so they follow a reset, and they are the only way for outside code to
 * reach the private screen groups.
 */
package com.seltafen.fitness.theme

/**
 * The fonts of the app's recurring text roles, grouped by the kind of screen they appear on. Like
 * the other appearances, an instance reads Font when built and reset() replaces it.
 */
class Appearance {
    companion object {
        /**
         * Public and settable, so assigning an instance has the same effect as reset with that
         * instance.
         */
        var current = Appearance()

        fun reset() {
            // Callers that kept an FDFont or group from the old instance still hold the old
            // values; only later reads through the getters see the new ones.
            current = Appearance()
        }

        /**
         * Each getter reads current anew, so its value follows reset(); storing the result freezes
         * it.
         */
        val barTitle: FDFont
            get() = current.barTitle
        val barTitleLarge: FDFont
            get() = current.barTitleLarge
        val barTitleUnselected: FDFont
            get() = current.barTitleUnselected
        val badge: FDFont
            get() = current.badge

        val form: Form
            get() = current.form
        val input: Input
            get() = current.input
        val detail: Detail
            get() = current.detail
        val explore: Explore
            get() = current.explore
        val list: ListStyle
            get() = current.list
        val sheet: Sheet
            get() = current.sheet
        val chat: Chat
            get() = current.chat
        val groupClass: GroupClass
            get() = current.groupClass
        val plan: Plan
            get() = current.plan
        val profile: Profile
            get() = current.profile
        val notificationCard: NotificationCard
            get() = current.notificationCard
    }

    /**
     * Toolbar titles; the unselected one has the same size in the regular weight.
     */
    val barTitle: FDFont = Font.title.h17.font
    val barTitleLarge: FDFont = Font.title.h24.font
    val barTitleUnselected: FDFont = Font.title.h17.font.withFace(FontFace.Regular)
    val badge: FDFont = Font.title.cap11.font

    /**
     * These groups are private to the instance; outside code gets them through the companion
     * getters, such as Appearance.form, which read them from current.
     */
    private val form = Form()
    private val input = Input()
    private val detail = Detail()
    private val explore = Explore()
    private val list = ListStyle()
    private val sheet = Sheet()
    private val chat = Chat()
    private val groupClass = GroupClass()
    private val plan = Plan()
    private val profile = Profile()
    private val notificationCard = NotificationCard()

    /**
     * Form, Input and the other groups read their fonts from Font in their own constructors, which
     * run while the enclosing Appearance is being built.
     */
    class Form {
        val title: FDFont = Font.body.mediumHeavy.font
        val label: FDFont = Font.body.info.font
        val labelHeavy: FDFont = Font.body.infoHeavy.font
        val value: FDFont = Font.body.medium.font
        val unit: FDFont = Font.number.mdUnit
        val tag: FDFont = Font.title.cap10.font
    }

    class Input {
        val field: FDFont = Font.body.medium.font
        val fieldLarge: FDFont = Font.body.large.font
    }

    /**
     * Mixes FontSpec and FDFont: roles typed FontSpec keep the whole spec, the others keep only
     * its .font; e.g. title holds all of h21, while Profile.userNameFont takes just h21's font.
     */
    class Detail {
        val title: FontSpec = Font.title.h21
        val sectionTitle: FDFont = Font.title.h20.font
        val uppercaseTitle: FDFont = Font.title.cap11.font
        val body: FontSpec = Font.body.regular2
        val feature: FontSpec = Font.body.regularHeavy2
        /**
         * Elsewhere, Font.number members are used directly as FDFont, so this one is wrapped in a
         * FontSpec to match the FontSpec roles beside it.
         */
        val featureNumber: FontSpec = FontSpec(Font.number.md2)
        val featureSmall: FontSpec = Font.body.info
        val info: FDFont = Font.body.info.font
        val infoHeavy: FDFont = Font.body.infoHeavy.font
        val listNumber: FDFont = Font.body.infoHeavySmall.font
    }

    /**
     * title uses bh30, the only bh spec among these groups.
     */
    class Explore {
        val title: FontSpec = Font.title.bh30
        val sectionTitle: FontSpec = Font.title.h20
        val itemTitleLarge: FDFont = Font.title.h20.font
        val itemTitle: FDFont = Font.body.regularHeavy2.font
        val itemSubtitle: FDFont = Font.body.infoHeavy.font
        val itemDescription: FontSpec = Font.body.info
        val infoHeavy: FDFont = Font.body.infoHeavy.font
        val tag: FDFont = Font.title.cap10.font
    }

    /**
     * Reached as Appearance.list; titleHeavy and unit take number fonts straight from Font.number,
     * with no .font step.
     */
    class ListStyle {
        val title: FDFont = Font.body.mediumHeavy.font
        val titleHeavy: FDFont = Font.number.md3
        val subtitle: FDFont = Font.body.info.font
        val unit: FDFont = Font.number.mdUnit
        val cta: FDFont = Font.button.small.font
    }

    class Sheet {
        val title: FontSpec = Font.title.h20
        val titleSmall: FontSpec = Font.title.h17
        val detail: FDFont = Font.body.regular2.font
        val detailHeavy: FDFont = Font.body.regularHeavy2.font
        val detailLarge: FDFont = Font.body.medium.font
    }

    /**
     * messageFont keeps the whole regular2 spec, while textViewFont takes only its font, so both
     * follow the same Font entry.
     */
    class Chat {
        val listTitle: FDFont = Font.body.mediumHeavy.font
        val messageFont: FontSpec = Font.body.regular2
        val textViewFont: FDFont = Font.body.regular2.font
        val nameLabelFont: FDFont = Font.body.infoHeavySmall.font
        val filenameFont: FDFont = Font.body.infoHeavy.font
        val dateFont: FDFont = Font.title.cap11.font
        val timeFont: FDFont = Font.body.infoSmall.font
    }

    class GroupClass {
        val tagFontText: FDFont = Font.title.cap10.font
        val tagFontValue: FDFont = Font.number.sm2
        val unit: FDFont = Font.number.mdUnit
        val duration: FDFont = Font.body.info.font
        val detailBottomValueFont: FDFont = Font.number.md3
        val detailBottomUnitFont: FDFont = Font.number.mdUnit
    }

    class Plan {
        val durationFont: FDFont = Font.title.h17.font
        val priceFont: FDFont = Font.number.md
        val subTitleHeavyFont: FDFont = Font.body.infoHeavy.font
        val subTitleLightFont: FDFont = Font.body.info.font
        val bestValueFont: FDFont = Font.title.cap10.font
    }

    class Profile {
        val title: FDFont = Font.body.medium.font
        val userNameFont: FDFont = Font.title.h21.font
        val userEmailFont: FDFont = Font.body.info.font
        val planNameFont: FDFont = Font.title.h20.font
        val planSubscriptionFont: FDFont = Font.body.infoHeavy.font
        val planDatesFont: FDFont = Font.body.info.font
        val profileInfo: FDFont = Font.body.info.font
        val profileInfoHeavy: FDFont = Font.body.infoHeavy.font
        val profileTag: FDFont = Font.title.cap10.font
        val optionsTitleFont: FDFont = Font.body.medium.font
        val question: FDFont = Font.body.mediumHeavy.font
        val answer: FDFont = Font.body.regular2.font
        val detail: FDFont = Font.body.info.font
    }

    /**
     * Like the other groups, it is fixed once built and changes only through a new Appearance.
     */
    class NotificationCard {
        val title: FDFont = Font.body.mediumHeavy.font
        val detail: FDFont = Font.body.regular.font
    }
}
