/*
 * Declares an empty public class with no fields or methods.
 */
package com.hx.jrperson.utils;

public class ImageGetFromHttp {
}
