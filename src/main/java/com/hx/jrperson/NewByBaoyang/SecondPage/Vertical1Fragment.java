/*
 * Supplies the first page of ScrollPageActivity's vertical pager by inflating fragment_vertical1;
 * it holds no state.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hx.jrperson.R;

public class Vertical1Fragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false so the pager itself attaches the returned view to container.
        return inflater.inflate(R.layout.fragment_vertical1,container,false);
    }

}
