/*
 * Stands in for com.wenjian.loopbanner.LoopAdapter (jitpack com.github.wenjiangit:LoopBanner), which
 * Maven does not serve: the project's own copy com.hx.jrperson.NewByBaoyang.Utils.LoopAdapter under
 * the library's name (no-arg ctor, onBindView(ViewHolder, T, int), setNewData, ViewHolder.itemView).
 */
package com.wenjian.loopbanner;

public abstract class LoopAdapter<T> extends com.hx.jrperson.NewByBaoyang.Utils.LoopAdapter<T> {
}
