/*
 * Writes a two-entry map with JsonUtils, reads the string and the int back from two separate
 * parses, and expects null rather than an exception for malformed text.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Map;

public class JsonUtilsTest {

    @Test
    public void parsesWhatItWritesAndAnswersNullOnBadInput() {
        String text = JsonUtils.toJsonString(Map.of("name", "star", "age", 3));
        assertEquals("star", JsonUtils.parseJsonObject(text).getString("name"));
        assertEquals(3, JsonUtils.parseJsonObject(text).getIntValue("age"));
        assertNull(JsonUtils.parseJsonObject("{not json"));
    }
}
