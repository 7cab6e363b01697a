/*
 * Orders dotted version names by their numbers, part by part: "1.6.2" comes before "1.10.0", and
 * a missing part counts as 0, so "2.4" equals "2.4.0". A part is read up to its first non-digit
 * ("3-beta" is 3); a null or empty name counts as 0.
 */
package com.soltetor.utils.version

class VersionComprator : Comparator<String?> {

    /**
     * Negative when o1 is the older version, positive when it is the newer one, 0 when equal.
     */
    override fun compare(o1: String?, o2: String?): Int {
        val parts1 = split(o1)
        val parts2 = split(o2)
        for (i in 0 until maxOf(parts1.size, parts2.size)) {
            val part1 = parts1.getOrElse(i) { 0 }
            val part2 = parts2.getOrElse(i) { 0 }
            if (part1 != part2) return part1.compareTo(part2)
        }
        return 0
    }

    private fun split(version: String?): List<Int> =
        (version ?: "").trim().split(".").map { part ->
            part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
        }
}
