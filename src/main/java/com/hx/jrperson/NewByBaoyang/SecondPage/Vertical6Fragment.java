/*
 * Supplies the seventh and last page, index 6, of ScrollPageActivity's vertical pager, where the
 * bottom indicator is hidden.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hx.jrperson.R;

public class Vertical6Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // SecondTeamActivity shows this same layout as its whole content.
        return inflater.inflate(R.layout.fragment_vertical6,container,false);
    }
}
