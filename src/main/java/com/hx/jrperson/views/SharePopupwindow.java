package com.hx.jrperson.views;

import android.widget.PopupWindow;

/**
 * 分享弹窗 (CancelOrderActivity 只声明了这个类型的字段)
 */
public class SharePopupwindow extends PopupWindow {
}
