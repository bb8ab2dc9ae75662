/*
 * One list row: a header, or a file with download and active flags.
 */
package ui;

public class TranslationItem {
    public final String name;
    public int id;
    public String fileName;
    public boolean downloaded;
    public boolean active;
    public boolean header;

    public TranslationItem(String name) {
        this.name = name;
    }
}
