/*
 * Keeps one JSON object in memory for a file in a per-user application directory, loads it on
 * construction and writes it back on save. Callers change the object returned by getJson and then
 * call save; nothing is written until then.
 */
package tasty.javafx.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class JsonFileStore {
    private final File file;
    private final JsonObject json;

    public JsonFileStore(String orgName, String appName, String filename) {
        this(orgName, appName, filename, true);
    }

    public JsonFileStore(String orgName, String appName, String filename, boolean initialLoad) {
        // The directory is appName inside the AppUserLibPath for orgName, created if missing; on
        // Linux, orgName "org" and appName "demo" give home/.org/demo.
        Path base = AppUserLibPath.get(orgName).resolve(appName);
        try {
            Files.createDirectories(base);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        this.file = base.resolve(filename).toFile();

        // With initialLoad false the store starts empty, and the next save replaces whatever the
        // file held.
        this.json = initialLoad ? load(this.file) : new JsonObject();
    }

    public void save() {
        File tmpFile = null;
        try {
            // The temp file sits in the same directory, so the move below can be an atomic rename
            // and readers never see a half-written file.
            tmpFile = File.createTempFile(file.getName(), "tmp", file.getParentFile());
            try (JsonWriter writer =
                    new JsonWriter(Files.newBufferedWriter(tmpFile.toPath(), StandardCharsets.UTF_8))) {
                writer.setIndent("  ");
                toJson(json, writer);
            }

            Files.move(tmpFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // A failed save is only logged, and the in-memory object is kept as it is.
            log.warn("Failed to save preferences to file {}", file, e);
        } finally {
            // After a successful move the temp path no longer exists, so this does nothing; after
            // a failure it removes the temp file.
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
    }

    private void toJson(JsonObject json, JsonWriter writer) throws IOException {
        // Writes the tree through Gson's JsonElement adapter, so the writer's two-space indent
        // applies.
        TypeAdapters.JSON_ELEMENT.write(writer, json);
    }

    public JsonObject getJson() {
        return json;
    }

    public static JsonObject load(File file) {
        if (!file.exists()) {
            return new JsonObject();
        }

        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            // A file with valid JSON whose top level isn't an object, such as an array, also
            // yields an empty store.
            return parsed instanceof JsonObject ? (JsonObject) parsed : new JsonObject();
        } catch (JsonSyntaxException e) {
            // So is a corrupted or half-written file.
            log.warn("Failed to load preferences from file {}", file, e);
            return new JsonObject();
        } catch (IOException e) {
            // An existing file that can't be read is not replaced by an empty store.
            throw new RuntimeException(e);
        }
    }
}
