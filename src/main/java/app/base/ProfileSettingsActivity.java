/*
 * Collects member profile input into public fields that the subclass can read. The name is updated
 * on every edit and gender comes from the two options. The birthday comes from a date wheel;
 * height, waistline and weight come from number wheels built in display units. Each picker opens
 * on the current value or a default, and its confirm callback writes both the field and the label.
 * initData defaults the gender by clicking the male option, which runs the listener set just
 * before in initListeners.
 */
package app.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.MemberManager;
import app.core.ResourceIds;
import app.dialog2.DateWheelDialog;
import app.dialog2.GridChoiceDialog;
import app.dialog2.WheelPickerDialog;

/**
 * 成员资料页：头像、昵称、性别、生日、身高、腰围、体重。The layout comes from the subclass
 * (add or edit screen) and holds the ids bound here. heightValue and waistlineValue are whole
 * numbers in the display length unit, weightValue is in the display weight unit. liveMode comes
 * from the extra "live".
 */
public abstract class ProfileSettingsActivity extends BaseActivity {

    public boolean liveMode;

    public ImageView avatarView;
    public EditText nameInput;
    public View maleOption;
    public View femaleOption;
    public TextView birthdayText;
    public TextView heightText;
    public TextView waistlineText;
    public TextView weightText;

    /**
     * Avatar item chosen in the grid dialog; null until one is picked.
     */
    public String avatarType;
    /**
     * Trimmed name text, refreshed after every edit; null until the user types.
     */
    public String inputText;
    /**
     * Stays 0 only until initData selects the male option.
     */
    public int gender;
    /**
     * Kept as yyyy-MM-dd after a confirmed date. A value in another form is not passed to the
     * dialog when it reopens.
     */
    public String birthday;
    public int heightValue;
    public int waistlineValue;
    /**
     * Whole display units in practice, since it is only set from min plus a wheel index.
     */
    public float weightValue;

    @Override
    public void initViews() {
        backIcon = findViewById(ResourceIds.IdRes.backIcon);
        avatarView = findViewById(ResourceIds.IdRes.profileAvatar);
        nameInput = findViewById(ResourceIds.IdRes.profileName);
        maleOption = findViewById(ResourceIds.IdRes.profileMale);
        femaleOption = findViewById(ResourceIds.IdRes.profileFemale);
        birthdayText = findViewById(ResourceIds.IdRes.profileBirthday);
        heightText = findViewById(ResourceIds.IdRes.profileHeight);
        waistlineText = findViewById(ResourceIds.IdRes.profileWaistline);
        weightText = findViewById(ResourceIds.IdRes.profileWeight);
    }

    @Override
    public void initListeners() {
        // Replaces the finish listener that BaseActivity set on backIcon; the effect is the same.
        backIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        // 头像
        avatarView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                new GridChoiceDialog(activity) {
                    @Override
                    public void onItemClick(String item, int position) {
                        // The picked avatar is a URL, which loadAvatar shows from the level slot.
                        avatarType = item;
                        MemberManager.loadAvatar(activity, avatarView, null, avatarType);
                    }
                }.show();
            }
        });
        // 昵称
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputText = s.toString().trim();
            }
        });
        // 性别：1 男，2 女
        maleOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectGender(1);
            }
        });
        femaleOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectGender(2);
            }
        });
        // 生日
        birthdayText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                DateWheelDialog dialog = new DateWheelDialog(activity) {
                    @Override
                    public void onDateConfirmed(int year, int month, int day) {
                        // %02d pads month and day to two digits, which gives the form the pattern
                        // check below accepts when the dialog reopens.
                        birthday = String.format("%d-%02d-%02d", year, month, day);
                        birthdayText.setText(birthday);
                    }
                };
                // A birthday that is null or in another form leaves the dialog's date unset here.
                if (birthday != null && birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    String[] parts = birthday.split("-");
                    dialog.setDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                }
                dialog.show();
            }
        });
        // 身高
        heightText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The bounds 50 and 250 and the default 165 go through parseIntValue before use.
                // The confirmed value is min plus the wheel index, so with min 50, index 115 gives
                // 165.
                final int min = WeightFormatter.parseIntValue(50);
                WheelPickerDialog dialog = new WheelPickerDialog(activity) {
                    @Override
                    public void onConfirm(String item, int index) {
                        heightValue = min + index;
                        heightText.setText(heightValue + WeightFormatter.heightUnit(activity));
                    }
                };
                // An unset height of 0 opens the wheel on the converted 165 instead.
                showNumberPicker(dialog, min, WeightFormatter.parseIntValue(250), heightValue > 0 ? heightValue : WeightFormatter.parseIntValue(165));
            }
        });
        // 腰围
        waistlineText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                final int min = WeightFormatter.parseIntValue(40);
                WheelPickerDialog dialog = new WheelPickerDialog(activity) {
                    @Override
                    public void onConfirm(String item, int index) {
                        waistlineValue = min + index;
                        waistlineText.setText(waistlineValue + WeightFormatter.heightUnit(activity));
                    }
                };
                // Same scheme as height, with bounds 40 and 150 and default 75, each passed
                // through parseIntValue.
                showNumberPicker(dialog, min, WeightFormatter.parseIntValue(150), waistlineValue > 0 ? waistlineValue : WeightFormatter.parseIntValue(75));
            }
        });
        // 体重
        weightText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The weight bounds 10 and 200 and the default 60 go through toDisplayWeight and
                // are rounded, so the wheel lists whole display units.
                final int min = Math.round(WeightFormatter.toDisplayWeight(10));
                WheelPickerDialog dialog = new WheelPickerDialog(activity) {
                    @Override
                    public void onConfirm(String item, int index) {
                        // Stored as min plus index; with min 10, index 50 gives 60.
                        weightValue = min + index;
                        weightText.setText(Math.round(weightValue) + WeightFormatter.getWeightUnit(activity));
                    }
                };
                showNumberPicker(dialog, min, Math.round(WeightFormatter.toDisplayWeight(200)),
                        weightValue > 0 ? Math.round(weightValue) : Math.round(WeightFormatter.toDisplayWeight(60)));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read here, so liveMode is still false throughout initViews and initListeners. The
        // performClick below goes through the listener from initListeners, which is why it comes
        // only after the listeners exist.
        liveMode = getIntent().getBooleanExtra("live", false);
        // 默认男
        maleOption.performClick();
    }

    /**
     * Any value other than 1 selects the female option, so the two views are never selected
     * together.
     */
    public void selectGender(int value) {
        gender = value;
        maleOption.setSelected(value == 1);
        femaleOption.setSelected(value != 1);
    }

    /**
     * Whole numbers from min to max, the wheel placed on current.
     */
    public void showNumberPicker(WheelPickerDialog dialog, int min, int max, int current) {
        // Builds max - min + 1 entries; with min 40 and max 150 that is 111.
        List<String> entries = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            entries.add(String.valueOf(i));
        }
        dialog.setEntries(entries);
        // The index is current minus min, so 165 - 50 = 115. A current below min opens on the
        // first entry.
        dialog.setCurrentIndex(Math.max(current - min, 0));
        // Uses getThemeColorInt whatever useAppThemeColor says.
        dialog.setTextColor(AppConfig.getThemeColorInt());
        dialog.show();
    }
}
