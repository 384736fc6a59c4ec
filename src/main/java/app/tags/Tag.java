/*
 * An immutable pair of name and value, both fixed at construction; TagResolver creates a tag only
 * when the value is non-empty.
 */
package app.tags;

/**
 * One resolved device tag: its name from the tag map and the value found for it.
 */
public class Tag {
    private final String name;
    private final String value;

    public Tag(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
