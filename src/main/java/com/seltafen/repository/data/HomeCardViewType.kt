/*
 * Home card view variants, each with the string held in v.
 */
package com.seltafen.repository.data

enum class HomeCardViewType(val v: String) {
    INFO("info"),
    NO_VIEW_ALL("no_view_all")
}
