/*
 * Callback through which the kill dialog asks its host to show the bonus.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Widget;

public interface BargainBonusInterface {
    void showBonus();
}
