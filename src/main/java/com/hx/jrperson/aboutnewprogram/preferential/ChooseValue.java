/*
 * Callback reporting the index of a chosen value.
 */
package com.hx.jrperson.aboutnewprogram.preferential;

public interface ChooseValue {
    void chooseOne(int index);

}
