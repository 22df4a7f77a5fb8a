/*
 * Shows a frameless dialog of wheel pickers for choosing a province alone, a province and city, or
 * a province, city and area, and reports the chosen IdNamePair items through OnCompleteListener.
 * The "flag" argument set by newInstance decides which layout is inflated and which init method
 * wires the wheels. Each mode has its own lists loaded from YYDataPool and its own index fields,
 * which the wheel listeners write and the OK button reads. In the three-level mode, turning a
 * higher wheel reloads the lists below it and resets their positions to 0. Tapping outside the
 * content, or pressing OK, dismisses the dialog.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.widget.pickerView.DialogPickerView;
import com.yy.util.LogUtils;
import com.yy.util.string.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Also serves as a click listener whose onClick steps the wheel that matches the current flag one
 * position up or down.
 */
public class ChangeResidenceV2Dialog extends DialogFragment implements View.OnClickListener {

    /**
     * The fields come in three sets, one per flag: no suffix for "change_old_home_range", "Home"
     * for "change_home_range" and "Matcher" for "change_matcher_home_range"; each init method
     * touches only its own set.
     */
    private ArrayList<IdNamePair> provinceList, provinceListMatcher;
    private ArrayList<IdNamePair> cityList, cityListHome;
    private ArrayList<IdNamePair> areaListHome, provinceListHome;
    /**
     * Name arrays built from the lists by the get...Arr helpers, in the same order as the lists,
     * so a wheel position indexes both the array and the list.
     */
    private String[] arrProvinces, arrProvincesMatcher, arrCity,
            arrCityHome, arrProvincesHome, arrAreaHome;
    /**
     * Current wheel positions; they start at 0, so a wheel whose argument matches nothing shows
     * the first entry.
     */
    private int indexProvince, indexCity, indexProvinceMatcher,indexCityHome ,indexAreaHome, indexProvinceHome;

    /**
     * May stay null; OK then only dismisses without reporting anything.
     */
    private OnCompleteListener onClickListener;
    /**
     * Read from the arguments in onCreateView and compared again in onClick.
     */
    private String flag;
    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so the init methods
     * can rely on it.
     */
    private YYDataPool pool;
    private DialogPickerView pickerProvince, pickerCity, pickerProvinceMatcher,
            pickerProvinceHome, pickerCityHome, pickerAreaHome;


    /**
     * Two-level factory; no "area" key is stored, so in "change_home_range" mode the area wheel
     * starts at its first entry. Either pair may be null, in which case the matching wheel starts
     * at position 0.
     */
    public static ChangeResidenceV2Dialog newInstance(String flag, IdNamePair  provinceIdPair, IdNamePair cityPair) {
        ChangeResidenceV2Dialog dialog = new ChangeResidenceV2Dialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("province", provinceIdPair);
        bundle.putSerializable("city", cityPair);
        bundle.putString("flag", flag);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as the other factory plus an "area" pair, which only initPickerHomeView reads, matching
     * it by name.
     */
    public static ChangeResidenceV2Dialog newInstance(String flag, IdNamePair  provinceIdPair, IdNamePair cityPair,IdNamePair areaPair) {
        ChangeResidenceV2Dialog dialog = new ChangeResidenceV2Dialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("province", provinceIdPair);
        bundle.putSerializable("city", cityPair);
        bundle.putSerializable("area",areaPair);
        bundle.putString("flag", flag);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
        }
        // setStyle has to run here, before the dialog is built, for the frameless style and theme
        // to apply.
        setStyle(STYLE_NO_FRAME, R.style.DialogPickerV2Theme);
        pool = YYDataPool.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // getArguments() is used without a null check, so the dialog must be created through
        // newInstance; an unknown flag inflates nothing and returns a null view.
        flag = getArguments().getString("flag");
        if ("change_home_range".equals(flag)) {
            v = inflater.inflate(R.layout.change_dialog_area_v2_layout, container, false);
            initPickerHomeView(v);
        } else if ("change_old_home_range".equals(flag)) {
            v = inflater.inflate(R.layout.change_home_dialog, container, false);
            initPickerView(v);
        } else if ("change_matcher_home_range".equals(flag)) {
            v = inflater.inflate(R.layout.change_matcher_province, container, false);
            initPickerMatcherView(v);
        }
        if (v != null) {
            // The event coordinates and the child's left/top/right/bottom are both relative to the
            // root view, so the rectangle test tells whether the tap fell outside the content. For
            // example, with content spanning y 400 to 900, a tap at y 200 dismisses.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v instanceof ViewGroup) {
                        View layoutView = ((ViewGroup) v).getChildAt(0);
                        if (layoutView != null) {
                            float y = event.getY();
                            float x = event.getX();
                            Rect rect = new Rect(layoutView.getLeft(), layoutView.getTop(), layoutView.getRight(), layoutView.getBottom());
                            if (!rect.contains((int) x, (int) y)) {
                                dismiss();
                            }
                            rect.setEmpty();
                        }
                    }
                    // Returning false leaves the event unconsumed, so the root's other touch
                    // handling still runs.
                    return false;
                }
            });
        }
        return v;
    }

    /**
     * Builds the three linked wheels for "change_home_range": provinces first, then cities of the
     * chosen province, then areas of the chosen city. The province and city listeners cascade
     * reloads downward, and OK reports all three items only when every index is inside its list.
     */
    private void initPickerHomeView(View v) {
        IdNamePair provincePair = null;
        if (getArguments().getSerializable("province") != null) {
            provincePair = (IdNamePair) getArguments().getSerializable("province");
        }
        IdNamePair cityPair = null;
        if (getArguments().getSerializable("city") != null) {
            cityPair = (IdNamePair) getArguments().getSerializable("city");
        }
        provinceListHome = pool.getProvinces();
        // Besides building the names, getProvinceHomeArr sets indexProvinceHome from the argument
        // pair; that value is used by setValue below and, when no pair is given, by the else
        // branch.
        arrProvincesHome = getProvinceHomeArr(provincePair);
        if (provincePair != null) {
            String provinceId = provincePair.getId();
            // An empty or "0" province id is looked up as "1", so city data is still loaded when
            // no real province was chosen.
            if (StringUtils.isEmpty(provinceId) || provinceId.equals("0")) {
                provinceId = "1";
            }
            cityListHome = pool.getCitys(provinceId);

            if (cityListHome!=null){
               // A city id of "0" loads the areas of the first listed city instead. A missing
               // city pair or city id does the same.
               if (cityPair == null || StringUtils.isEmpty(cityPair.getId()) || cityPair.getId().equals("0")){
                   areaListHome = pool.getAreas(provinceId, cityListHome.get(0).getId());
               }else {
                   areaListHome = pool.getAreas(provinceId,cityPair.getId());
               }
            }
        } else {
            // With no province argument, indexProvinceHome was just reset to 0, so this loads the
            // cities of the first province and the areas of its first city.
            if (provinceListHome.size() > indexProvinceHome) {
                cityListHome = pool.getCitys(provinceListHome.get(indexProvinceHome).getId());
                if (cityListHome!=null){
                    areaListHome = pool.getAreas(provinceListHome.get(indexProvinceHome).getId(),cityListHome.get(0).getId());
                }

            }
        }

        pickerProvinceHome = (DialogPickerView) v.findViewById(R.id.number_picker_province);
        // The province wheel's range is 0..length-1. The city and area setters below use the
        // same range.
        pickerProvinceHome.setMaxValue(arrProvincesHome.length - 1);
        pickerProvinceHome.setMinValue(0);
        pickerProvinceHome.setDisplayedValues(arrProvincesHome);
        pickerProvinceHome.setFocusable(true);
        pickerProvinceHome.setFocusableInTouchMode(true);
        pickerProvinceHome.setEditTextInput(false);
        // The index is applied after the displayed values, so it falls inside the new 0..length-1
        // range.
        pickerProvinceHome.setValue(indexProvinceHome);
        pickerProvinceHome.setDefaultTextInfo(13,Color.parseColor("#434c53"));
        pickerProvinceHome.setSelectorTextInfo(13,YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
        // On a province change, cities are reloaded with a null pair, which puts indexCityHome
        // back to 0, and the areas then come from that first city. For example, moving from
        // position 2 to 5 shows the cities of province 5 and the areas of its first city, with
        // both lower wheels at position 0.
        pickerProvinceHome.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                indexProvinceHome = newVal;
                // pickerCityHome is only looked up further down when a city list existed at setup,
                // so the reload is skipped when there was none.
                if (cityListHome != null) {
                    IdNamePair provincePair = provinceListHome.get(indexProvinceHome);
                    cityListHome = pool.getCitys(provincePair.getId());
                    arrCityHome = getCityArrHome(null);
                    setHomePicker();

                }

                // cityListHome is checked here too, because the reload above may return no list.
                if (areaListHome !=null && provinceListHome !=null && provinceListHome.size()>indexProvinceHome && cityListHome != null && indexCityHome<cityListHome.size()){

                    // indexCityHome is 0 here after getCityArrHome(null), so this is the first
                    // city of the new province.
                    IdNamePair cityPair =cityListHome.get(indexCityHome);

                    areaListHome =pool.getAreas(provinceListHome.get(indexProvinceHome).getId(),cityPair.getId());
                    // Passing null resets indexAreaHome to 0 for the fresh area list.
                    arrAreaHome = getAreaArrHome(null);
                    setHomeAreaPicker();
                }
            }
        });

        // Without a city list, the city wheel is never looked up or filled, and pickerCityHome
        // stays null.
        if (cityListHome != null) {
            // The argument city is matched by name only; when no name matches, indexCityHome keeps
            // its current value.
            arrCityHome = getCityArrHome(cityPair);
            pickerCityHome = (DialogPickerView) v.findViewById(R.id.number_picker_city);
            pickerCityHome.setDefaultTextInfo(13,Color.parseColor("#434c53"));
            pickerCityHome.setSelectorTextInfo(13,YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
            setHomePicker();
            // A city change reloads only the area wheel; the province wheel and its list are left
            // as they are.
            pickerCityHome.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                    indexCityHome = newVal;

                    String cityId = null;
                    if (cityListHome != null && cityListHome.size()>indexCityHome){
                        IdNamePair cityPair =cityListHome.get(indexCityHome);
                        if (cityPair!=null){
                            cityId = cityPair.getId();
                        }
                    }


                    String provinceId = null;
                    if (provinceListHome!=null && provinceListHome.size() > indexProvinceHome){
                        IdNamePair provincePair =provinceListHome.get(indexProvinceHome);
                        if (provincePair!=null){
                            provinceId = provincePair.getId();
                        }

                        // Areas are reloaded only when both ids are non-empty; otherwise the
                        // previous area list stays, but its wheel is still rebuilt and reset to
                        // position 0.
                        if (pool!=null && !StringUtils.isEmpty(cityId) && !StringUtils.isEmpty(provinceId)){
                            areaListHome =pool.getAreas(provinceId,cityId);
                        }

                        arrAreaHome = getAreaArrHome(null);
                        setHomeAreaPicker();
                    }

                }
            });
        }

        // The area wheel is set up only when an area list was loaded above; otherwise
        // pickerAreaHome stays null.
        if (areaListHome !=null){
            IdNamePair areaPair = null;
            if (getArguments().getSerializable("area")!=null){
                areaPair = (IdNamePair)getArguments().getSerializable("area");
            }

            // The "area" argument is matched by name against the loaded areas; a missing key
            // leaves the pair null and the index at 0.
            arrAreaHome = getAreaArrHome(areaPair);
            pickerAreaHome = (DialogPickerView) v.findViewById(R.id.number_picker_area);
            pickerAreaHome.setDefaultTextInfo(13,Color.parseColor("#434c53"));
            pickerAreaHome.setSelectorTextInfo(13,YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
            setHomeAreaPicker();

            pickerAreaHome.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                    // Only the index is stored; the area list is read at OK time.
                    indexAreaHome =newVal;
                    LogUtils.d("pickerCity ====pickerProvince=onValueChange====indexCity= " + indexCity);
                }
            });
        }


        Button btnOk = (Button) v.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Every list must be non-null and every index in range before the callback runs;
                // otherwise OK just closes the dialog.
                if (onClickListener != null && provinceListHome != null && indexProvinceHome < provinceListHome.size()
                        && cityListHome != null && indexCityHome < cityListHome.size()
                        &&areaListHome !=null && indexAreaHome<areaListHome.size()) {

                    onClickListener.onComplete(provinceListHome.get(indexProvinceHome), cityListHome.get(indexCityHome),areaListHome.get(indexAreaHome));

                }
                dismiss();
            }
        });
    }

    /**
     * Returns the area names in list order, or null when no area list is loaded. With a pair,
     * indexAreaHome becomes the last position whose name equals the pair's name, for example 1 for
     * "B" in [A, B, C]; with no match it keeps its old value. With a null pair it is reset to 0.
     */
    private String[] getAreaArrHome(IdNamePair cityPair) {
        String[] ss = null;
        if (areaListHome !=null){
            ss = new String[areaListHome.size()];
            if (cityPair != null) {
                for (int i = 0; i < ss.length; i++) {
                    if (areaListHome.get(i).getName().equals(cityPair.getName()) ){
                        indexAreaHome = i;
                    }
                    ss[i] = areaListHome.get(i).getName();
                }
            } else {
                for (int i = 0; i < ss.length; i++) {
                    ss[i] = areaListHome.get(i).getName();
                }
                indexAreaHome = 0;
            }
        }
        return ss;
    }

    /**
     * Same scheme as getAreaArrHome for cities: a name match sets indexCityHome, a null pair
     * resets it to 0, and a null list yields null.
     */
    private String[] getCityArrHome(IdNamePair cityPair) {
        String[] ss=null;
        if (cityListHome != null) {
            ss = new String[cityListHome.size()];
            if (cityPair != null) {
                for (int i = 0; i < ss.length; i++) {
                    if (cityListHome.get(i).getName().equals(cityPair.getName())) {
                        indexCityHome = i;
                    }
                    ss[i] = cityListHome.get(i).getName();
                }
            } else {
                for (int i = 0; i < ss.length; i++) {
                    ss[i] = cityListHome.get(i).getName();
                }
                indexCityHome = 0;
            }
        }
        return ss;
    }

    /**
     * Refills the area wheel from arrAreaHome and indexAreaHome. It does nothing when the index is
     * past the array; a null array or picker throws inside the try, is printed, and leaves the
     * wheel unchanged.
     */
    private void setHomeAreaPicker(){
        try {
            if (arrAreaHome.length > indexAreaHome) {

                pickerAreaHome.setMaxValue(arrAreaHome.length - 1);
                pickerAreaHome.setMinValue(0);
                pickerAreaHome.setDisplayedValues(arrAreaHome);
                pickerAreaHome.setFocusable(true);
                pickerAreaHome.setFocusableInTouchMode(true);
                pickerAreaHome.setEditTextInput(false);
                // Set last so the value lies inside the range and names just applied.
                pickerAreaHome.setValue(indexAreaHome);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * City counterpart of setHomeAreaPicker, with the same guard and the same handling of a null
     * array or picker.
     */
    private void setHomePicker(){
        try {
            if (arrCityHome.length > indexCityHome) {
                pickerCityHome.setMaxValue(arrCityHome.length - 1);
                pickerCityHome.setMinValue(0);
                pickerCityHome.setDisplayedValues(arrCityHome);
                pickerCityHome.setFocusable(true);
                pickerCityHome.setFocusableInTouchMode(true);
                pickerCityHome.setEditTextInput(false);
                pickerCityHome.setValue(indexCityHome);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds province names and sets indexProvinceHome. The name is compared when it is non-empty;
     * only otherwise is the id compared, and the last match wins. A null pair resets the index to
     * 0.
     */
    private String[] getProvinceHomeArr(IdNamePair provincePair) {
        String[] ss =null;
        if (provinceListHome != null) {
            ss = new String[provinceListHome.size()];
            if (provincePair != null) {
                for (int i = 0; i < ss.length; i++) {
                    if (!StringUtils.isEmpty(provincePair.getName())) {
                        if (provinceListHome.get(i).getName().equals(provincePair.getName())) {
                            indexProvinceHome = i;
                        }
                    } else if (!StringUtils.isEmpty(provincePair.getId())) {
                        if (provinceListHome.get(i).getId().equals(provincePair.getId())) {
                            indexProvinceHome = i;
                        }
                    }
                    ss[i] = provinceListHome.get(i).getName();
                }
            } else {
                for (int i = 0; i < ss.length; i++) {
                    ss[i] = provinceListHome.get(i).getName();
                }
                indexProvinceHome = 0;
            }
        }
        return ss;
    }


    /**
     * Builds the two linked wheels for "change_old_home_range": provinces and their cities.
     * Turning the province wheel reloads the cities, and OK reports province and city with a null
     * area.
     */
    private void initPickerView(View v) {
        IdNamePair provincePair = null;
        if (getArguments().getSerializable("province") != null) {
            provincePair = (IdNamePair) getArguments().getSerializable("province");
        }
        provinceList = pool.getProvinces();
        // getProvinceArr sets indexProvince as a side effect, which the else branch and setValue
        // below rely on.
        arrProvinces = getProvinceArr(provincePair);
        if (provincePair != null) {
            String provinceId = provincePair.getId();
            // Id "0" or none is remapped to "1" for the city lookup. getProvinceArr applies the same
            // remap (no id leaves the first province), so the wheel position and the loaded cities agree.
            if (StringUtils.isEmpty(provinceId) || provinceId.equals("0")) {
                provinceId = "1";
            }
            cityList = pool.getCitys(provinceId);
        } else {
            // With no province argument indexProvince is 0 here, so the first province's cities
            // are loaded.
            if (provinceList.size() > indexProvince) {
                cityList = pool.getCitys(provinceList.get(indexProvince).getId());
            }
        }

        pickerProvince = (DialogPickerView) v.findViewById(R.id.number_picker_province);
        pickerProvince.setMaxValue(arrProvinces.length - 1);
        pickerProvince.setMinValue(0);
        pickerProvince.setDisplayedValues(arrProvinces);
        pickerProvince.setFocusable(true);
        pickerProvince.setFocusableInTouchMode(true);
        pickerProvince.setEditTextInput(false);
        // Applied after the displayed values so the position is within the new range.
        pickerProvince.setValue(indexProvince);
        pickerProvince.setDefaultTextInfo(13,Color.parseColor("#434c53"));
        pickerProvince.setSelectorTextInfo(13,YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
        pickerProvince.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                // The city reload resets indexCity to 0 through getCityArr(null).
                indexProvince = newVal;
                // Skipped when no city list existed at setup, because pickerCity is only looked up
                // in that case.
                if (cityList != null) {
                    IdNamePair provincePair = provinceList.get(indexProvince);
                    cityList = pool.getCitys(provincePair.getId());
                    arrCity = getCityArr(null);
                    setCityPicker();
                }
            }
        });

        // The city argument is read only when a city list exists; it is matched by name first,
        // then by id.
        if (cityList != null) {
            IdNamePair cityPair = null;
            if (getArguments().getSerializable("city") != null) {
                cityPair = (IdNamePair) getArguments().getSerializable("city");
            }
            arrCity = getCityArr(cityPair);
            pickerCity = (DialogPickerView) v.findViewById(R.id.number_picker_city);
            pickerCity.setDefaultTextInfo(13,Color.parseColor("#434c53"));
            pickerCity.setSelectorTextInfo(13,YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
            setCityPicker();
            pickerCity.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                    indexCity = newVal;
                }
            });
        }

        Button btnOk = (Button) v.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Province and city indices must both be inside their lists before the callback
                // runs; the area argument is always null in this mode.
                if (onClickListener != null && provinceList != null && indexProvince < provinceList.size()
                        && cityList != null && indexCity < cityList.size()) {

                    onClickListener.onComplete(provinceList.get(indexProvince), cityList.get(indexCity),null);

                }
                dismiss();
            }
        });
    }

    /**
     * Same as setHomePicker but for pickerCity, arrCity and indexCity.
     */
    private void setCityPicker(){
        try {
            if (arrCity.length > indexCity) {
                pickerCity.setMaxValue(arrCity.length - 1);
                pickerCity.setMinValue(0);
                pickerCity.setDisplayedValues(arrCity);
                pickerCity.setFocusable(true);
                pickerCity.setFocusableInTouchMode(true);
                pickerCity.setEditTextInput(false);
                pickerCity.setValue(indexCity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like getProvinceHomeArr, except that when matching by id a "0" id is compared as "1". For
     * example, a pair with an empty name and id "0" selects the province whose id is "1".
     */
    private String[] getProvinceArr(IdNamePair provincePair) {
        String[] ss = null;
        if (provinceList != null) {
            ss = new String[provinceList.size()];
            if (provincePair != null) {
                for (int i = 0; i < ss.length; i++) {
                    if (!StringUtils.isEmpty(provincePair.getName())) {
                        if (provinceList.get(i).getName().equals(provincePair.getName())) {
                            indexProvince = i;
                        }
                    } else if (!StringUtils.isEmpty(provincePair.getId())) {
                        String provinceId = provincePair.getId();
                        if (provinceId.equals("0")) {
                            provinceId = "1";
                        }
                        if (provinceList.get(i).getId().equals(provinceId)) {
                            indexProvince = i;
                        }
                    }
                    ss[i] = provinceList.get(i).getName();
                }
            } else {
                for (int i = 0; i < ss.length; i++) {
                    ss[i] = provinceList.get(i).getName();
                }
                indexProvince = 0;
            }
        }
        return ss;
    }

    /**
     * Matches the city pair by name when it has one, otherwise by id; the last match sets
     * indexCity, and a null pair resets it to 0.
     */
    private String[] getCityArr(IdNamePair cityPair) {
        String[] ss = null;
        if (cityList != null) {
            ss = new String[cityList.size()];
            if (cityPair != null) {
                for (int i = 0; i < ss.length; i++) {
                    if (!StringUtils.isEmpty(cityPair.getName())) {
                        if (cityList.get(i).getName().equals(cityPair.getName())) {
                            indexCity = i;
                        }
                    } else if (!StringUtils.isEmpty(cityPair.getId())) {
                        if (cityList.get(i).getId().equals(cityPair.getId())) {
                            indexCity = i;
                        }
                    }
                    ss[i] = cityList.get(i).getName();
                }
            } else {
                for (int i = 0; i < ss.length; i++) {
                    ss[i] = cityList.get(i).getName();
                }
                indexCity = 0;
            }
        }
        return ss;
    }


    /**
     * Builds a single province wheel for "change_matcher_home_range" with an extra "no limit"
     * entry at the top, and OK reports only the province item.
     */
    private void initPickerMatcherView(View v) {
        IdNamePair provincePair = null;
        if (getArguments().getSerializable("province") != null) {
            provincePair = (IdNamePair) getArguments().getSerializable("province");
        }
        if (provinceListMatcher == null) {
            provinceListMatcher = new ArrayList<IdNamePair>();
        }
        // addAll appends to whatever provinceListMatcher already holds.
        provinceListMatcher.addAll(pool.getProvinces());
        // The "no limit" entry with id "0" goes in front only when the first entry is not already
        // id "0", so position 0 means "no limit" and every province moves down by one.
        if (provinceListMatcher != null && provinceListMatcher.size() > 0 && !"0".equals(provinceListMatcher.get(0).getId())) {
            IdNamePair iNamePair = new IdNamePair();
            iNamePair.setId("0");
            iNamePair.setName(MatcherConditionActivity.CONDITION_NO_LIMIT);
            provinceListMatcher.add(0, iNamePair);
        }

        // A pair with id "0" and an empty name therefore selects the inserted "no limit" entry.
        arrProvincesMatcher = getProvinceArrMatcher(provincePair);

        pickerProvinceMatcher = (DialogPickerView) v.findViewById(R.id.number_picker_province);
        pickerProvinceMatcher.setMaxValue(arrProvincesMatcher.length - 1);
        pickerProvinceMatcher.setMinValue(0);
        pickerProvinceMatcher.setDisplayedValues(arrProvincesMatcher);
        pickerProvinceMatcher.setFocusable(true);
        pickerProvinceMatcher.setFocusableInTouchMode(true);
        pickerProvinceMatcher.setEditTextInput(false);
        pickerProvinceMatcher.setDefaultTextInfo(15,Color.parseColor("#434c53"));
        pickerProvinceMatcher.setSelectorTextInfo(15,YYApplication.getInstance().getResources().getColor(R.color.main_text_color));

        // Applied after the range, names and text styles are set.
        pickerProvinceMatcher.setValue(indexProvinceMatcher);
        pickerProvinceMatcher.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                indexProvinceMatcher = newVal;
            }
        });

        Button btnOk = (Button) v.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // city and area are always null in this mode; the province may be the "no limit"
                // entry.
                if (onClickListener != null && provinceListMatcher != null && indexProvinceMatcher < provinceListMatcher.size()) {

                    onClickListener.onComplete(provinceListMatcher.get(indexProvinceMatcher), null,null);

                }
                dismiss();
            }
        });
    }

    /**
     * Matcher version of the province matching: name first, then id, last match wins, null pair
     * resets indexProvinceMatcher to 0. Unlike getProvinceArr, id "0" is matched as is.
     */
    private String[] getProvinceArrMatcher(IdNamePair provincePair) {
        String[] ss = null;
        if (provinceListMatcher != null) {
            ss = new String[provinceListMatcher.size()];
            if (provincePair != null) {
                for (int i = 0; i < ss.length; i++) {
                    if (!StringUtils.isEmpty(provincePair.getName())) {
                        if (provinceListMatcher.get(i).getName().equals(provincePair.getName())) {
                            indexProvinceMatcher = i;
                        }
                    } else if (!StringUtils.isEmpty(provincePair.getId())) {
                        if (provinceListMatcher.get(i).getId().equals(provincePair.getId())) {
                            indexProvinceMatcher = i;
                        }
                    }
                    ss[i] = provinceListMatcher.get(i).getName();
                }
            } else {
                for (int i = 0; i < ss.length; i++) {
                    ss[i] = provinceListMatcher.get(i).getName();
                }
                indexProvinceMatcher = 0;
            }
        }
        return ss;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The touch handler and the OK buttons end here. dismissAllowingStateLoss also works after the
     * host has saved its state; if it throws anyway, the plain dismiss is tried.
     */
    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * DialogFragment.show commits a transaction, which throws IllegalStateException after the host
     * saved its state; the fallback adds the fragment with commitAllowingStateLoss, so the state
     * loss is accepted.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    //视图销毁后通过反射清空子FragmentManager引用
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The field is looked up by name on the support Fragment class; if it is absent or not
            // writable, the exception is caught and printed and the reference stays.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before OK is pressed for any result to be delivered; the same listener serves
     * all three modes.
     */
    public void setOnCompleteListener(OnCompleteListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 选择控制省市区回调
     */
    public interface OnCompleteListener {

        /**
         * Receives IdNamePair objects or null: the province-only mode passes null city and area,
         * the two-level mode passes a null area.
         */
        void onComplete(Object province, Object city,Object area);
    }


    /**
     * "up" ids step a wheel with changeValueByOne(false) and "down" ids with true. Ids that do not
     * belong to the current flag's mode are ignored, for example city ids in the province-only
     * mode.
     */
    @Override
    public void onClick(View v) {
        if ("change_matcher_home_range".equals(flag)) {
            if (R.id.num_up_province == v.getId()) {
                pickerProvinceMatcher.changeValueByOne(false);
            } else if (R.id.num_down_province == v.getId()) {
                pickerProvinceMatcher.changeValueByOne(true);
            }

        } else if ("change_home_range".equals(flag)) {
            if (R.id.num_up_province == v.getId()) {
                pickerProvinceHome.changeValueByOne(false);
            } else if (R.id.num_down_province == v.getId()) {
                pickerProvinceHome.changeValueByOne(true);
            } else if (R.id.num_up_city == v.getId()) {
                // pickerCityHome is null when no city list was loaded at setup.
                pickerCityHome.changeValueByOne(false);
            } else if (R.id.num_down_city == v.getId()) {
                pickerCityHome.changeValueByOne(true);
            } else if (R.id.num_up_area == v.getId()) {
                // pickerAreaHome is likewise null when no area list was loaded at setup.
                pickerAreaHome.changeValueByOne(false);
            }else if (R.id.num_down_area == v.getId()) {
                pickerAreaHome.changeValueByOne(true);
            }
        }else if ("change_old_home_range".equals(flag)) {
            if (R.id.num_up_province == v.getId()) {
                pickerProvince.changeValueByOne(false);
            } else if (R.id.num_down_province == v.getId()) {
                pickerProvince.changeValueByOne(true);
            } else if (R.id.num_up_city == v.getId()) {
                pickerCity.changeValueByOne(false);
            } else if (R.id.num_down_city == v.getId()) {
                pickerCity.changeValueByOne(true);
            }
        }
    }


}
