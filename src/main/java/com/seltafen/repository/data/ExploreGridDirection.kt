/*
 * The two directions an explore grid can be laid out in.
 */
package com.seltafen.repository.data

enum class ExploreGridDirection {
    HORIZONTAL,
    VERTICAL
}
