package app.util;

import java.util.Arrays;
import java.util.List;

public class ListUtils {
    /**
     * The returned list is backed by the array: writes go through and its size is fixed.
     */
    public static List toList(Object[] data) {
        return Arrays.asList(data);
    }
}
