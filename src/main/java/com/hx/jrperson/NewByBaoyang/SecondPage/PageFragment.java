package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hx.jrperson.R;

/**
 * @desc viewpager的页面，用于显示单张图片
 */
public class PageFragment extends Fragment {
    /**
     * Drawable id shown by this page. The two-argument constructor sets it and keeps it in the
     * arguments, from which a page that the system makes again reads it back.
     */
    private int res;
    private ImageView img;
    private Context context;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from getContext() rather than the given inflater; the stored context is not
        // read here.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_looppage,container,false);
        img = (ImageView) rootView.findViewById(R.id.page_looppage_img);
        img.setImageResource(getArguments() == null ? res : getArguments().getInt("res"));
        return rootView;
    }

    public PageFragment(){};

    @SuppressLint("ValidFragment")
    public PageFragment(Context context, int res){
        this.context = context;
        this.res = res;
        Bundle args = new Bundle();
        args.putInt("res", res);
        setArguments(args);
    }
}
