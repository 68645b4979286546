/*
 * Edits the sound options for the current profile: a background sound (a music track or a
 * metronome tempo) and a repeated broadcast with a count and an interval. initData loads the
 * stored SoundSetModel under the current prefs name, builds value lists that depend on the device
 * type, creates two switches in code, and syncs the rows to the stored state. Every switch change,
 * option tap and wheel-picker confirm changes only the in-memory soundSettings and then redraws
 * through updateBackgroundSoundViews or updateBroadcastViews. Nothing is written until the confirm
 * button saves the model and closes the screen.
 */
package com.quatatix.smart.core.ui;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import core.R;
import app.dialog2.WheelPickerDialog;
import app.utils.DensityUtils;
import data.SmartConfig;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.model.SoundSetModel;
import com.quatatix.smart.core.view.SmartSwitchView;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoundSetingActivity extends BaseActivity {

    private TextView confirmButton;
    private SmartTextView musicOption;
    private SmartTextView metronomeOption;
    /**
     * Decides which picker the sound row opens. It is set from the model in initData and from the
     * option taps, always together with the model's type.
     */
    private int backgroundSoundType;//0表示音乐，1表示节拍器
    private FrameLayout backgroundSwitchContainer;
    private FrameLayout broadcastSwitchContainer;
    private LinearLayout soundSelectRow;
    private TextView soundTypeLabel;
    private TextView soundValueText;
    private LinearLayout soundDetailRow;
    private TextView broadcastCountText;
    private LinearLayout broadcastCountRow;
    private LinearLayout broadcastIntervalRow;
    private TextView broadcastIntervalText;

    /**
     * Working copy of the settings. All edits land here, and within this class it is persisted
     * only by the confirm button.
     */
    private SoundSetModel soundSettings;
    /**
     * Music labels from a string-array resource. The stored music index points into this list.
     */
    private List<String> musicNames;
    /**
     * Tempo labels "60" through "220". The stored metronome index points into this list, so index
     * 0 is "60" and index 160 is "220".
     */
    private List<String> metronomeNames;
    /**
     * Broadcast count values, where 0 is the Off row. Position i must match label i built in
     * showBroadcastCountPicker, because the picker's chosen index is used to read the value from
     * here.
     */
    private List<Integer> broadcastCounts;
    /**
     * Broadcast intervals in seconds, where 0 is the Off row. They are kept index-aligned with the
     * labels built in showBroadcastIntervalPicker.
     */
    private List<Integer> broadcastIntervals;
    private SmartSwitchView backgroundSoundSwitch;
    private SmartSwitchView broadcastSwitch;
    /**
     * Prefs name read once in initData and used for both the load and the save, so the save goes
     * back where the data came from.
     */
    private String settingsKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sound_seting;
    }

    @Override
    public void initViews() {

        backIcon = findViewById(R.id.back_icon);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        musicOption = (SmartTextView) findViewById(R.id.music_option);
        metronomeOption = (SmartTextView) findViewById(R.id.metronome_option);
        backgroundSwitchContainer = (FrameLayout) findViewById(R.id.background_switch_container);
        broadcastSwitchContainer = (FrameLayout) findViewById(R.id.broadcast_switch_container);
        soundSelectRow = (LinearLayout) findViewById(R.id.sound_select_row);
        soundTypeLabel = (TextView) findViewById(R.id.sound_type_label);
        broadcastCountText = (TextView) findViewById(R.id.broadcast_count_text);
        broadcastCountRow = (LinearLayout) findViewById(R.id.broadcast_count_row);
        broadcastIntervalRow = (LinearLayout) findViewById(R.id.broadcast_interval_row);
        broadcastIntervalText = (TextView) findViewById(R.id.broadcast_interval_text);
        soundValueText = (TextView) findViewById(R.id.sound_value_text);
        soundDetailRow = (LinearLayout) findViewById(R.id.sound_detail_row);



    }

    @Override
    public void initData(Bundle savedInstanceState) {
        confirmButton.setTextColor(AppConfig.getThemeColor());

        settingsKey = SmartConfig.getCurrentPrefsName();


        musicNames = Arrays.asList(getResources().getStringArray(R.array.music_names));
        metronomeNames = new ArrayList<>();
        broadcastCounts= new ArrayList<>();
        broadcastIntervals= new ArrayList<>();
        // The device type picks both the defaults passed to loadSoundSet and the value lists. The
        // picker methods rebuild their labels with the same check, so both places must change
        // together.
        if(DeviceTypeHolder.getDeviceType()== DeviceType.JFL){
            soundSettings = SmartConfig.loadSoundSet(settingsKey, 5, 20);
            for(int i=60;i<=220;i++){
                metronomeNames.add(""+i);
            }
            // Counts are 5, 10, 15 and 20, then 0 for Off: five entries to match four labels plus
            // Off.
            broadcastCounts.add(5);
            broadcastCounts.add(10);
            broadcastCounts.add(15);
            broadcastCounts.add(20);
            broadcastCounts.add(0);

            // Intervals are 20 s and 40 s, then 60 s (labelled 1 minute), then 0 for Off: four
            // entries.
            broadcastIntervals.add(20);
            broadcastIntervals.add(40);
            broadcastIntervals.add(60);
            broadcastIntervals.add(0);
        }else {
            soundSettings = SmartConfig.loadSoundSet(settingsKey, 50, 30);
            for(int i=60;i<=220;i++){
                metronomeNames.add(""+i);
            }
            // Counts are 30, then 50 to 500 in steps of 50, then 0: twelve entries in all.
            broadcastCounts.add(30);
            for(int i=50;i<=500;i+=50){
                broadcastCounts.add(i);
            }
            broadcastCounts.add(0);

            // Intervals are 30 s, then 60 to 300 s in whole minutes, then 0: seven entries.
            broadcastIntervals.add(30);
            for(int i=1;i<=5;i++){
                broadcastIntervals.add(i*60);
            }
            broadcastIntervals.add(0);
        }

        // The switches are built in code at 50 by 30 dp and placed in the layout's containers. A
        // change writes the flag into soundSettings and shows or hides the matching rows.
        backgroundSoundSwitch = new SmartSwitchView(this);
        backgroundSoundSwitch.setCheckBgColor(AppConfig.getThemeColor());
        backgroundSoundSwitch.setUnCheckBgColor(getResources().getColor(R.color.switch_uncheck_bg));
        backgroundSoundSwitch.setCheckColor(Color.WHITE);
        backgroundSoundSwitch.setUnCheckColor(Color.WHITE);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 50.0F), DensityUtils.dpToPx(this, 30.0F));
        backgroundSwitchContainer.addView(backgroundSoundSwitch, params1);
        backgroundSoundSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean check) {
                soundSettings.setOpenBackgroundSound(check);
                updateBackgroundSoundViews(check);
            }
        });


        broadcastSwitch = new SmartSwitchView(this);
        broadcastSwitch.setCheckBgColor(AppConfig.getThemeColor());
        broadcastSwitch.setUnCheckBgColor(getResources().getColor(R.color.switch_uncheck_bg));
        broadcastSwitch.setCheckColor(Color.WHITE);
        broadcastSwitch.setUnCheckColor(Color.WHITE);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 50.0F), DensityUtils.dpToPx(this, 30.0F));
        broadcastSwitchContainer.addView(broadcastSwitch, params2);
        broadcastSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean check) {
                soundSettings.setOpenSoundBroadcast(check);
                updateBroadcastViews(check);
            }
        });
        // The stored state is applied after the listeners are attached. The explicit update calls
        // below then set the rows directly, so their visibility matches the stored flags whether
        // or not setCheck fires the listener.
        backgroundSoundSwitch.setCheck(soundSettings.isOpenBackgroundSound());
        broadcastSwitch.setCheck(soundSettings.isOpenSoundBroadcast());

        updateBroadcastViews(soundSettings.isOpenSoundBroadcast());
        updateBackgroundSoundViews(soundSettings.isOpenBackgroundSound());

        backgroundSoundType = soundSettings.getBackgroundSoundType();
        // Type 0 highlights music, and any other value highlights metronome.
        if (backgroundSoundType == 0) {
            musicOption.setSmartBgColor(getResources().getColor(R.color.option_selected_bg));
            metronomeOption.setSmartBgColor(getResources().getColor(R.color.option_unselected_bg));
        } else {
            metronomeOption.setSmartBgColor(getResources().getColor(R.color.option_selected_bg));
            musicOption.setSmartBgColor(getResources().getColor(R.color.option_unselected_bg));
        }
    }

    @Override
    public void initListeners() {

        // Both option taps keep the field and the model's type in step. The field chooses which
        // picker the sound row opens, while updateBackgroundSoundViews reads the model's type.
        musicOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                backgroundSoundType = 0;
                musicOption.setSmartBgColor(getResources().getColor(R.color.option_selected_bg));
                metronomeOption.setSmartBgColor(getResources().getColor(R.color.option_unselected_bg));
                soundSettings.setBackgroundSoundType(0);
                updateBackgroundSoundViews(soundSettings.isOpenBackgroundSound());

            }
        });

        metronomeOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                backgroundSoundType = 1;
                musicOption.setSmartBgColor(getResources().getColor(R.color.option_unselected_bg));
                metronomeOption.setSmartBgColor(getResources().getColor(R.color.option_selected_bg));
                soundSettings.setBackgroundSoundType(1);
                updateBackgroundSoundViews(soundSettings.isOpenBackgroundSound());
            }
        });

        soundSelectRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the picker for the selected type. Confirming it changes only the index for
                // that type, so the other type's choice is kept.
                if (backgroundSoundType == 0) {
                    showMusicPicker();

                } else {
                    showMetronomePicker();
                }
            }
        });

        broadcastCountRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showBroadcastCountPicker();
            }
        });

        broadcastIntervalRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showBroadcastIntervalPicker();
            }
        });

        // The only place in this class that writes the edits to SmartConfig. It then closes the
        // screen.
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                SmartConfig.saveSoundSet(settingsKey, soundSettings);
                finish();
            }
        });
    }

    private void showBroadcastIntervalPicker() {
        WheelPickerDialog timePicker = new WheelPickerDialog(this) {
            @Override
            public void onConfirm(String entry, int index) {
                // The chosen row index reads its value from broadcastIntervals, so the label list
                // built below must have the same order and length.
                soundSettings.setBroadcastInterval(broadcastIntervals.get(index));
                updateBroadcastViews(soundSettings.isOpenSoundBroadcast());

            }
        };
        timePicker.setTextColor(AppConfig.getThemeColor());
        List<String> times = new ArrayList<>();
        String s1= getResources().getString(R.string.unit_second);
        String s2= getResources().getString(R.string.unit_minute);
        // Labels mirror broadcastIntervals entry by entry, with the Off label added last to match
        // the trailing 0.
        if(DeviceTypeHolder.getDeviceType()== DeviceType.JFL){
            times.add("20" + s1);
            times.add("40" + s1);
            times.add("1" + s2);

        }else {
            times.add("30" + s1);
            for (int i = 1; i <= 5; i++) {
                times.add(i + s2);
            }
        }
        times.add(getResources().getString(R.string.off));
        timePicker.setEntries(times);

        // Preselects the row whose value equals the stored interval. The Integer is unboxed
        // against the int, so values compare by number. If nothing matches, row 0 is shown; if
        // several match, the last one wins. For example, a stored 120 on a non-JFL device lands on
        // index 2.
        int currentTime = soundSettings.getBroadcastInterval();
        int selectIndex = 0;
        for (int i = 0; i < broadcastIntervals.size(); i++) {
            if (broadcastIntervals.get(i) == currentTime) {
                selectIndex = i;
            }
        }
        timePicker.setCurrentIndex(selectIndex);
        timePicker.show();
    }


    private void showBroadcastCountPicker() {
        WheelPickerDialog countPicker = new WheelPickerDialog(this) {
            @Override
            public void onConfirm(String entry, int index) {
                // Reads the count from the same position in broadcastCounts as the confirmed
                // label.
                soundSettings.setBroadcastCount(broadcastCounts.get(index));
                updateBroadcastViews(soundSettings.isOpenSoundBroadcast());
            }
        };
        countPicker.setTextColor(AppConfig.getThemeColor());
        List<String> choice = new ArrayList<>();
        String s1= getResources().getString(R.string.unit_count);
        // Labels mirror broadcastCounts in the same order, with the Off label added last for the
        // trailing 0.
        if(DeviceTypeHolder.getDeviceType()== DeviceType.JFL){
            choice.add("5" + s1);
            choice.add("10" + s1);
            choice.add("15" + s1);
            choice.add("20" + s1);


        }else {
            choice.add("30" + s1);
            for (int i = 50; i <= 500; i+=50) {
                choice.add(i + s1);
            }
        }
        choice.add(getResources().getString(R.string.off));
        countPicker.setEntries(choice);

        // Same lookup as for the interval. On a non-JFL device a stored 100 lands on index 2 (30,
        // 50, 100, …), and a value not in the list falls back to the first row.
        int currentTime = soundSettings.getBroadcastCount();
        int selectIndex = 0;
        for (int i = 0; i < broadcastCounts.size(); i++) {
            if (broadcastCounts.get(i) == currentTime) {
                selectIndex = i;
            }
        }
        countPicker.setCurrentIndex(selectIndex);
        countPicker.show();
    }


    private void showMetronomePicker() {
        WheelPickerDialog metronomePicker = new WheelPickerDialog(this) {
            @Override
            public void onConfirm(String entry, int index) {
                // Stores the row index, not the tempo number. The tempo text is recovered through
                // metronomeNames when it is displayed.
                soundSettings.setMetronomeIndex(index);
                updateBackgroundSoundViews(soundSettings.isOpenBackgroundSound());
            }
        };
        metronomePicker.setTextColor(AppConfig.getThemeColor());
        metronomePicker.setEntries(metronomeNames);
        // The stored index is used directly as the preselected row, so it must lie within
        // metronomeNames.
        metronomePicker.setCurrentIndex(soundSettings.getMetronomeIndex());
        metronomePicker.show();

    }

    private void showMusicPicker() {
        WheelPickerDialog musicPicker = new WheelPickerDialog(this) {
            @Override
            public void onConfirm(String entry, int index) {
                // Stores the row index into musicNames. updateBackgroundSoundViews turns it back
                // into the track name.
                soundSettings.setMusicIndex(index);
                updateBackgroundSoundViews(soundSettings.isOpenBackgroundSound());
            }
        };
        musicPicker.setTextColor(AppConfig.getThemeColor());
        musicPicker.setEntries(musicNames);
        musicPicker.setCurrentIndex(soundSettings.getMusicIndex());
        musicPicker.show();
    }


    /**
     * Shows the type label and the current choice only when background sound is on. The type is
     * read from the model, and a stored index outside musicNames or metronomeNames makes get throw
     * IndexOutOfBoundsException.
     */
    private void updateBackgroundSoundViews(boolean isChecked) {
        if (isChecked) {
            soundSelectRow.setVisibility(View.VISIBLE);
            soundDetailRow.setVisibility(View.VISIBLE);
            if (soundSettings.getBackgroundSoundType() == 0) {
                soundTypeLabel.setText(getResources().getString(R.string.music));
                soundValueText.setText(musicNames.get(soundSettings.getMusicIndex()));
            } else {
                soundTypeLabel.setText(getResources().getString(R.string.metronome));
                String metronomeOption = metronomeNames.get(soundSettings.getMetronomeIndex());
                // The tempo text is inserted into the metronome_format string. For example, index
                // 40 gives "100".
                soundValueText.setText(String.format(getResources().getString(R.string.metronome_format), metronomeOption));
            }
        } else {
            soundSelectRow.setVisibility(View.GONE);
            soundDetailRow.setVisibility(View.GONE);

        }
    }

    /**
     * Called after every broadcast edit and at start-up. It hides both rows when broadcasting is
     * off, but the count and interval values stay in the model.
     */
    private void updateBroadcastViews(boolean isChecked) {
        if (isChecked) {
            broadcastCountRow.setVisibility(View.VISIBLE);
            broadcastIntervalRow.setVisibility(View.VISIBLE);
            // The count is shown as the number followed by the count unit.
            broadcastCountText.setText(soundSettings.getBroadcastCount() + getResources().getString(R.string.unit_count));
            int interval = soundSettings.getBroadcastInterval();
            // Intervals from 1 to 59 show as seconds and 0 shows Off. Anything else shows whole
            // minutes by integer division, so 120 shows 2 minutes and 90 would show 1 minute.
            if(interval>0 &&interval<60) {
                broadcastIntervalText.setText(soundSettings.getBroadcastInterval() + getResources().getString(R.string.unit_second));
            }else if(interval==0){
                broadcastIntervalText.setText(getResources().getString(R.string.off));
            }else{
                int in=interval/60;
                broadcastIntervalText.setText(in+ getResources().getString(R.string.unit_minute));

            }
        } else {
            broadcastCountRow.setVisibility(View.GONE);
            broadcastIntervalRow.setVisibility(View.GONE);

        }

    }

}
