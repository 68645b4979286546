/*
 * Shows fourteen fixed body measurement slots and a two-column grid of user-defined slots, lets
 * the user enter a value for a slot in a dialog, and syncs each change through DataCenterApi.
 * Tapping a slot calls showMeasureDialog, which seeds the dialog from the cached rulerList or from
 * a default that depends on sex. Confirming calls saveRuler, and its success callback runs
 * loadRulers. loadRulers fetches the latest record, replaces rulerList and latestInfo, redraws
 * each fixed slot through updateRulerItem, refills the adapter with custom entries and shows one
 * of four badges based on getWhr. Values go to and come from the server in tenths of a centimetre,
 * and the view fields must be bound by initViews before initData, initListeners or loadRulers use
 * them.
 */
package com.quatatix.smart.ruler;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LatestRulerInfoBean;
import com.quatatix.smart.core.databean.RulerInfoBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartLinearLayout;

import java.util.List;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.HalfSpacingItemDecoration;
import app.config.ListenerRegistry;
import app.config.MemberManager;
import app.dialog2.ConfirmDialog2;
import app.ruler.RulerLauncher;
import app.utils.DensityUtils;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

/**
 * View references, the adapter and the last fetched data are kept in public fields that the click
 * handlers, dialogs and API callbacks below all share.
 */
public class RulerMeasureFragment extends BaseFragment {

    /**
     * The fixed slots are listed again, in this order, in initData, initListeners, initViews,
     * highlightLayout, loadRulers and getRulerIcon, so a new slot has to be added in each of those
     * places.
     */
    public SmartLinearLayout jingLayout, xiongLayout, fuLayout,zuoShangBiLayout, zuoXiaBiLayout, zuoDaTuiLayout, zuoXiaoTuiLayout,
            jianLayout,yaoLayout,tunLayout,youShangBiLayout,youXiaBiLayout,youDaTuiLayout,youXiaoTuiLayout;
    /**
     * Value labels, paired one-to-one with the layouts above; updateRulerItem writes either a
     * value with a cm suffix or the add label into them.
     */
    public TextView jingText, xiongText, fuText, zuoShangBiText, zuoXiaBiText, zuoDaTuiText, zuoXiaoTuiText,jianText,yaoText,
            tunText,youShangBiText,youXiaBiText,youDaTuiText,youXiaoTuiText;
    public RecyclerView rulerRecycler;

    /**
     * Holds only the entries whose systemFlag is 1. loadRulers clears and refills it on each
     * successful load.
     */
    public RulerListAdapter rulerAdapter;
    /**
     * Entries from the last successful load. It is null before the first load and after a response
     * without a list, and findRulerValue treats null as empty.
     */
    public List<RulerInfoBean> rulerList;
    public ImageView genderImage;
    /**
     * Badge order runs from level 1 to level 4, matching the ascending getWhr ranges checked in
     * loadRulers.
     */
    public FrameLayout badgeLevel1,badgeLevel2,badgeLevel3,badgeLevel4;
    /**
     * The most recently created dialog. showMeasureDialog replaces it each time rather than
     * reusing it, and updateMeasureValue pushes values into it.
     */
    public AbstractRulerDialog measureDialog;
    /**
     * Type key of the last slot whose dialog was opened. updateRulerItem compares against it so
     * that slot's border stays highlighted after a reload, and nothing in this class clears it.
     */
    public String selectedType;
    /**
     * Raw data from the last successful load, exposed through getLatestInfo.
     */
    public LatestRulerInfoBean latestInfo;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_ruler_measure;
    }

    /**
     * Sets the label colors and wires the custom-item adapter, using views bound in initViews. The
     * three adapter callbacks reach saveRuler with different operator codes: 0 when a custom item
     * is created, 1 when one is measured and 2 when one is deleted.
     */
    @Override
    public void initData() {
        // getLaunchMode is called once per label, and its result is used as a color int.
        jingText.setTextColor(RulerLauncher.getLaunchMode(activity));
        xiongText.setTextColor(RulerLauncher.getLaunchMode(activity));
        fuText.setTextColor(RulerLauncher.getLaunchMode(activity));
        zuoShangBiText.setTextColor(RulerLauncher.getLaunchMode(activity));
        zuoXiaBiText.setTextColor(RulerLauncher.getLaunchMode(activity));
        zuoDaTuiText.setTextColor(RulerLauncher.getLaunchMode(activity));
        zuoXiaoTuiText.setTextColor(RulerLauncher.getLaunchMode(activity));
        jianText.setTextColor(RulerLauncher.getLaunchMode(activity));
        yaoText.setTextColor(RulerLauncher.getLaunchMode(activity));
        tunText.setTextColor(RulerLauncher.getLaunchMode(activity));
        youShangBiText.setTextColor(RulerLauncher.getLaunchMode(activity));
        youXiaBiText.setTextColor(RulerLauncher.getLaunchMode(activity));
        youDaTuiText.setTextColor(RulerLauncher.getLaunchMode(activity));
        youXiaoTuiText.setTextColor(RulerLauncher.getLaunchMode(activity));
        rulerAdapter = new RulerListAdapter() {
            @Override
            public void onAddClick() {
                NameInputDialog nameInputDialog = new NameInputDialog(getContext()) {
                    @Override
                    public void onNameConfirmed(String name) {
                        // A new custom item is saved with value 0, systemFlag 1 and operator 0.
                        // Because saveRuler sets the index only for a non-zero operator, this
                        // request carries no index.
                        RulerType rulerType = RulerType.CUSTOM1;
                        rulerType.name = name;
                        saveRuler(rulerType, 0,1,0,null);
                    }
                };
                nameInputDialog.show();
                // Passing null resets every fixed slot's border to white and leaves the adapter's
                // selection as it is.
                highlightLayout(null);
            }

            @Override
            public void onItemSelected(RulerInfoBean ruler) {
                // Name and index come from the tapped entry, so the later save targets that item.
                RulerType rulerType = RulerType.CUSTOM1;
                rulerType.name = ruler.getName();
                rulerType.type = ruler.getIndex();
                String time = ruler.getCreateTime();
                // The dialog opens with a default of 30, systemFlag 1 and operator 1. The entry's
                // create time is passed through to saveRuler unchanged.
                showMeasureDialog(rulerType, 30f, 1, 1, time,"该项为自定义围度，可自由测量体围或距离");
                highlightLayout(null);
            }

            @Override
            public void onItemEdit(RulerInfoBean ruler) {
                // Confirming sends operator 2 with value 0 for this entry; cancelling does
                // nothing.
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getContext()) {

                    @Override
                    public void onConfirm() {
                        RulerType rulerType = RulerType.CUSTOM1;
                        rulerType.name = ruler.getName();
                        rulerType.type = ruler.getIndex();
                        saveRuler(rulerType, 0, 1, 2, null);
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                // Title, subtitle and both button labels are customised after construction, so
                // subtitleView, confirmView and cancelView must already exist when the constructor
                // returns.
                confirmDialog2.setTitle("提示");
                confirmDialog2.subtitleView.setText("删除后该按钮所有数据将清除并不可恢复");
                confirmDialog2.subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
                confirmDialog2.setTopMargin(20);
                confirmDialog2.subtitleView.setTextSize(16);
                confirmDialog2.confirmView.setText("我再想想");
                confirmDialog2.cancelView.setText("确认删除");
                confirmDialog2.cancelView.setTextColor(getResources().getColor(R.color.ruler_delete_text));
                confirmDialog2.show();
            }
        };
        // Two-column grid. The decoration is also given 2 columns and 15 dp converted to pixels,
        // so changing the column count means changing both places.
        rulerRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rulerRecycler.setAdapter(rulerAdapter);
        rulerRecycler.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dpToPx(getContext(), 15), 2));
    }

    /**
     * Does nothing if genderImage has not been bound. Otherwise sex 1 from the given member picks
     * the male body image and any other value picks the female one, then all data is reloaded.
     */
    public void updateAvatar(SmartMemberBean avatarUpdateEvent) {
        if (genderImage != null) {
            if (avatarUpdateEvent.getSex() == 1) {
                genderImage.setImageResource(R.drawable.ruler_body_male);
            } else {
                genderImage.setImageResource(R.drawable.ruler_body_female);
            }
            loadRulers();
        }
    }

    /**
     * Each fixed slot gets a debounced click handler that opens the dialog with its own type,
     * default and prompt, then highlights that slot. Most defaults depend on getUserSex: 1 takes
     * the first value and anything else the second, so the xiong slot opens at 90 for 1 and at 85
     * otherwise. jing and tun use a single default. Every handler passes systemFlag 0, operator 1
     * and no create time.
     */
    @Override
    public void initListeners() {
        jingLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.JING;
                // The dialog is shown first. highlightLayout then also clears the adapter's
                // selection, because it receives a non-null layout.
                showMeasureDialog(rulerType, 35f, 0, 1, null, "将卷尺沿喉结下方水平环绕一周，缓慢收紧测量");
                highlightLayout(jingLayout);
            }
        });
        xiongLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.XIONG;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 90f;
                } else {
                    defaultValue = 85f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "以乳点为起测点，将卷尺沿胸部最丰满处水平环绕一周，缓慢收紧测量");
                highlightLayout(xiongLayout);
            }
        });
        fuLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.FU;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 75f;
                } else {
                    defaultValue = 60f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿肚脐处水平环绕一周，缓慢收紧测量");
                highlightLayout(fuLayout);
            }
        });
        zuoShangBiLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.ZUO_SHANG_BI;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 26f;
                } else {
                    defaultValue = 24f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿上臂最粗处水平环绕一周，缓慢收紧测量");
                highlightLayout(zuoShangBiLayout);
            }
        });
        zuoXiaBiLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.ZUO_XIA_BI;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 24f;
                } else {
                    defaultValue = 22f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿下臂最粗处水平环绕一周，缓慢收紧测量");
                highlightLayout(zuoXiaBiLayout);
            }
        });
        zuoDaTuiLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.ZUO_DA_TUI;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 55f;
                } else {
                    defaultValue = 50f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿大腿根部水平环绕一周，缓慢收紧测量");
                highlightLayout(zuoDaTuiLayout);
            }
        });
        zuoXiaoTuiLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.ZUO_XIAO_TUI;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 35f;
                } else {
                    defaultValue = 30f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿小腿最粗处水平环绕一周，缓慢收紧测量");
                highlightLayout(zuoXiaoTuiLayout);
            }
        });
        jianLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.JIAN;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 90f;
                } else {
                    defaultValue = 80f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "以左右肩部最高点为准，将卷尺沿肩部水平环绕一周，缓慢收紧测量");
                highlightLayout(jianLayout);
            }
        });
        yaoLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.YAO;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 75f;
                } else {
                    defaultValue = 60f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿肚脐上边缘和肋骨以下部位水平环绕一周，缓慢收紧测量");
                highlightLayout(yaoLayout);
            }
        });
        tunLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.TUN;

                showMeasureDialog(rulerType, 85f, 0, 1, null, "将卷尺沿臀部最隆起处水平环绕一周，缓慢收紧测量");
                highlightLayout(tunLayout);
            }
        });
        youShangBiLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.YOU_SHANG_BI;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 26f;
                } else {
                    defaultValue = 24f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿上臂最粗处水平环绕一周，缓慢收紧测量");
                highlightLayout(youShangBiLayout);
            }
        });
        youXiaBiLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.YOU_XIA_BI;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 24f;
                } else {
                    defaultValue = 22f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿下臂最粗处水平环绕一周，缓慢收紧测量");
                highlightLayout(youXiaBiLayout);
            }
        });
        youDaTuiLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.YOU_DA_TUI;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 55f;
                } else {
                    defaultValue = 50f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿大腿根部水平环绕一周，缓慢收紧测量");
                highlightLayout(youDaTuiLayout);
            }
        });
        youXiaoTuiLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RulerType rulerType = RulerType.YOU_XIAO_TUI;
                float defaultValue;
                if (getUserSex() == 1) {
                    defaultValue = 35f;
                } else {
                    defaultValue = 30f;
                }
                showMeasureDialog(rulerType, defaultValue, 0, 1, null, "将卷尺沿小腿最粗处水平环绕一周，缓慢收紧测量");
                highlightLayout(youXiaoTuiLayout);
            }
        });
    }

    /**
     * Binds every view field by id. Until this runs the fields are null, and initData,
     * initListeners, highlightLayout and the loadRulers callback all read them.
     */
    @Override
    public void initViews(View view) {
        jingLayout = view.findViewById(R.id.ll_jing);
        xiongLayout = view.findViewById(R.id.ll_xiong);
        fuLayout = view.findViewById(R.id.ll_fu);
        zuoShangBiLayout = view.findViewById(R.id.ll_zuo_shang_bi);
        zuoXiaBiLayout = view.findViewById(R.id.ll_zuo_xia_bi);
        zuoDaTuiLayout = view.findViewById(R.id.ll_zuo_da_tui);
        zuoXiaoTuiLayout = view.findViewById(R.id.ll_zuo_xiao_tui);
        jianLayout =  view.findViewById(R.id.ll_jian);
        yaoLayout = view.findViewById(R.id.ll_yao);
        tunLayout = view.findViewById(R.id.ll_tun);
        youShangBiLayout = view.findViewById(R.id.ll_you_shang_bi);
        youXiaBiLayout = view.findViewById(R.id.ll_you_xia_bi);
        youDaTuiLayout = view.findViewById(R.id.ll_you_da_tui);
        youXiaoTuiLayout = view.findViewById(R.id.ll_you_xiao_tui);
        jingText = view.findViewById(R.id.tv_jing);
        xiongText = view.findViewById(R.id.tv_xiong);
        fuText = view.findViewById(R.id.tv_fu);
        zuoShangBiText = view.findViewById(R.id.tv_zuo_shang_bi);
        zuoXiaBiText = view.findViewById(R.id.tv_zuo_xia_bi);
        zuoDaTuiText = view.findViewById(R.id.tv_zuo_da_tui);
        zuoXiaoTuiText = view.findViewById(R.id.tv_zuo_xiao_tui);
        jianText = view.findViewById(R.id.tv_jian);
        yaoText = view.findViewById(R.id.tv_yao);
        tunText = view.findViewById(R.id.tv_tun);
        youShangBiText = view.findViewById(R.id.tv_you_shang_bi);
        youXiaBiText = view.findViewById(R.id.tv_you_xia_bi);
        youDaTuiText = view.findViewById(R.id.tv_you_da_tui);
        youXiaoTuiText = view.findViewById(R.id.tv_you_xiao_tui);
        rulerRecycler = view.findViewById(R.id.rv_custom_ruler);
        // The four badge frames are bound in the same order that loadRulers uses for its ascending
        // ranges.
        badgeLevel1 = view.findViewById(R.id.fl_whr_level1);
        badgeLevel2 = view.findViewById(R.id.fl_whr_level2);
        badgeLevel3 = view.findViewById(R.id.fl_whr_level3);
        badgeLevel4 = view.findViewById(R.id.fl_whr_level4);
        genderImage = view.findViewById(R.id.iv_gender_body);

    }

    /**
     * Forwards newValue to the dialog in measureDialog when there is one. The type argument is not
     * read.
     */
    public void updateMeasureValue(String type, float newValue) {
        if (measureDialog != null) {
            measureDialog.setValue(newValue);
        }
    }

    /**
     * Records selectedType, looks the slot up in the cached rulerList and opens a fresh dialog. A
     * stored value is shown in centimetres, so 352 becomes 35.2 after dividing by 10 and rounding
     * to one decimal. A missing entry or a stored 0 falls back to defaultValue. Confirming
     * dismisses the dialog and saves with the same systemFlag, operator and createTime given here.
     */
    public final void showMeasureDialog(RulerType rulerType, float defaultValue, int system, int operator, String createTime,String message) {
        selectedType = rulerType.type;
        // Reads the list cached by the last loadRulers instead of fetching; a null or empty list
        // yields 0.
        float rulerData = findRulerValue(rulerType, rulerList);
        measureDialog = new AbstractRulerDialog(getContext()) {
            @Override
            public void onConfirm(float values) {
                dismiss();
                saveRuler(rulerType, values,system, operator, createTime);
            }
        };
        measureDialog.setMessage(message);
        // The icon follows getUserSex, so the same slot type shows different artwork for sex 1 and
        // for other values.
        measureDialog.setIcon(getRulerIcon(rulerType));
        measureDialog.setTitle(rulerType.name);
        // Only a strictly positive stored value counts as measured. This matches updateRulerItem,
        // which shows the add label for values of 0 or below.
        if (rulerData > 0) {
            measureDialog.setValue(NumberUtil.roundFloat(rulerData / 10, 1));
        } else {
            measureDialog.setValue(defaultValue);
        }
        measureDialog.show();
    }

    /**
     * Makes a selected fixed slot and a selected custom item mutually exclusive. All fixed borders
     * are reset to white first, and a non-null layout then gets the highlight color, whose 0x80
     * alpha byte makes it half transparent. The adapter's selection is cleared at the same time.
     * Callers pass null when a custom item is chosen, which leaves the adapter selection alone.
     */
    public final void highlightLayout(SmartLinearLayout selectedLayout) {
        SmartLinearLayout[] allLayouts = {jingLayout, xiongLayout, fuLayout, zuoShangBiLayout,
                zuoXiaBiLayout, zuoDaTuiLayout, zuoXiaoTuiLayout, jianLayout, yaoLayout,tunLayout,youShangBiLayout,
                youXiaBiLayout,youDaTuiLayout,youXiaoTuiLayout};

        // 遍历所有布局，高亮选中项，其他项恢复默认边框颜色
        for (SmartLinearLayout layout : allLayouts) {
            // Every fixed layout must be bound here, since each one is dereferenced.
            layout.setSmartBorderColor(Color.WHITE);
        }
        if (selectedLayout != null) {
            selectedLayout.setSmartBorderColor(Color.parseColor("#80634CE0"));
            rulerAdapter.setSelectedIndex(null);
            rulerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts centimetres to the stored unit by multiplying by 10 and truncating toward zero, so
     * 35.27 becomes 352 and only one decimal survives. The index is set only when operator is
     * non-zero, and createTime may be null. On success the whole screen is reloaded instead of
     * patching local state; on failure the server message is toasted and nothing else changes.
     */
    public final void saveRuler(RulerType type,float value,int systemFlag,int operator, String createTime) {
        RulerInfoBean rulerInfoBean = new RulerInfoBean();
        rulerInfoBean.setValue((int) (10 * value));
        if (operator != 0) {
            rulerInfoBean.setIndex(type.type);
        }
        rulerInfoBean.setCreateTime(createTime);
        rulerInfoBean.setSystemFlag(systemFlag);
        rulerInfoBean.setName(type.name);
        // The owner id comes from getOwnerId, so the save goes to whichever owner the host
        // fragment or activity reports.
        DataCenterApi.operateRulerInfo(getOwnerId(), operator, rulerInfoBean, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                loadRulers();
            }
        });
    }

    /**
     * Uses the first entry whose index equals the slot's type. The border is highlighted when the
     * type equals selectedType and reset to white otherwise, whatever the value. The text shows
     * the value divided by 10, rounded to one decimal, with cm added, so 852 shows as 85.2cm. It
     * shows the add label when there is no entry or the value is 0 or below. Every entry's index
     * must be non-null, because equals is called on it.
     */
    public final void updateRulerItem(SmartLinearLayout layout, TextView textView, RulerType rulerType, List<RulerInfoBean> rulerList) {
        RulerInfoBean selectedRuler = null;
        for (RulerInfoBean ruler : rulerList) {
            if (ruler.getIndex().equals(rulerType.type)) {
                selectedRuler = ruler;
                break;
            }
        }
        if (selectedType != null && selectedType.equals(rulerType.type)) {
            layout.setSmartBorderColor(Color.parseColor("#80634CE0"));
        } else {
            layout.setSmartBorderColor(Color.WHITE);
        }

        if (selectedRuler != null) {
            float value = selectedRuler.getValue();
            if (value > 0) {
                float rulerValue = value / 10;
                textView.setText(NumberUtil.roundToString(rulerValue, 1) + "cm");
            } else {
                textView.setText("+添加");
            }
        } else {
            textView.setText("+添加");
        }
    }

    /**
     * Notifies the "ruler" listeners before the request is sent, then replaces all cached state in
     * onSuccess. If the response has no data, rulerList stays null, the adapter stays empty, fixed
     * labels keep their previous text and all badges are hidden. If there is data but no list, the
     * badges still follow getWhr.
     */
    public final void loadRulers() {
        ListenerRegistry.notifyListeners("ruler");
        DataCenterApi.loadLatestRuler(getOwnerId(), new ResponseCallback<BaseResponse<LatestRulerInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<LatestRulerInfoBean> response) {
                LatestRulerInfoBean latestRulerInfoBean = response.getData();
                // Reset before the null check, so an empty response cannot leave stale entries for
                // showMeasureDialog to read.
                rulerList = null;
                latestInfo = latestRulerInfoBean;
                // Cleared before re-adding, so custom entries do not pile up across reloads.
                rulerAdapter.clear();
                if (latestRulerInfoBean != null && latestRulerInfoBean.getListIndex() != null) {
                    rulerList = latestRulerInfoBean.getListIndex();
                    updateRulerItem(jingLayout, jingText, RulerType.JING, latestRulerInfoBean.getListIndex());
                    updateRulerItem(xiongLayout, xiongText, RulerType.XIONG, latestRulerInfoBean.getListIndex());
                    updateRulerItem(fuLayout, fuText, RulerType.FU, latestRulerInfoBean.getListIndex());
                    updateRulerItem(zuoShangBiLayout, zuoShangBiText, RulerType.ZUO_SHANG_BI, latestRulerInfoBean.getListIndex());
                    updateRulerItem(zuoXiaBiLayout, zuoXiaBiText, RulerType.ZUO_XIA_BI, latestRulerInfoBean.getListIndex());
                    updateRulerItem(zuoDaTuiLayout, zuoDaTuiText, RulerType.ZUO_DA_TUI, latestRulerInfoBean.getListIndex());
                    updateRulerItem(zuoXiaoTuiLayout, zuoXiaoTuiText, RulerType.ZUO_XIAO_TUI, latestRulerInfoBean.getListIndex());
                    updateRulerItem(jianLayout, jianText, RulerType.JIAN, latestRulerInfoBean.getListIndex());
                    updateRulerItem(yaoLayout, yaoText, RulerType.YAO, latestRulerInfoBean.getListIndex());
                    updateRulerItem(tunLayout, tunText, RulerType.TUN, latestRulerInfoBean.getListIndex());
                    updateRulerItem(youShangBiLayout, youShangBiText, RulerType.YOU_SHANG_BI, latestRulerInfoBean.getListIndex());
                    updateRulerItem(youXiaBiLayout, youXiaBiText, RulerType.YOU_XIA_BI, latestRulerInfoBean.getListIndex());
                    updateRulerItem(youDaTuiLayout, youDaTuiText, RulerType.YOU_DA_TUI, latestRulerInfoBean.getListIndex());
                    updateRulerItem(youXiaoTuiLayout, youXiaoTuiText, RulerType.YOU_XIAO_TUI, latestRulerInfoBean.getListIndex());
                    // Only entries flagged 1 reach the adapter. The fixed-slot handlers save with
                    // flag 0, so fixed slots stay out of the grid.
                    for (RulerInfoBean bean : latestRulerInfoBean.getListIndex()) {
                        if (bean.getSystemFlag() == 1) {
                            rulerAdapter.add(bean);
                        }
                    }
                }
                rulerAdapter.notifyDataSetChanged();
                // Missing data counts as 0, which takes the else branch and hides all four badges.
                float yaoWhr = latestRulerInfoBean != null ? latestRulerInfoBean.getWhr() : 0.0f;
                // The ranges are adjacent and half-open: below 0.85 shows badge 1, 0.85 up to 0.9
                // shows 2, 0.9 up to 0.95 shows 3, and 0.95 or more shows 4. For example, 0.92
                // shows only badge 3. Each branch sets all four badges, so exactly one is visible.
                if (yaoWhr > 0.0f) {
                    if (yaoWhr < 0.85f) {
                        badgeLevel1.setVisibility(View.VISIBLE);
                        badgeLevel2.setVisibility(View.INVISIBLE);
                        badgeLevel3.setVisibility(View.INVISIBLE);
                        badgeLevel4.setVisibility(View.INVISIBLE);
                    } else if (yaoWhr >= 0.85f && yaoWhr < 0.9f) {
                        badgeLevel1.setVisibility(View.INVISIBLE);
                        badgeLevel2.setVisibility(View.VISIBLE);
                        badgeLevel3.setVisibility(View.INVISIBLE);
                        badgeLevel4.setVisibility(View.INVISIBLE);
                    } else if (yaoWhr >= 0.9f && yaoWhr < 0.95f) {
                        badgeLevel1.setVisibility(View.INVISIBLE);
                        badgeLevel2.setVisibility(View.INVISIBLE);
                        badgeLevel3.setVisibility(View.VISIBLE);
                        badgeLevel4.setVisibility(View.INVISIBLE);
                    } else if (yaoWhr >= 0.95f) {
                        badgeLevel1.setVisibility(View.INVISIBLE);
                        badgeLevel2.setVisibility(View.INVISIBLE);
                        badgeLevel3.setVisibility(View.INVISIBLE);
                        badgeLevel4.setVisibility(View.VISIBLE);
                    }
                } else {
                    badgeLevel1.setVisibility(View.INVISIBLE);
                    badgeLevel2.setVisibility(View.INVISIBLE);
                    badgeLevel3.setVisibility(View.INVISIBLE);
                    badgeLevel4.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed load only shows the message; rulerList, latestInfo, the labels and the
                // adapter keep their earlier contents.
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    /**
     * Returns the stored value, in tenths, of the first entry whose index equals the type. It
     * returns 0 for a null or empty list or when nothing matches, and callers divide by 10
     * themselves.
     */
    public final float findRulerValue(RulerType rulerType, List<RulerInfoBean> rulerList) {
        if (rulerList == null || rulerList.size() == 0) {
            return 0;
        }
        RulerInfoBean targetRuler = null;
        for (RulerInfoBean ruler : rulerList) {
            if (ruler.getIndex().equals(rulerType.type)) {
                targetRuler = ruler;
                break;
            }
        }
        if (targetRuler != null) {
            return targetRuler.getValue(); // 返回当前值
        } else {
            return 0;
        }
    }

    /**
     * Picks a drawable by sex and slot type: sex 1 uses the male set and other values the female
     * set. Any type without its own branch, including the custom type used by the adapter
     * callbacks, gets the custom icon. Types are compared with equals.
     */
    public final int getRulerIcon(RulerType rulerType) {
        if (getUserSex() == 1) {
            if (rulerType.equals(RulerType.JING)) {
                return R.drawable.ruler_jing_male;
            } else if (rulerType.equals(RulerType.XIONG)) {
                return R.drawable.ruler_xiong_male;
            } else if (rulerType.equals(RulerType.FU)) {
                return R.drawable.ruler_fu_male;
            } else if (rulerType.equals(RulerType.ZUO_SHANG_BI)) {
                return R.drawable.ruler_zuo_shang_bi_male;
            } else if (rulerType.equals(RulerType.ZUO_XIA_BI)) {
                return R.drawable.ruler_zuo_xia_bi_male;
            } else if (rulerType.equals(RulerType.XIONG)) {
                return R.drawable.ruler_xiong_male;
            } else if (rulerType.equals(RulerType.ZUO_DA_TUI)) {
                return R.drawable.ruler_zuo_da_tui_male;
            } else if (rulerType.equals(RulerType.ZUO_XIAO_TUI)) {
                return R.drawable.ruler_zuo_xiao_tui_male;
            } else if (rulerType.equals(RulerType.JIAN)) {
                return R.drawable.ruler_jian_male;
            } else if (rulerType.equals(RulerType.YAO)) {
                return R.drawable.ruler_yao_male;
            } else if (rulerType.equals(RulerType.TUN)) {
                return R.drawable.ruler_tun_male;
            } else if (rulerType.equals(RulerType.YOU_SHANG_BI)) {
                return R.drawable.ruler_you_shang_bi_male;
            } else if (rulerType.equals(RulerType.YOU_XIA_BI)) {
                return R.drawable.ruler_you_xia_bi_male;
            } else if (rulerType.equals(RulerType.YOU_DA_TUI)) {
                return R.drawable.ruler_you_da_tui_male;
            } else if (rulerType.equals(RulerType.YOU_XIAO_TUI)) {
                return R.drawable.ruler_you_xiao_tui_male;
            } else {
                return R.drawable.ruler_custom_male;
            }
        } else {
            if (rulerType.equals(RulerType.JING)) {
                return R.drawable.ruler_jing_female;
            } else if (rulerType.equals(RulerType.XIONG)) {
                return R.drawable.ruler_xiong_female;
            } else if (rulerType.equals(RulerType.FU)) {
                return R.drawable.ruler_fu_female;
            } else if (rulerType.equals(RulerType.ZUO_SHANG_BI)) {
                return R.drawable.ruler_zuo_shang_bi_female;
            } else if (rulerType.equals(RulerType.ZUO_XIA_BI)) {
                return R.drawable.ruler_zuo_xia_bi_female;
            } else if (rulerType.equals(RulerType.XIONG)) {
                return R.drawable.ruler_xiong_female;
            } else if (rulerType.equals(RulerType.ZUO_DA_TUI)) {
                return R.drawable.ruler_zuo_da_tui_female;
            } else if (rulerType.equals(RulerType.ZUO_XIAO_TUI)) {
                return R.drawable.ruler_zuo_xiao_tui_female;
            } else if (rulerType.equals(RulerType.JIAN)) {
                return R.drawable.ruler_jian_female;
            } else if (rulerType.equals(RulerType.YAO)) {
                return R.drawable.ruler_yao_female;
            } else if (rulerType.equals(RulerType.TUN)) {
                return R.drawable.ruler_tun_female;
            } else if (rulerType.equals(RulerType.YOU_SHANG_BI)) {
                return R.drawable.ruler_you_shang_bi_female;
            } else if (rulerType.equals(RulerType.YOU_XIA_BI)) {
                return R.drawable.ruler_you_xia_bi_female;
            } else if (rulerType.equals(RulerType.YOU_DA_TUI)) {
                return R.drawable.ruler_you_da_tui_female;
            } else if (rulerType.equals(RulerType.YOU_XIAO_TUI)) {
                return R.drawable.ruler_you_xiao_tui_female;
            } else {
                return R.drawable.ruler_custom_female;
            }
        }
    }

    /**
     * Resolves sex from the host, trying a RulerMainFragment parent first, then the activity cast
     * to RulerHomeActivity. MemberManager's current member is used only when getActivity returns
     * null. Throughout this class a result of 1 selects the male defaults and drawables.
     */
    public final int getUserSex() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof RulerMainFragment) {
            RulerMainFragment rulerMainFragment = (RulerMainFragment) parentFragment;
            return rulerMainFragment.getGender();
        } else {
            RulerHomeActivity activity = (RulerHomeActivity) getActivity();
            if (activity != null) {
                return activity.getSex();
            }
        }
        return MemberManager.getCurrentMember().getSex();
    }

    /**
     * Uses the same lookup chain as getUserSex. A parent's or activity's family id wins, and the
     * current member's id is the fallback only when there is no activity.
     */
    public final String getOwnerId() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof RulerMainFragment) {
            RulerMainFragment rulerMainFragment = (RulerMainFragment) parentFragment;
            return rulerMainFragment.getFamilyId();
        } else {
            RulerHomeActivity activity = (RulerHomeActivity) getActivity();
            if (activity != null) {
                return activity.getFamilyId();
            }
        }
        return MemberManager.getCurrentMember().getId();
    }

    /**
     * Reloads each time the fragment resumes, which also fires the "ruler" listener notification
     * from loadRulers.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadRulers();
    }

    /**
     * May return null before the first successful load or after a response without data.
     */
    public LatestRulerInfoBean getLatestInfo() {
        return latestInfo;
    }
}
