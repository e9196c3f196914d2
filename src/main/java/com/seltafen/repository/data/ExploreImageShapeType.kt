/*
 * Shapes an explore image may take: rounded, circle or rectangle.
 */
package com.seltafen.repository.data

enum class ExploreImageShapeType {
    ROUNDED,
    CIRCLE,
    RECTANGLE
}
