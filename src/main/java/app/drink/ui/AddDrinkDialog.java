/*
 * Bottom dialog where the user picks a beverage from a three-column grid loaded through
 * DataCenterApi2 and types an amount on a number keyboard. Keypresses build inputText, which is
 * mirrored into inputView after every change. Confirm passes the selected beverage and the parsed
 * amount to the subclass's onBeverageSelected. The constructor touches inputView and beverageList
 * right after super(context), so initViews must already have bound them by then, or those calls
 * fail with a NullPointerException.
 */
package app.drink.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.R;
import app.callback.DebouncedClickListener;
import app.common.ui.HalfSpacingItemDecoration;
import app.dialog2.BaseDialog;
import app.utils.DensityUtils;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.drink.BeverageBean;
import com.quatatix.smart.core.view.NumberKeyboardView;

import java.util.List;

public abstract class AddDrinkDialog extends BaseDialog {

    public TextView inputView;
    /**
     * Digits typed so far; empty means nothing entered, and confirm ignores that state.
     */
    public String inputText = "";
    /**
     * Passed to beverageAdapter.selectById when the list arrives, so only the value set before the
     * response lands affects the preselected item.
     */
    public long timestamp;
    public RecyclerView beverageList;
    public BeverageSelectAdapter beverageAdapter;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public AddDrinkDialog(@NonNull Context context) {
        super(context);
        inputView.setText("");
        setCancelable(true);
        // The span count here and the 3 given to the spacing decoration must match, or edge
        // spacing is computed for the wrong column count; 15 dp is converted to pixels for the
        // current density.
        beverageList.setLayoutManager(new GridLayoutManager(this.context, 3));
        beverageList.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dp2px(context, 15.0F), 3));
        beverageAdapter = new BeverageSelectAdapter();
        beverageList.setAdapter(beverageAdapter);
        // The adapter is attached before the request starts, so onSuccess always has an adapter to
        // fill.
        loadBeverages();
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeverageBean beverage = beverageAdapter.getSelectedItem();
                // Without digits or a selected beverage the click does nothing and the dialog
                // stays open; confirm never dismisses it, so closing is left to the subclass.
                if (TextUtils.isEmpty(inputText) || beverage == null) {
                    return;
                }
                // inputText holds at most four digits from the keyboard, so "250" becomes 250 and
                // the largest possible keyboard amount is 9999.
                onBeverageSelected(beverage, NumberUtil.parseInt(inputText));
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        NumberKeyboardView keyboardView = findViewById(R.id.view_keyboard);
        keyboardView.setInputContentListener(new NumberKeyboardView.InputListener() {
            @Override
            public void onKeyPress(String key) {
                // no leading zero, at most four digits
                if (key.equals("0") && (TextUtils.isEmpty(inputText) || inputText.equals("0"))) {
                    // Example: pressing 0 on an empty field is dropped; pressing 1, 0, 0, 0, 0
                    // gives "1000" and the fifth key is dropped.
                    return;
                }
                if (inputText.length() < 4) {
                    inputText = inputText + key;
                }
                // The display is refreshed even when the key was dropped, which is harmless.
                inputView.setText(inputText);
            }

            @Override
            public void onDelete() {
                deleteLastDigit();
                inputView.setText(inputText);
            }
        });
        beverageList = findViewById(R.id.rv_beverage);
        inputView = findViewById(R.id.tv_input);
    }

    /**
     * Removes one trailing character, for example "250" to "25" and "2" to ""; an empty input
     * stays empty and causes no exception.
     */
    public final void deleteLastDigit() {
        if (inputText.length() == 1) {
            inputText = "";
        } else if (inputText.length() > 1) {
            inputText = inputText.substring(0, inputText.length() - 1);
        }
    }

    public void showInput(String content) {
        // Replaces the input as given, bypassing the leading-zero and four-digit checks applied to
        // keypresses.
        inputText = content;
        inputView.setText(inputText);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_drink;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void loadBeverages() {
        DataCenterApi2.getBeverageList(new ResponseCallback<BaseResponse<List<BeverageBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BeverageBean>> data) {
                // The fetched list goes to the adapter, then the item matching timestamp is
                // selected, and only then is the grid redrawn so the selection shows.
                beverageAdapter.addAll(data.getData());
                beverageAdapter.selectById(timestamp);
                beverageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String error) {
                // On failure the server message is shown as a toast and the grid stays as it was.
                ToastUtil.showToast(context, error);
            }
        });
    }

    /**
     * Called only with a non-null beverage and an amount parsed from non-empty input.
     */
    public abstract void onBeverageSelected(BeverageBean beverage, int amount);

}
