package b;

/**
 * Ad service keys.
 */
public class b_2 {
    /** StartApp app id. */
    public static final String a = "YOUR_STARTAPP_APP_ID";
}
