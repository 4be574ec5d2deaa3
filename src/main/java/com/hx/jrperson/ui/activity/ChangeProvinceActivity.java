/*
 * Shows the city and area last stored in preferences and, when the choice is tapped, opens the
 * shared city picker. A complete pick stores the city id under cityCode, posts a four-key string
 * map on the default EventBus and closes the screen. initData reads fields that initView fills, so
 * it relies on the base class calling initView first. A pick that lacks any of the three levels
 * does nothing and leaves the screen open.
 */
package com.hx.jrperson.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.views.citypicker.Interface.OnCityItemClickListener;
import com.hx.jrperson.views.citypicker.bean.CityBean;
import com.hx.jrperson.views.citypicker.bean.DistrictBean;
import com.hx.jrperson.views.citypicker.bean.ProvinceBean;
import com.hx.jrperson.views.citypicker.citywheel.CityConfig;
import com.hx.jrperson.views.citypicker.style.citypickerview.CityPickerView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换城市: shows the city in use; a tap on the choice opens the city picker, and the picked
 * province, city and district go to the home page as an EventBus Map (choiceCity, province,
 * cityName, areaName).
 */
public class ChangeProvinceActivity extends AbsBaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView currentCity, choiceCity;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_province;
    }

    @Override
    protected void initView() {
        back = findView(R.id.backChangeProvince);
        currentCity = findView(R.id.currentCity);
        choiceCity = findView(R.id.choiceCity);
    }

    @Override
    protected void initData() {
        // Both values default to empty. Only an empty city selects the placeholder text, so a
        // stored area with no city still shows 正在定位.
        String city = SharedPref.getInstance(this).getString("10013", "");
        String area = SharedPref.getInstance(this).getString("10014", "");
        currentCity.setText(city.isEmpty() ? "正在定位" : city + "-" + area);
        back.setOnClickListener(this);
        choiceCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backChangeProvince:
                finish();
                break;
            case R.id.choiceCity:
                // The picker comes from getInstance, so the config and the listener are set again
                // on every tap. Each tap replaces whatever an earlier caller left there.
                CityPickerView.getInstance().setConfig(new CityConfig.Builder(this).showBackground(true).build());
                CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // A pick missing the province, city or district is ignored, and no code is
                        // stored.
                        if (null == province || null == city || null == district) {
                            return;
                        }
                        //开城判断用所选城市的编码
                        SharedPref.getInstance(ChangeProvinceActivity.this).putString("cityCode", city.getId());
                        // choiceCity and cityName both come from the city name; cityName adds the
                        // R.string.city suffix. For example, city X gives choiceCity X and
                        // cityName X followed by that suffix.
                        Map<String, String> result = new HashMap<>();
                        result.put("choiceCity", city.getName());
                        result.put("province", province.getName());
                        result.put("cityName", city.getName() + getString(R.string.city));
                        result.put("areaName", district.getName());
                        // The event is a HashMap, so only subscribers whose parameter type it fits
                        // receive it. The screen closes right after posting, whether or not anyone
                        // is subscribed.
                        EventBus.getDefault().post(result);
                        finish();
                    }
                });
                CityPickerView.getInstance().showCityPicker(this);
                break;
        }
    }
}
