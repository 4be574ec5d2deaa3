/*
 * Callback reporting which card row was chosen, with the row list.
 */
package com.hx.jrperson.aboutnewprogram.preferential;

import java.util.ArrayList;

public interface ChooseCard {
    void chooseOne(int index, ArrayList<PostCardEntity.DataBean.RowsBean> data);

}
