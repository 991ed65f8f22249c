/*
 * Tests the on-disk JSON object store under a temporary user.home with os.name forced to Linux,
 * covering a save and reload and the loading of bad files.
 */
package tasty.javafx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonFileStoreTest {
    @TempDir
    Path home;
    /**
     * A copy of the real properties, put back after each test so the redirected home does not
     * carry over.
     */
    private final Properties saved = (Properties) System.getProperties().clone();

    @BeforeEach
    void pointHomeAtTempDir() {
        System.setProperty("user.home", home.toString());
        // On Linux the store's folder goes under a dot folder in the home, which is the path
        // checked below.
        System.setProperty("os.name", "Linux");
    }

    @AfterEach
    void restoreProperties() {
        System.setProperties(saved);
    }

    @Test
    void savedJsonIsReadBackByANewStore() {
        JsonFileStore store = new JsonFileStore("org", "app", "settings.json");
        // With no file yet the store starts from an empty object, and getJson returns the same
        // object that save writes.
        assertEquals(new JsonObject(), store.getJson());
        store.getJson().addProperty("name", "tasty");
        store.getJson().add("window", new JsonObject());
        store.getJson().getAsJsonObject("window").addProperty("width", 800);
        store.save();

        // The first argument names a dot folder, the second a subfolder inside it and the third
        // the file.
        assertTrue(Files.exists(home.resolve(".org/app/settings.json")));
        JsonObject read = new JsonFileStore("org", "app", "settings.json").getJson();
        assertEquals(store.getJson(), read);
        // The extra false is expected to make the store start empty even though the file exists.
        assertEquals(new JsonObject(), new JsonFileStore("org", "app", "settings.json", false).getJson());
    }

    @Test
    void missingFileTopLevelArrayAndHalfWrittenFileLoadAsEmptyObject() throws IOException {
        // The file sits directly in the temporary home, since load takes a File rather than going
        // through the store's folder rules.
        Path file = home.resolve("list.json");
        // load is expected to give an empty object, without throwing, for a missing file, for a
        // top-level array and for truncated JSON.
        assertEquals(new JsonObject(), JsonFileStore.load(file.toFile()));
        Files.writeString(file, "[1, 2]");
        assertEquals(new JsonObject(), JsonFileStore.load(file.toFile()));
        Files.writeString(file, "{\"name\": \"tas");
        assertEquals(new JsonObject(), JsonFileStore.load(file.toFile()));
    }
}
