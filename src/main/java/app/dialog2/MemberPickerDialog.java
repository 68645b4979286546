/*
 * A full-width dialog pinned to the top of the screen that lists the members held by MemberManager
 * in a height-capped scroll view. A tap on a member row is handed to the abstract
 * onMemberSelected. The manage action dismisses the dialog and opens EditMemberActivity for that
 * member. The add row dismisses it and opens AddMemberActivity. Whether the add row is shown
 * depends on the AppConfig flags checked in initViews.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.ui.AddMemberActivity;
import com.quatatix.smart.core.ui.EditMemberActivity;
import com.quatatix.smart.core.view.SmartScrollview;

import app.adapter2.MemberManageAdapter;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.MemberManager;
import app.core.R;
import app.utils.DensityUtils;

public abstract class MemberPickerDialog extends BaseDialog {
    public ImageView iconView;
    public TextView titleView;
    public LinearLayout addButton;
    public RecyclerView memberList;
    public MemberManageAdapter adapter;
    public SmartScrollview scrollView;
    public View divider;
    public LinearLayout bottomPanel;

    /**
     * Writes a full width and a 44 dp y value into the window attributes. With getGravity
     * returning Gravity.TOP, a y offset is measured down from the top edge.
     */
    public MemberPickerDialog(@NonNull Context context) {
        super(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.y = DensityUtils.dp2px(context, 44);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_member_picker;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public void initViews() {
        addButton = findViewById(R.id.ll_add);
        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_add);
        divider = findViewById(R.id.space);
        memberList = findViewById(R.id.rv_list);
        memberList.setLayoutManager(new LinearLayoutManager(context));
        bottomPanel = findViewById(R.id.ll_bottom);
        // The manage click dismisses the dialog before starting EditMemberActivity, passing the
        // bean under the "member" extra. The plain member click leaves the dialog open and lets
        // the subclass decide.
        adapter = new MemberManageAdapter() {
            @Override
            public void onMemberManageClick(SmartMemberBean item) {
                MemberPickerDialog.this.dismiss();
                Intent i = new Intent(context, EditMemberActivity.class);
                i.putExtra("member", item);
                context.startActivity(i);
            }

            @Override
            public void onMemberClick(SmartMemberBean item) {
                MemberPickerDialog.this.onMemberSelected(item);
            }
        };
        memberList.setAdapter(adapter);
        // The member list is read from MemberManager only here, when the views are set up.
        adapter.addAll(MemberManager.getMembers());
        adapter.notifyDataSetChanged();
        addButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
                Intent intent = new Intent(context, AddMemberActivity.class);
                context.startActivity(intent);
            }
        });
        scrollView = findViewById(R.id.sv);
        // Caps the scroll area at 250 dp, so a long member list scrolls inside the dialog instead
        // of growing it.
        scrollView.setMaxHeight(DensityUtils.dp2px(context, 250));
        // The add row is shown in single-app mode. Otherwise it is shown only when the visible
        // flag is set, and in any other case it is GONE. In that case the divider and bottom
        // padding stay as the layout defines them.
        if (AppConfig.isSingleApp()) {
            showAddButton();
        } else {
            if (AppConfig.isVisibleFlag()) {
                showAddButton();
            } else {
                addButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies one colour to both the add icon's drawable tint and the title text.
     */
    public void setTintColor(int color) {
        iconView.getDrawable().setTint(color);
        titleView.setTextColor(color);
    }

    /**
     * Besides showing the add row, this reveals the divider and sets the bottom panel's bottom
     * padding to 0 while keeping its other three paddings.
     */
    public void showAddButton() {
        addButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        bottomPanel.setPadding(bottomPanel.getPaddingLeft(), bottomPanel.getPaddingTop(), bottomPanel.getPaddingRight(), 0);
    }

    public abstract void onMemberSelected(SmartMemberBean member);
}
