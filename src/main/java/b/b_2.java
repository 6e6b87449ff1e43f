package b;

/**
 * Ad service keys.
 */
public class b_2 {
    /** StartApp app id. */
    public static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
}
