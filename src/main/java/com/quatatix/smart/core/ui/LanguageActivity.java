/*
 * Lets the user pick the app language from a fixed list whose first row follows the system
 * setting. The list position is shared state between two places: the rows added in initData and
 * the indices returned by detectCurrentLanguageIndex, which preselects the saved language.
 * Confirming hands the choice to LanguageAdapter.applyLanguage, then calls LocaleRestarter.restart
 * and closes the screen.
 */
package com.quatatix.smart.core.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.LanguageAdapter;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import res.R;
import app.locale.LocaleHelper;
import app.locale.LocalePreferences;

import com.quatatix.smart.core.view.SmartTextView;

import app.locale.LocaleRestarter;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    private RecyclerView languageList;
    /**
     * Despite its name, it holds the theme colour, which is used as the confirm button background
     * and the adapter's check colour.
     */
    private int selectedIndex;
    private SmartTextView confirmButton;
    private LanguageAdapter languageAdapter;

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.backIcon);
        languageList = findViewById(R.id.recyclerView);
        confirmButton = findViewById(R.id.confirmButton);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (useAppThemeColor) {
            selectedIndex = AppConfig.getThemeColorInt();
        } else {
            selectedIndex = AppConfig.getThemeColor();
        }
        confirmButton.setSmartBgColor(selectedIndex);
        languageAdapter = new LanguageAdapter();
        languageAdapter.setCheckColor(selectedIndex);
        // The rows must stay in this order, because detectCurrentLanguageIndex returns positions 0
        // to 12 that match them; adding or reordering a row means updating both places.
        languageAdapter.add(getResources().getString(R.string.lang_follow_system));
        languageAdapter.add("简体中文");
        languageAdapter.add("繁體中文");
        languageAdapter.add("English");
        languageAdapter.add("Türkçe");
        languageAdapter.add("Русский");
        languageAdapter.add("Español");
        languageAdapter.add("Français");
        languageAdapter.add("Deutsch");
        languageAdapter.add("한국어");
        languageAdapter.add("日本語");
        languageAdapter.add("Tiếng Việt");
        languageAdapter.add("ภาษาไทย");
        // The saved language must be selected after all rows are added, so that the index points
        // at an existing row.
        languageAdapter.setSelectedIndex(detectCurrentLanguageIndex());
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(languageAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The adapter applies the chosen row first, then the restart is requested and this
                // screen closes.
                languageAdapter.applyLanguage();
                LocaleRestarter.restart();
                finish();
            }
        });
    }

    /**
     * 根据当前保存的 Locale 判断应选中的语言索引。
     * <p>
     * 与界面上的语言列表顺序一致：0=跟随系统，1~12=各具体语言。
     *
     * @return 语言列表中的索引。
     */
    private int detectCurrentLanguageIndex() {
        // No saved language means the "follow system" row.
        if (LocalePreferences.isLanguageUnset(this)) {
            return 0;
        }
        // The checks run top to bottom, and the first match decides the row.
        Locale locale = LocaleHelper.getSavedLocale(this);
        if (LocaleHelper.isSameLocale(locale, Locale.CHINA)) {
            return 1;
        }
        if (LocaleHelper.isSameLocale(locale, Locale.TAIWAN)) {
            return 2;
        }
        if (LocaleHelper.isSameLocale(locale, Locale.ENGLISH)) {
            return 3;
        }
        if (LocaleHelper.isSameLocale(locale, new Locale("tr", ""))) {
            return 4;
        }
        if (LocaleHelper.isSameLocale(locale, new Locale("ru", ""))) {
            return 5;
        }
        if (LocaleHelper.isSameLocale(locale, new Locale("es", ""))) {
            return 6;
        }
        if (LocaleHelper.isSameLocale(locale, new Locale("fr", ""))) {
            return 7;
        }
        if (LocaleHelper.isSameLocale(locale, new Locale("de", ""))) {
            return 8;
        }
        if (LocaleHelper.isSameLocale(locale, new Locale("ko", ""))) {
            return 9;
        }
        if (LocaleHelper.isSameLocale(locale, Locale.JAPAN)) {
            return 10;
        }
        if (LocaleHelper.isSameLocale(locale, new Locale("vi", ""))) {
            return 11;
        }
        if (LocaleHelper.isSameLocale(locale, new Locale("th", ""))) {
            return 12;
        }
        // A saved locale that matches none of the listed languages also falls back to the "follow
        // system" row.
        return 0;
    }
}
