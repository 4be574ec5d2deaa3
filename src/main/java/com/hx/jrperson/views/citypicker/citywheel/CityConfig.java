/*
 * Immutable picker settings made through Builder. The only setting is showBackground, which
 * defaults to true, so the picker dims the screen unless a config turns that off.
 */
package com.hx.jrperson.views.citypicker.citywheel;

import android.content.Context;

/** 城市选择器的设置: whether the screen behind the picker is dimmed. */
public class CityConfig {

    /**
     * CityPickerView reads this: true sets the activity window's alpha to 0.5 while the picker is
     * open.
     */
    private final boolean showBackground;

    private CityConfig(Builder builder) {
        this.showBackground = builder.showBackground;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public static class Builder {

        private boolean showBackground = true;

        public Builder(Context context) {
        }

        public Builder showBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
