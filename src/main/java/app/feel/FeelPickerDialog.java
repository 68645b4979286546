/*
 * Bottom sheet for recording a mood: five rating rows act as a single choice, a three-column grid
 * of tag chips allows several picks, and an EditText takes free text. selectedIndex tracks the
 * chosen row, and updateRowAlpha dims every other row. On confirm the index is mapped to an
 * emotion value from 5 down to 1 and passed, with the selected tags and text, to the abstract
 * onFeelSelected. The window resizes for the keyboard, and a layout listener scrolls to the bottom
 * whenever the panel and tag area are taller than the visible frame.
 */
package app.feel;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.DebouncedClickListener;
import app.common.ui.HalfSpacingItemDecoration;
import app.dialog2.BaseDialog;
import app.navigation.AppResources;
import app.utils.DensityUtils;

/**
 * The dialog does not close itself on confirm, so onFeelSelected must call dismiss if it should
 * close, as FeelFragment's override does.
 */
public abstract class FeelPickerDialog extends BaseDialog {

    // 用户选择情绪的回调方法
    public abstract void onFeelSelected(int emotion, List<String> feelTags, String feelContent);

    // 用户选择情绪的标签Adapter
    public TagSelectionAdapter tagAdapter;

    // 超开心、开心、一般、不开心、伤心布局
    public LinearLayout lowestRatingRow, lowRatingRow, middleRatingRow, highRatingRow, highestRatingRow;

    // 选中情绪行的索引
    public int selectedIndex;

    // 情形选择布局的标签列表
    public RecyclerView tagRecycler;

    // 输入框布局
    public EditText inputEditText;

    /**
     * Its height is added to panelContainer's in the keyboard check below.
     */
    public LinearLayout tagContainer;

    // 布局容器
    public FrameLayout panelContainer;

    // 滚动视图
    public NestedScrollView scrollView;


    /**构造函数，初始化布局和事件监听
     *
     * @param context 上下文环境
     */
    public FeelPickerDialog(@NonNull Context context) {
        // tagRecycler, panelContainer, tagContainer, scrollView and the rating rows are used right
        // after this call, so initViews must have bound them by the time super returns.
        super(context);

        // 设置情绪标签布局的LayoutManager
        tagRecycler.setLayoutManager(new GridLayoutManager(this.context,3));

        // 设置标签适配器
        tagAdapter = new TagSelectionAdapter();
        tagRecycler.setAdapter(tagAdapter);

        // 给RecyclerView设置间距
        tagRecycler.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dp2px(context, 15.0F), 3));

        // 按当前选中索引设置不同的alpha值
        updateRowAlpha(selectedIndex);

        final Window window = getWindow();

        // 确保键盘不遮挡输入框
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 监听全局布局变化，处理键盘弹起时内容滚动问题
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every layout pass of the window, including when the keyboard opens or
            // closes.
            @Override
            public void onGlobalLayout() {
                // 获取屏幕可见区域大小
                Rect r = new Rect();
                // With the resize input mode, the visible frame shrinks by the part the keyboard
                // covers.
                window.getDecorView().getWindowVisibleDisplayFrame(r);

                // 可见区域高度
                int heightDiff = r.bottom - r.top;
                int totalHeight = panelContainer.getHeight() + tagContainer.getHeight();
                int visibleHeight = heightDiff;

                // 计算需要滚动的距离
                int scrollDistance = totalHeight - visibleHeight;

                // 如果有遮挡，滚动到底部显示完整内容
                if (scrollDistance > 0) {
                    // For example, a 1200px visible frame with a 900px panel and 500px of tags
                    // gives 1400 - 1200 = 200, so the view scrolls to the bottom; at 0 or less
                    // nothing moves.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // 初始化各个视图组件
        // 输入框
        inputEditText = findViewById(AppResources.Id.t6);
        // 布局容器
        panelContainer = findViewById(AppResources.Id.Ai);
        // 滚动视图
        scrollView = findViewById(AppResources.Id.Wb);
        // 标签容器
        tagContainer = findViewById(AppResources.Id.a4);

        // 取消按钮点击事件
        findViewById(AppResources.Id.y3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss(); // 关闭对话框
            }
        });

        // 确认按钮点击事件
        findViewById(AppResources.Id.R3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 获取用户输入内容和选中的标签
                String content = inputEditText.getText().toString();
                // Index 0 to 4 maps to emotion 5 down to 1; a tap on middleRatingRow sets index 2,
                // giving emotion 3. The tags come in tagAdapter's map order, and the text may be
                // empty.
                int[] ratings = {5, 4, 3, 2, 1}; // 情绪值对应分数
                onFeelSelected(ratings[selectedIndex], tagAdapter.getTagList(), content);
            }
        });

        // 情绪选择RecyclerView
        tagRecycler = findViewById(AppResources.Id.R2);

        // 伤心布局（情绪值1）
        highestRatingRow = findViewById(AppResources.Id.Ke);
        // 不开心布局（情绪值2）
        highRatingRow = findViewById(AppResources.Id.Wj);
        // 一般布局（情绪值3）
        middleRatingRow = findViewById(AppResources.Id.Pb);
        // 开心布局（情绪值4）
        lowRatingRow = findViewById(AppResources.Id.r7);
        // 超开心布局（情绪值5）
        lowestRatingRow = findViewById(AppResources.Id.nk);

        // 伤心布局被点击
        highestRatingRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Index 4 becomes emotion 1 on confirm.
                selectedIndex = 4; // 更新选中索引
                updateRowAlpha(selectedIndex); // 更新视觉反馈
            }
        });

        // 不开心布局被点击
        highRatingRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectedIndex = 3; // 更新选中索引
                updateRowAlpha(selectedIndex); // 更新视觉反馈
            }
        });

        // 一般布局被点击
        middleRatingRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectedIndex = 2; // 更新选中索引
                updateRowAlpha(selectedIndex); // 更新视觉反馈
            }
        });

        // 开心布局被点击
        lowRatingRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectedIndex = 1; // 更新选中索引
                updateRowAlpha(selectedIndex); // 更新视觉反馈
            }
        });

        // 超开心布局被点击
        lowestRatingRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Index 0 becomes emotion 5 on confirm.
                selectedIndex = 0; // 更新选中索引
                updateRowAlpha(selectedIndex); // 更新视觉反馈
            }
        });
    }

    /**
     * 设置输入框文本内容
     *
     * @param content 要设置的文本内容
     */
    public void setInputText(String content) {
        // 设置输入框文本
        inputEditText.setText(content);
    }

    /**
     * 设置选中的情绪索引
     *
     * @param selectedIndex 选中的情绪索引（0-4）
     */
    public void setSelectedIndex(int selectedIndex) {
        // 设置当前选中的情绪索引
        this.selectedIndex = selectedIndex;
        // 更新布局的透明度以反映选中状态
        updateRowAlpha(selectedIndex);
    }

    /**
     * 对话框获取宽度
     *
     * @return 对话框的宽度
     */
    @Override
    public int getWidth() {
        // 返回对话框的宽度为-1，表示占满屏幕宽度
        return -1;
    }

    /**
     * 对话框获取重力方向
     *
     * @return 对话框的重力方向
     */
    @Override
    public int getGravity() {
        // 返回对话框的重力方向为Gravity.BOTTOM，表示对话框位于屏幕底部
        return Gravity.BOTTOM;
    }

    // 更新不同情绪行的透明度，选中行显示完全不透明
    public final void updateRowAlpha(int selectedIndex) {
        // 所有情绪行布局
        LinearLayout[] rows = {lowestRatingRow, lowRatingRow, middleRatingRow, highRatingRow, highestRatingRow};

        // 遍历所有行，根据是否被选中设置透明度
        for (int i = 0; i < rows.length; i++) {
            // Rows are matched by position in this array, which lines up with the indices the row
            // handlers assign. An index outside 0 to 4 leaves every row at half opacity. With the
            // default selectedIndex of 0, lowestRatingRow starts fully opaque.
            if (i == selectedIndex) {
                // 选中的行完全不透明
                rows[i].setAlpha(1f);
            } else {
                // 未选中的行部分透明
                rows[i].setAlpha(0.5f);
            }
        }
    }

    /**
     * 获取对话框的布局ID
     *
     * @return 对话框的布局ID
     */
    @Override
    public int getLayoutId() {
        // 返回对话框的布局ID
        return AppResources.Layout2.h1;
    }

    // 获取标签适配器
    public TagSelectionAdapter getTagAdapter() {
        // Returns the same adapter the grid shows, so callers can read its selected tags.
        return tagAdapter;
    }
}
