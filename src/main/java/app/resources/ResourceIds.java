/*
 * Holds three int resource identifiers as constants, set once in a static initializer.
 */
package app.resources;

public final class ResourceIds {

    public static final int titleRes;
    public static final int messageRes;
    public static final int buttonRes;

    static {
        titleRes = 2131886596;
        messageRes = 2131886608;
        buttonRes = 2131886609;
    }

}
