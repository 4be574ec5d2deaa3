/*
 * Stands in for com.wenjian.loopbanner.LoopBanner (jitpack com.github.wenjiangit:LoopBanner), which
 * Maven does not serve. The project holds its own copy of this banner
 * (com.hx.jrperson.NewByBaoyang.Bargain.Widget.LoopBanner); this class is that copy under the
 * library's name, as SecondPage.LoopPageActivity uses it (XML ctor, forceStop, setAdapter).
 */
package com.wenjian.loopbanner;

import android.content.Context;
import android.util.AttributeSet;

public class LoopBanner extends com.hx.jrperson.NewByBaoyang.Bargain.Widget.LoopBanner {

    public LoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
