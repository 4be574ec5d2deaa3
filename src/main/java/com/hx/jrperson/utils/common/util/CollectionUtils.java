/*
 * Null-safe emptiness check: a null collection counts as empty.
 */
package com.hx.jrperson.utils.common.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
