/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.renviren.btjyv.bean;

public class HighQuality {
}
