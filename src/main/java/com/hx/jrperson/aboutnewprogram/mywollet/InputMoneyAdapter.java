/*
 * Holds only a bare ViewHolder that keeps the row view and binds nothing itself.
 */
package com.hx.jrperson.aboutnewprogram.mywollet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 充值金额的列表 (只有 ChangeMyColor 引用它的 myViewHolder)
 */
public class InputMoneyAdapter {

    public static class myViewHolder extends RecyclerView.ViewHolder {

        public myViewHolder(View itemView) {
            super(itemView);
        }
    }
}
