package com.hx.jrperson.news;

import com.hx.jrperson.NewByBaoyang.MyBonus.NewH5Activity;

/** VIP专享 H5: the H5 page with its JavaScript bridge to the VIP screens (NewH5Activity). */
public class WebH5Activity extends NewH5Activity {
}
