package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.R;

import app.callback.DebouncedClickListener;

import com.cncoderx.wheelview.WheelView;
import com.quatatix.smart.core.databean.school.AreaBean;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.BaseDialog;

import wheelpicker.OnWheelChangedListener;

/**
 * 选择省市区弹窗
 * <p>
 * The levels are loaded by the host: the first show asks for the provinces, and picking a
 * province or city asks for the level below it (onLoadCities, onLoadDistricts). The host hands
 * each list back through setProvinces, setCities and setDistricts.
 */
public abstract class AreaPickerDialog extends BaseDialog {

    public WheelView provinceWheel;
    public WheelView cityWheel;
    public WheelView districtWheel;

    public List<AreaBean> provinces = new ArrayList<>();
    public List<AreaBean> cities = new ArrayList<>();
    public List<AreaBean> districts = new ArrayList<>();

    public AreaPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        if (provinces.isEmpty()) {
            onLoadProvinces();
        }
    }

    public void setProvinces(List<AreaBean> list) {
        provinces = list != null ? list : new ArrayList<AreaBean>();
        provinceWheel.setEntries(namesOf(provinces));
        if (!provinces.isEmpty()) {
            provinceWheel.setCurrentIndex(0);
            onLoadCities(provinces.get(0).getId());
        }
    }

    /**
     * provinceId is the parent the list was asked for. A list that comes back after another
     * province has been picked is dropped.
     */
    public void setCities(List<AreaBean> list, int provinceId) {
        if (provinces.isEmpty() || provinces.get(provinceWheel.getCurrentIndex()).getId() != provinceId) {
            return;
        }
        cities = list != null ? list : new ArrayList<AreaBean>();
        cityWheel.setEntries(namesOf(cities));
        if (!cities.isEmpty()) {
            cityWheel.setCurrentIndex(0);
            onLoadDistricts(cities.get(0).getId());
        }
    }

    public void setDistricts(List<AreaBean> list, int cityId) {
        if (cities.isEmpty() || cities.get(cityWheel.getCurrentIndex()).getId() != cityId) {
            return;
        }
        districts = list != null ? list : new ArrayList<AreaBean>();
        districtWheel.setEntries(namesOf(districts));
        if (!districts.isEmpty()) {
            districtWheel.setCurrentIndex(0);
        }
    }

    public final List<String> namesOf(List<AreaBean> list) {
        List<String> names = new ArrayList<>();
        for (AreaBean bean : list) {
            names.add(bean.getName());
        }
        return names;
    }

    @Override
    public void initViews() {
        provinceWheel = findViewById(R.id.wheel_province);
        cityWheel = findViewById(R.id.wheel_city);
        districtWheel = findViewById(R.id.wheel_district);

        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only a complete pick is taken; the text reads like "浙江省 杭州市 余杭区".
                if (districts.isEmpty()) {
                    return;
                }
                AreaBean district = districts.get(districtWheel.getCurrentIndex());
                String areaText = provinces.get(provinceWheel.getCurrentIndex()).getName() + " "
                        + cities.get(cityWheel.getCurrentIndex()).getName() + " " + district.getName();
                onAreaSelected(areaText, district.getId());
                dismiss();
            }
        });

        provinceWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
                // The lower levels are emptied until the new lists arrive.
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                cityWheel.setEntries(new ArrayList<String>());
                districtWheel.setEntries(new ArrayList<String>());
                onLoadCities(provinces.get(newIndex).getId());
            }
        });
        cityWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
                districts = new ArrayList<>();
                districtWheel.setEntries(new ArrayList<String>());
                onLoadDistricts(cities.get(newIndex).getId());
            }
        });
    }

    public abstract void onAreaSelected(String areaText, int areaId);

    public abstract void onLoadProvinces();

    public abstract void onLoadCities(int provinceId);

    public abstract void onLoadDistricts(int preAreaId);

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_area_picker;
    }
}
