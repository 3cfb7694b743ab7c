/*
 * Formats a number to two decimals, dividing by 10000 first when it reaches 10000.
 */
package com.utils;

public class NumberHelp {

    public static String getNumber(double d) {
        if (d>=10000) {
            return String.format("%.2f",d/10000);
        }
        else {
            return String.format("%.2f",d);
        }
    }
}
