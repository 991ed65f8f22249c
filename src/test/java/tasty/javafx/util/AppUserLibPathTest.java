/*
 * Checks the per-platform application folder under user.home by setting os.name and user.home,
 * with all system properties put back after each test.
 */
package tasty.javafx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AppUserLibPathTest {
    /**
     * A copy taken before any change, since setProperty alters the live set.
     */
    private final Properties saved = (Properties) System.getProperties().clone();

    @AfterEach
    void restoreProperties() {
        System.setProperties(saved);
    }

    private static Path pathOn(String osName) {
        // Set just before each lookup, so that each lookup sees the platform named here.
        System.setProperty("os.name", osName);
        return AppUserLibPath.get("app");
    }

    @Test
    void eachOperatingSystemGetsItsOwnFolderUnderTheUserHome() {
        System.setProperty("user.home", "/home/someone");
        Path home = Path.of("/home/someone");
        assertEquals(home, AppUserLibPath.getUserHome());
        assertEquals(home.resolve("AppData/Local/app"), pathOn("Windows 11"));
        assertEquals(home.resolve("Library/Application Support/app"), pathOn("Mac OS X"));
        assertEquals(home.resolve(".app"), pathOn("Linux"));
        // An unknown platform such as SunOS gets the same dot folder as Linux.
        assertEquals(home.resolve(".app"), pathOn("SunOS"));
    }
}
