/*
 * A static helper for Java callers: isNotEmpty is false for null or zero length and true for any
 * other string, spaces included.
 */
package com.lanmetra.util

class StringUtils
{
    companion object
    {
        @JvmStatic
        fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()
    }
}
