/*
 * Callback letting a handler react to a tapped position and its holder.
 */
package com.hx.jrperson.aboutnewprogram.mywollet;

public interface ChangeMyColor {
    void clickMe(int index,InputMoneyAdapter.myViewHolder holder);
}
