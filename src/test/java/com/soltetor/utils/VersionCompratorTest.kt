/*
 * The version order behind BaseActivity's forced-update check, which shows the dialog only when
 * compare(installed, latest) is negative.
 */
package com.soltetor.utils

import com.soltetor.utils.version.VersionComprator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each case runs under Robolectric and calls compare with the installed version first and the
 * latest second.
 */
@RunWith(RobolectricTestRunner::class)
class VersionCompratorTest {

    private val comprator = VersionComprator()

    @Test
    fun anOlderInstalledVersionComparesBelowTheLatest() {
        assertTrue(comprator.compare("1.0", "1.0.1") < 0)
        // Parts compare as numbers, not text: 6 is below 10 here, although "6.2" sorts after
        // "10.0" as a string.
        assertTrue(comprator.compare("1.6.2", "1.10.0") < 0)
        assertTrue(comprator.compare("1.9", "2") < 0)
    }

    @Test
    fun anEqualOrNewerVersionOrAMissingLatestForcesNothing() {
        // A missing trailing part counts as 0, so 2.4 and 2.4.0 tie.
        assertEquals(0, comprator.compare("2.4", "2.4.0"))
        // The "-beta" suffix must not change the order: 3-beta ties with 3.0.
        assertEquals(0, comprator.compare("3-beta", "3.0"))
        assertTrue(comprator.compare("2.10", "2.9") > 0)
        // A null latest compares positive, so the check's negative test fails and no update is
        // forced.
        assertTrue(comprator.compare("1.0", null) > 0)
    }
}
