/*
 * Supplies a fragment page showing the twofragment layout, inflated without a parent so the
 * returned view is left for the fragment host to attach.
 */
package com.hx.jrperson.aboutnewprogram.homepagefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hx.jrperson.R;

public class SecondFragment extends Fragment {

    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return LayoutInflater.from(getContext()).inflate(R.layout.twofragment,null);
    }
}
