package com.seltafen.repository.data

/**
 * Layouts of an explore carousel; the config names them by the lowercased constant name.
 */
enum class ExploreCarousalItemKind {
    EDGE_TO_EDGE,
    WITH_PEEK,
    WITH_SPACE
}
