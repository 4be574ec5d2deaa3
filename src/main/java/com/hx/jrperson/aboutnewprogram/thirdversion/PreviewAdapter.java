/*
 * Binds the activity's list of rows to item views for the list widget. The activity calls setData
 * with its list, which triggers a redraw; getCount and getView then read that list by position.
 * Each row view is inflated once and reused, with its child views cached in a viewholder stored as
 * the view's tag. getView fills them with a remotely loaded image, the name, the memo, two prices
 * and a formatted start time.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.ServiceThreeEntity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PreviewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; changes the caller makes to the list show after the next
     * notifyDataSetChanged.
     */
    private ArrayList<ServiceThreeEntity.DataBean.RowsBean> data;

    public PreviewAdapter(Context context) {
        this.context = context;

    }

    public void setData(ArrayList<ServiceThreeEntity.DataBean.RowsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so no row is requested before setData
        // supplies data.
        return null != data && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no data this returns the Integer 0 rather than null.
        return null != data && data.size() > 0 ? data.get(position) : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, /**分配一个帮助我们显示的Item*/ View view, /**一个系统的容器*/ ViewGroup viewGroup) {

        viewholder viewholder;
        // view is null only when no recycled row exists; otherwise its tag already holds the
        // viewholder created in this branch.
        if (view == null) {

            /**加载item布局，创建viewholder并保存到view中*/
            view = LayoutInflater.from(context).inflate(R.layout.item_preview, viewGroup, false);
            viewholder = new viewholder(view);
            view.setTag(viewholder);
        } else //复用，获取之前创建的viewholder对象
        {
            viewholder = (PreviewAdapter.viewholder) view.getTag();
        }

        // The image URL is a fixed host plus the row's productLogo; the same mipmap shows while
        // loading and on error, and RGB_565 uses 2 bytes per pixel instead of 4.
        Picasso.with(context).load("http://images.example/" + data.get(i).getProductLogo())
                .placeholder(R.mipmap.hot_pic)
                .error(R.mipmap.hot_pic)
                .config(Bitmap.Config.RGB_565)
                .into(viewholder.previewItem_Img);
        viewholder.previewItem_Title.setText(data.get(i).getProductName());
        viewholder.previewItem_Description.setText(data.get(i).getMemo());
        // Prices are ints joined to a currency sign: privilegePrice 99 and priceMin 150 show as
        // ¥99 and 原价¥150.
        viewholder.previewItem_Money.setText("¥" + data.get(i).getPrivilegePrice());
        viewholder.previewItem_OldMoney.setText("原价¥" + data.get(i).getPriceMin());
        //开始时间字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(data.get(i).getStartDatetime());
        viewholder.previewItem_Time.setText(sdf.format(date));
        return view;
    }

    /*item里面的每一个控件*/
    public class viewholder {

        TextView previewItem_Title;
        TextView previewItem_Description;
        TextView previewItem_Money;
        TextView previewItem_OldMoney;
        TextView previewItem_Time;
        ImageView previewItem_Img;

        /**
         * Looks up the six child views once per inflated row, so recycled rows skip findViewById.
         */
        public viewholder(View view) {

            previewItem_Title = (TextView) view.findViewById(R.id.previewItem_Title);
            previewItem_Description = (TextView) view.findViewById(R.id.previewItem_Description);
            previewItem_Money = (TextView) view.findViewById(R.id.previewItem_Money);
            previewItem_OldMoney = (TextView) view.findViewById(R.id.previewItem_OldMoney);
            previewItem_Time = (TextView) view.findViewById(R.id.previewItem_Time);
            previewItem_Img = (ImageView) view.findViewById(R.id.previewItem_Img);


        }
    }
}
