package unnamed;

/**
 * The state of the app's loader, set when the main screen starts.
 */
public class Utils {

    public static int loaderState;

    public static void setLoaderState(int state) {
        loaderState = state;
    }
}
