/*
 * Bottom-anchored, full-width dialog with two linked wheels: a grade wheel and a class wheel.
 * setData fills the grade wheel and shows the first grade's classes. Turning the grade wheel swaps
 * in that grade's class list. Confirm hands the chosen names and 1-based positions to the
 * subclass's onConfirm, then closes the dialog. The wheels are found in initViews, so setData must
 * be called only after initViews has run.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.R;

import app.callback.DebouncedClickListener;

import com.cncoderx.wheelview.WheelView;

import wheelpicker.OnWheelChangedListener;

import com.quatatix.smart.core.databean.school.ClassGradeBean;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.BaseDialog;

/**
 * 选择年级班级弹窗
 */
public abstract class ClassPickerDialog extends BaseDialog {

    public WheelView gradeWheel;
    public WheelView classWheel;

    /**
     * Kept so the grade wheel's change listener can look up the class list for whichever grade is
     * selected.
     */
    public ClassGradeBean gradeBean;

    public ClassPickerDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Dereferences gradeWheel and classWheel, so they must already be assigned by initViews. The
     * grade wheel and the grade list share the same index, which the change listener relies on.
     */
    public void setData(ClassGradeBean bean) {
        this.gradeBean = bean;
        // 更新年级列表
        List<ClassGradeBean.GradesBean> gradesBeans = gradeBean.getGrades();
        List<String> gradesList = new ArrayList<>();
        for (ClassGradeBean.GradesBean gradesBean : gradesBeans) {
            gradesList.add(gradesBean.getGradeName());
        }
        gradeWheel.setEntries(gradesList);

        // With an empty grade list the class wheel is left untouched rather than indexing a
        // missing first grade.
        if (gradesBeans.size() > 0) {
            List<String> classList = gradesBeans.get(0).getClassNames();
            classWheel.setEntries(classList);
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Indices are converted to 1-based numbers, so the third grade (index 2) with its
                // first class (index 0) gives gradeNumber 3 and classNumber 1.
                onConfirm(
                        gradeWheel.getCurrentItem().toString(),
                        classWheel.getCurrentItem().toString(),
                        gradeWheel.getCurrentIndex() + 1,
                        classWheel.getCurrentIndex() + 1
                );
                dismiss();
            }
        });

        gradeWheel = findViewById(R.id.wheel_grade);
        classWheel = findViewById(R.id.wheel_class);

        gradeWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
                // Read before setEntries replaces the class list, so the previous class position
                // can be restored afterwards.
                int curClassIndex = classWheel.getCurrentIndex();
                // 更新班级列表
                List<String> newClassList = gradeBean.getGrades()
                        .get(gradeWheel.getCurrentIndex())
                        .getClassNames();
                classWheel.setEntries(newClassList);

                // 可保持原刻度索引
                if (newClassList != null && newClassList.size() > curClassIndex) {
                    classWheel.setCurrentIndex(curClassIndex);
                }
            }
        });
    }

    public abstract void onConfirm(String gradeStr, String classStr, int gradeNumber,
                                      int classNumber);

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_class_picker;
    }
}
