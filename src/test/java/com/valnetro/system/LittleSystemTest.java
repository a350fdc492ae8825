/*
 * Reads the build info file that reset places in the temporary folder, and checks that a file
 * without a timestamp yields no BuildInfo.
 */
package com.valnetro.system;

import static com.valnetro.GameHarness.reset;
import static org.junit.jupiter.api.Assertions.*;

import com.valnetro.GameHarness;

import java.io.File;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LittleSystemTest {

    @TempDir
    File folder;

    @Test
    void readsTheShippedBuildInfo() throws Exception {
        reset(folder);
        BuildInfo info = LittleSystem.getBuildInfo();
        assertEquals("1.0", info.version);
        // The timestamp uses hyphens between hours, minutes and seconds, so it is parsed with that
        // same pattern for the comparison.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH-mm-ss").parse("17.12.2026 12-00-00"), info.buildTimestamp);
    }

    @Test
    void rejectsABuildInfoWithoutATimestamp() {
        reset(folder);
        // Overwrites the file with only a comment line and a version, leaving out the timestamp.
        GameHarness.localFile("res/build.info").writeString("# comment\nversion=2.0\n", false);
        BuildInfo info;
        // A missing timestamp counts as rejected whether getBuildInfo returns null or fails an
        // assertion while assertions are enabled.
        try {
            info = LittleSystem.getBuildInfo();
        } catch (AssertionError checkedWithAssertions) {
            info = null;
        }
        assertNull(info);
    }
}
