/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.dalnotia.qrscan.History;

public class History_GetSet {
}
