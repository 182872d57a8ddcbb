package com.branoro.bugu.receiver;

/**
 * Builds objects from class names (the push body classes registered in DataPush).
 */
public class HelperReflect {

    /**
     * A new instance of the named class through its no-argument constructor, or null when the
     * class cannot be found or instantiated.
     */
    public static Object getObject(String className) {
        try {
            // Errors, such as a failing static initializer, are not Exceptions. They are not
            // caught here and still propagate.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
