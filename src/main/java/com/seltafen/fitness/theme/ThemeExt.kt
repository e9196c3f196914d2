/*
 * Splits display strings into TextContent runs so that numbers and their units or words get
 * different fonts and colours. getNumberStringTextContent styles each space-separated word, while
 * the stats helpers split once at the first separator and pass both halves to StatsCardAppearance
 * attribute builders.
 */
package com.seltafen.fitness.theme

fun String.getNumberStringTextContent(
    colorNumber: Int,
    colorString: Int,
    fontNumber: FDFont,
    fontString: FDFont
): List<TextContent> {
    // Spaces are dropped, and runs of spaces give empty words, which get the string style.
    val items = split(" ")
    val result = mutableListOf<TextContent>()
    for (item in items) {
        when {
            item == "<" -> result.add(
                TextContent(item, fontNumber, colorNumber)
            )
            // Commas and dots are stripped before parsing, so 1,250 and 1.5 count as numbers;
            // values past Int range, like 3,000,000,000, fall to the string style.
            item.replace(",", "").replace(".", "").toIntOrNull() != null -> {
                result.add(
                    TextContent(
                        item,
                        fontNumber,
                        colorNumber
                    )
                )
            }
            else -> {
                result.add(
                    TextContent(item, fontString, colorString)
                )
            }
        }
    }

    return result
}


fun String.getStatsNumberTextContent(
    separator: String = " ",
    style: Theme.Style? = null
): List<TextContent> {
    val result = mutableListOf<TextContent>()
    // Only the first separator splits: 5 min 30 s gives number 5 and unit min 30 s; the unit keeps
    // a non-space separator, so 3/5 split on / gives 3 and /5.
    val indexOfFirstSeparator = indexOf(separator)

    if (contains(separator)) {
        result.add(StatsCardAppearance.current.numberAtts(substring(0, indexOfFirstSeparator).trim(), style))
        result.add(StatsCardAppearance.current.unitAtts(substring(indexOfFirstSeparator, length).trim(), style))
    } else {
        result.add(StatsCardAppearance.current.numberAtts(trim(), style))
    }

    return result
}


fun String.getStatsNumberSubTextContent(
    separator: String = " ",
    style: Theme.Style? = null
): List<TextContent> {
    val result = mutableListOf<TextContent>()
    val indexOfFirstSeparator = indexOf(separator)

    if (contains(separator)) {
        result.add(StatsCardAppearance.current.subNumberAtts(substring(0, indexOfFirstSeparator).trim(), style))
        result.add(StatsCardAppearance.current.subUnitAtts(substring(indexOfFirstSeparator, length).trim(), style))
    } else {
        result.add(StatsCardAppearance.current.subNumberAtts(trim(), style))
    }

    return result
}


fun String.getStatsLogSubTextContent(
    separator: String = " "
): List<TextContent> {
    val result = mutableListOf<TextContent>()
    val indexOfFirstSeparator = indexOf(separator)

    if (contains(separator)) {
        // Uses the shared log builders on StatsCardAppearance rather than current, with no style
        // argument.
        result.add(StatsCardAppearance.logsValueAtts(substring(0, indexOfFirstSeparator).trim()))
        result.add(StatsCardAppearance.logsUnitAtts(substring(indexOfFirstSeparator, length).trim()))
    } else {
        result.add(StatsCardAppearance.logsValueAtts(trim()))
    }

    return result
}

/**
 * withAlpha for callers that pass the colour as an argument.
 */
fun withAlpha(color: Int, alpha: Float): Int = color.withAlpha(alpha)

fun lighter(color: Int, amount: Float): Int = color.lighter(amount)

fun darker(color: Int, amount: Float): Int = color.darker(amount)
