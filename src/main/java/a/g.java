package a;

/**
 * Link extraction for typed, pasted and shared text.
 */
public class g {

    /**
     * The first http or https link in the text, or the text trimmed when it has none.
     */
    public static String findLink(String text) {
        // The link stops at whitespace or a quote, so trailing punctuation stays in it.
        String link = c_2.firstMatch(text, "(https?://[^\\s\"']+)");
        return link.isEmpty() ? text.trim() : link;
    }
}
