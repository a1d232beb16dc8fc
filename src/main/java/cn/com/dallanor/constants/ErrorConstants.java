/*
 * Holds the marker string that request tasks store as their result when building or sending fails.
 */
package cn.com.dallanor.constants;

public class ErrorConstants {
    public static final String ERROR = "error";
}
