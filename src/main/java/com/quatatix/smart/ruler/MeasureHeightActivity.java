/*
 * Records a height for the current member, taken from a vertical ruler the user scrolls or from
 * readings pushed by the shared BleScaleHolder. initData fills in the member's name and avatar and
 * picks a starting height and body picture from sex and adult status. Ruler changes, device
 * readings and the confirm button all share the height field, so the saved value is whichever
 * source set it last. Confirming sends the value to the server and closes the screen on success.
 */
package com.quatatix.smart.ruler;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.RulerInfoBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.core.view.VerticalRuler;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.StringUtils;
import app.config.AppConfig;
import app.config.MemberManager;
import app.dialog2.ConfirmDialog;
import app.ruler.BleScaleHolder;
import app.ruler.ScaleListener;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

public class MeasureHeightActivity extends BaseActivity {

    public ImageView avatarView;
    public FrameLayout rootLayout;
    public TextView nicknameText;
    public TextView heightValueText;
    public SmartTextView confirmButton;
    public ImageView bodyImage;
    public VerticalRuler heightRuler;
    public ScrollView rulerScroll;

    public SmartMemberBean member;
    /**
     * The value saved on confirm. A default is set in initData, and it is then overwritten by
     * ruler changes or stable device readings.
     */
    public int height;
    /**
     * Makes sure the height limit dialog appears at most once per activity instance.
     */
    public boolean limitShown;

    @Override
    public int getLayoutId() {
        return R.layout.V;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        nicknameText.setTextColor(getResources().getColor(R.color.Z6));
        confirmButton.setSmartBgColor(AppConfig.getThemeColor());
        member = MemberManager.getCurrentMember();
        nicknameText.setText(member.getNickname());
        MemberManager.loadAvatar(this, avatarView, member.getAvatar(), member.getAvatarType());
        boolean adult = StringUtils.isAdult(member.getBirthday());
        // Sex 1 with an adult birthday starts at 170; any other sex value with an adult birthday
        // starts at 160. Non-adults start at 120 either way, each with its own body image.
        if (member.getSex() == 1) {
            if (adult) {
                height = 170;
                bodyImage.setImageResource(R.mipmap.c0);
            } else {
                height = 120;
                bodyImage.setImageResource(R.mipmap.a0);
            }
        } else {
            if (adult) {
                height = 160;
                bodyImage.setImageResource(R.mipmap.d0);
            } else {
                height = 120;
                bodyImage.setImageResource(R.mipmap.b0);
            }
        }
        heightRuler.setValueChangeListener(new VerticalRuler.ValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                height = value;
                // height keeps the raw ruler value, while the label shows it divided by ten with
                // no decimals. For example, 1700 is shown as 170.
                heightValueText.setText("" + NumberUtil.roundToString(value / 10f, 0));
            }
        });
        heightRuler.setHandScrollListener(rulerScroll);
        // setValue is put off until the ruler has been laid out. The listener removes itself
        // first, so the start value is applied only once.
        heightRuler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightRuler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                heightRuler.setValue(height);
            }
        });
        BleScaleHolder.getInstance().setListener(new ScaleListener() {
            @Override
            public void onWeightReceived(String mac, float weightDecimal, float limitWeight, boolean stable) {
                if (stable) {
                    // Only stable readings move the ruler. The reading is rounded to a whole
                    // number and clamped to 30 to 200, so 215.4 becomes 200 and 12.6 becomes 13,
                    // then 30.
                    height = (int) NumberUtil.roundFloat(weightDecimal, 0);
                    if (height < 30) {
                        height = 30;
                    }
                    if (height > 200) {
                        height = 200;//最大200
                    }
                    heightRuler.setValue(height);
                }
                // Checked on every reading, stable or not. For example, a reading of 150 with a
                // limit of 1400 gives 1500, which is at least 1400, so the dialog opens once.
                if (!limitShown && weightDecimal * 10 >= limitWeight) {
                    limitShown = true;
                    showHeightLimitDialog();
                }
            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onDeviceConnected(String mac) {

            }

            @Override
            public void onConnectFail() {

            }
        });
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.D1);
        // contentRoot is a base-class field and gets the same root view as rootLayout.
        contentRoot = rootLayout = findViewById(R.id.Fh);
        nicknameText = findViewById(R.id.wb);
        avatarView = findViewById(R.id.p7);
        bodyImage = findViewById(R.id.Jc);
        heightRuler = findViewById(R.id.se);
        rulerScroll = findViewById(R.id.ue);
        heightValueText = findViewById(R.id.v7);
        confirmButton = findViewById(R.id.ye);
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                saveRuler(RulerType.HEIGHT, height, 1, 1, null);
            }
        });
    }

    public final void showHeightLimitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this) {
            @Override
            public void onConfirm() {

            }
        };
        dialog.showMessage("限位高度不可小于测量值");
        // The dialog's confirm button is given the theme color after the message is set and before
        // it is shown.
        dialog.confirmButton.setTextColor(AppConfig.getThemeColor());
        dialog.show();
    }

    /**
     * Builds the record sent to the server. The index is set only when measureType is non-zero,
     * type becomes the system flag, and measureTime may be null, as it is from the confirm button.
     * The member id is read again from MemberManager at call time. A failure shows the server
     * message, and success closes the screen.
     */
    public final void saveRuler(RulerType rulerType, int value, int type, int measureType, String measureTime) {
        RulerInfoBean bean = new RulerInfoBean();
        bean.setValue(value);
        if (measureType != 0) {
            bean.setIndex(rulerType.type);
        }
        bean.setCreateTime(measureTime);
        bean.setSystemFlag(type);
        bean.setName(rulerType.name);
        DataCenterApi.operateRulerInfo(MemberManager.getCurrentMember().getId(), measureType, bean, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onFailure(int code, String reason) {
                ToastUtil.showToast(getApplicationContext(), reason);
            }

            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                finish();
            }
        });
    }
}
