/*
 * Resolves a per-user application directory under the user's home folder, chosen by the operating
 * system that OperatingSystem.get() reports; the directory isn't created here.
 */
package tasty.javafx.util;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiFunction;

import tasty.common.util.OperatingSystem;

public enum AppUserLibPath {
    $;

    private static final Map<OperatingSystem, BiFunction<String, Path, Path>>
            osAware = new EnumMap<>(OperatingSystem.class);
    static {
        // Windows gives home/AppData/Local/appName, and macOS gives home/Library/Application
        // Support/appName.
        osAware.put(
                OperatingSystem.win,
                (appName, base) -> base.resolve("AppData").resolve("Local").resolve(appName));
        osAware.put(
                OperatingSystem.mac,
                (appName, base) ->
                        base.resolve("Library").resolve("Application Support").resolve(appName));
        // Linux and other systems use a hidden folder, so appName "demo" under /home/u gives
        // /home/u/.demo.
        osAware.put(OperatingSystem.linux, (appName, base) -> base.resolve("." + appName));
        osAware.put(OperatingSystem.other, osAware.get(OperatingSystem.linux));
    }

    public static Path getUserHome() {
        return Paths.get(System.getProperty("user.home"));
    }

    public static Path get(String appName) {
        BiFunction<String, Path, Path> transformer = osAware.get(OperatingSystem.get());
        // Reached only for an OperatingSystem value that has no entry in the static block.
        if (null == transformer) {
            throw new IllegalStateException("Unknown OperatingSystem " + OperatingSystem.get());
        }

        return transformer.apply(appName, getUserHome());
    }
}
