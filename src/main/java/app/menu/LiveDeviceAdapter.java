/*
 * Binds device entries into list rows and turns a tap into the launch of the matching device
 * feature. The constructor flag picks between two row layouts. Each bind fills the title, subtitle
 * and icon, and attaches a debounced click listener that clears the AppConfig enabled flag and
 * then branches on the equipment type. Five types first require a current member and otherwise
 * show showAddMemberDialog, which can lead to AddMemberActivity. Three types launch directly, and
 * any other type does nothing beyond clearing the flag.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;

import com.quatatix.smart.core.databean.LiveDeviceBean;
import com.quatatix.smart.core.ui.AddMemberActivity;

import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.config.AppConfig;
import app.config.MemberManager;
import app.device.DeviceStore;
import app.dialog2.ConfirmDialog2;
import app.evvevo.EvveVoLauncher;
import app.live.config.R;
import app.nyc.NycLauncher;
import app.ruler.RulerLauncher;
import app.scale.ScaleLauncher;
import app.thermometer.ThermometerLauncher;

public class LiveDeviceAdapter extends BaseListAdapter<LiveDeviceBean> {

    /**
     * Fixed at construction and read only by getLayoutId, so both layouts must contain iv_icon,
     * tv_title and tv_subtitle.
     */
    public boolean isLive;

    public LiveDeviceAdapter(boolean isLive) {
        this.isLive = isLive;
    }

    @Override
    public int getLayoutId() {
        if (isLive) {
            return R.layout.item_live_device;
        } else {
            return R.layout.item_device;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        ImageView image = holder.getView(R.id.iv_icon);
        TextView titleView = holder.getView(R.id.tv_title);
        TextView subTitleView = holder.getView(R.id.tv_subtitle);
        // deviceBean is captured by the listener below, so each click acts on the item bound at
        // this position.
        LiveDeviceBean deviceBean = getItem(position);
        titleView.setText(deviceBean.getEquipName());
        subTitleView.setText(deviceBean.getEquipSubtitle());
        GlideImageLoader.loadImage(context, deviceBean.getEquipIconUrl(), image, -1);

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Cleared on every tap before the type check, including for types that match no
                // branch.
                AppConfig.setEnabledFlag(false);
                int equipType = deviceBean.getEquipType();

                // The adapter's context must be an Activity; any other Context makes this cast
                // throw on click.
                Activity activity = (Activity) context;
                // These device types need a current member; otherwise offer to add one
                if (equipType == 10) {
                    if (MemberManager.getCurrentMember() == null) {
                        showAddMemberDialog(context);
                        return;
                    }
                    DeviceStore.launchDevice(activity);

                } else if (equipType == 17) {

                    if (MemberManager.getCurrentMember() == null) {
                        showAddMemberDialog(context);
                        return;
                    }
                    DeviceStore.launchDeviceHome(activity);

                } else if (equipType == 14) {
                    if (MemberManager.getCurrentMember() == null) {
                        showAddMemberDialog(context);
                        return;
                    }
                    NycLauncher.loadConfigAndOpenMain(activity);

                } else if (equipType == 1) {
                    if (MemberManager.getCurrentMember() == null) {
                        showAddMemberDialog(context);
                        return;
                    }
                    ScaleLauncher.launchScale(activity);

                } else if (equipType == 16) {
                    if (MemberManager.getCurrentMember() == null) {
                        showAddMemberDialog(context);
                        return;
                    }
                    RulerLauncher.launchMain(activity);

                } else if (equipType == 6) {
                    // Types 6, 11 and 13 skip the member check and launch at once.
                    ThermometerLauncher.openThermometerList(activity);

                } else if (equipType == 11) {
                    ThermometerLauncher.openGatewayList(activity);

                } else if (equipType == 13) {
                    EvveVoLauncher.launchEvveVo(activity);
                }
            }
        });
    }

    /**
     * The parameter context, used to build the dialog and start the activity, shadows the adapter
     * field, while the texts below come from this.context; the only caller passes the adapter's
     * own context, so both are the same object.
     */
    public final void showAddMemberDialog(Context context){
        ConfirmDialog2 dialog = new ConfirmDialog2(context) {
            @Override
            public void onConfirm() {
                // The intent is built from the dialog's context but started from its owner context.
                // "live" is set to true for the add-member screen.
                Intent intent = new Intent(getContext(), AddMemberActivity.class);
                intent.putExtra("live", true);
                context.startActivity(intent);
            }
            @Override
            public void onCancel() {
            }
        };
        // The message, subtitle, confirm and cancel labels all come from string resources.
        dialog.setMessage(this.context.getResources().getString(R.string.add_member_message));
        dialog.setSubtitle(this.context.getResources().getString(R.string.add_member_subtitle));
        dialog.setConfirmText(this.context.getResources().getString(R.string.add_member_confirm));
        dialog.setCancelText(this.context.getResources().getString(R.string.add_member_cancel));
        dialog.setTopMargin(30);
        // The cancel label takes the theme colour from AppConfig; onCancel adds no action of its
        // own.
        dialog.cancelView.setTextColor(AppConfig.getThemeColorInt());
        dialog.show();
    }
}
