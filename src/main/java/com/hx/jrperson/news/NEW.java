/*
 * Declares an empty public class with no fields or methods.
 */
package com.hx.jrperson.news;

public class NEW {
}
