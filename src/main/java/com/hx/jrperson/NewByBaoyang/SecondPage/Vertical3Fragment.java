/*
 * Supplies the third page, index 2, of ScrollPageActivity's vertical pager, just before
 * CenterFragment, by inflating fragment_vertical3.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hx.jrperson.R;

public class Vertical3Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager adds the returned view to container, so it is not attached here.
        return inflater.inflate(R.layout.fragment_vertical3,container,false);
    }
}
