package com.seltafen.repository.platform.data.domain.homev2

enum class HomeBannerPurpose(val value: String) {
    SCHEDULE("schedule");

    companion object {
        /**
         * Matches the purpose string exactly and case-sensitively against each value; null or
         * blank names give null.
         */
        fun getByName(name: String?): HomeBannerPurpose? {
            if (name.isNullOrBlank()) return null
            return values().find { it.value == name }
        }
    }
}
