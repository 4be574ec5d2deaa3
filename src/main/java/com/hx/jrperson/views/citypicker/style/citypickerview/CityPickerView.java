/*
 * Loads a province, city and district tree from a bundled JSON asset and shows it as three linked
 * wheels in a popup at the bottom of the screen. init has to run before showCityPicker, which
 * reads provinces.get(0). The instance is one per process, so the list, config and listener set by
 * one screen carry over to the next. Turning the province wheel refills the city and district
 * wheels, turning the city wheel refills the district wheel, and OK passes the three current items
 * to the listener. The activity behind the popup is dimmed while the popup shows and restored when
 * it is dismissed.
 */
package com.hx.jrperson.views.citypicker.style.citypickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hx.jrperson.R;
import com.hx.jrperson.views.citypicker.Interface.OnCityItemClickListener;
import com.hx.jrperson.views.citypicker.bean.CityBean;
import com.hx.jrperson.views.citypicker.bean.DistrictBean;
import com.hx.jrperson.views.citypicker.bean.ProvinceBean;
import com.hx.jrperson.views.citypicker.citywheel.CityConfig;
import com.hx.jrperson.views.citypicker.style.citypickerview.widget.CanShow;
import com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel.OnWheelChangedListener;
import com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel.WheelAdapter;
import com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel.WheelView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器: three wheels (province, city, district) in a popup at the bottom of the screen. The
 * provinces, cities and districts come from assets/city.json, read once by init().
 */
public class CityPickerView implements CanShow {

    /**
     * Created eagerly and shared by every caller, so these fields last as long as the process.
     */
    private static final CityPickerView INSTANCE = new CityPickerView();
    /**
     * Starts empty and init replaces it whole; while it is still empty, showCityPicker fails at
     * provinces.get(0).
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private CityConfig config;
    private OnCityItemClickListener listener;
    /**
     * Popup from the latest showCityPicker call; hide and isShow look only at this one.
     */
    private PopupWindow popupWindow;

    public static CityPickerView getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // try-with-resources closes the asset stream. The file is decoded as UTF-8, so names
        // outside ASCII come through intact.
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("city.json"), "UTF-8")) {
            // The TypeToken keeps the generic list type, so Gson builds ProvinceBean objects and,
            // through their field types, the nested CityBean and DistrictBean lists, matching JSON
            // keys to field names.
            provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (IOException e) {
            // If the read fails, the list keeps its earlier value, so a failure on the first call
            // leaves it empty.
            e.printStackTrace();
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The context must be an Activity; its window is dimmed and anchors the popup.
     */
    public void showCityPicker(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_citypicker, null);
        final WheelView province = (WheelView) view.findViewById(R.id.id_province);
        final WheelView city = (WheelView) view.findViewById(R.id.id_city);
        final WheelView district = (WheelView) view.findViewById(R.id.id_district);
        // The province wheel is filled before any listener is added. The first city and district
        // fills are done by hand further down.
        province.setAdapter(new ListWheelAdapter<>(provinces));
        province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Setting the city adapter moves the city wheel back to 0, and
                // NumberPicker.setValue does not fire change callbacks, so the city listener does
                // not run and the districts are refilled here. For example, turning from province
                // 0 to province 2 shows province 2's first city and that city's districts.
                city.setAdapter(new ListWheelAdapter<>(provinces.get(newValue).getCityList()));
                district.setAdapter(new ListWheelAdapter<>(selectedCity(province, city).getDistrictList()));
            }
        });
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                district.setAdapter(new ListWheelAdapter<>(selectedCity(province, city).getDistrictList()));
            }
        });
        // Initial fill for province 0, the same work the province listener does on a turn.
        city.setAdapter(new ListWheelAdapter<>(provinces.get(0).getCityList()));
        district.setAdapter(new ListWheelAdapter<>(selectedCity(province, city).getDistrictList()));

        // A focusable popup takes the touches and the back key, so back closes it and the dismiss
        // listener runs.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The cast fails for any context that is not an Activity.
        final Activity activity = (Activity) context;
        // When no config was set, the screen is dimmed. A config built with showBackground(false)
        // leaves the alpha at 1.
        final boolean dim = config == null || config.isShowBackground();
        setAlpha(activity, dim ? 0.5f : 1f);
        // hide, back and outside touches all end in dismiss, so the dim is undone whichever way
        // the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(activity, 1f);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide runs before the callback, so the listener sees the popup closed and the
                // background restored.
                hide();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProvinceBean p = provinces.get(province.getCurrentItem());
                CityBean c = selectedCity(province, city);
                List<DistrictBean> districts = c.getDistrictList();
                // A city without districts shows a single blank item on the district wheel, so its
                // index means nothing and null is reported instead.
                DistrictBean d = districts == null || districts.isEmpty() ? null : districts.get(district.getCurrentItem());
                hide();
                if (listener != null) {
                    listener.onSelected(p, c, d);
                }
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private CityBean selectedCity(WheelView province, WheelView city) {
        // Reads the city at the current positions of the province and city wheels, each of which
        // setAdapter put back to 0.
        return provinces.get(province.getCurrentItem()).getCityList().get(city.getCurrentItem());
    }

    /**
     * Changes the alpha of the whole activity window, which is what dims the screen behind the
     * popup.
     */
    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void hide() {
        // The guard makes hide do nothing before the first show or once the popup has already
        // closed.
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** The names of a list of provinces, cities or districts, for a wheel. */
    private static class ListWheelAdapter<T> implements WheelAdapter {

        /**
         * A null list becomes an empty one, which WheelView shows as one blank item.
         */
        private final List<T> items;

        ListWheelAdapter(List<T> items) {
            this.items = items == null ? new ArrayList<T>() : items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            // String.valueOf calls the bean's toString, which returns its name.
            return String.valueOf(items.get(index));
        }

        @Override
        public int getMaximumLength() {
            // Length of the longest name in characters; names of 2, 3 and 4 characters give 4.
            int max = 0;
            for (T item : items) {
                max = Math.max(max, String.valueOf(item).length());
            }
            return max;
        }
    }
}
