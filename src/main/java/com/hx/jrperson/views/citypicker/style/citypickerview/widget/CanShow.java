/*
 * Contract for an object that can hide itself and report whether it is showing.
 */
package com.hx.jrperson.views.citypicker.style.citypickerview.widget;

public interface CanShow {
	void hide();
	boolean isShow();
}
