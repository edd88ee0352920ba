/*
 * Lays out CheckBox children in wrapped rows and tracks which of them are checked, in single or
 * multiple choice mode. The constructor reads the XML attributes, inflates the child template
 * through getChild and fills labels from an optional string array. onMeasure counts rows and
 * stores the last row index in rowNumber. onLayout reads rowNumber to size its per-row offset
 * table, so it relies on a measure pass having run first. Clicks go through onClick, which keeps
 * mLastCheckedPosition in step with the boxes, and append, insert and remove keep viewList,
 * childValues, the tags and mLastCheckedPosition aligned by index.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renlarel.R;
import com.renlarel.factory.bean.DictionaryBean;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行单或多选展示
 *
 */
public class LiveMultiLineRadioGroup extends ViewGroup implements View.OnClickListener {
    /**
     * Alignment codes stored in gravity and compared in onLayout; any value other than LEFT or
     * CENTER is laid out as right-aligned.
     */
    public final int LEFT = 1;//左对齐
    public final int CENTER = 0;//居中对齐
    public final int RIGHT = 2;//右对齐

    /**
     * 默认子 view 水平间隔 px
     */
    private int childMarginHorizontal = 0;

    /**
     * 默认子 view 垂直间隔 px
     */
    private int childMarginVertical = 0;

    /**
     * 子 view id
     */
    private int childResId = 0;

    /**
     * 子 view 数量
     */
    private int childCount = 0;



    /**
     * 是否单选
     */
    private boolean singleChoice = false;
    /**
     * Set by setGravity, append, insert and remove so that onLayout places the children again even
     * when its bounds did not change.
     */
    private boolean forceLayout;
    /**
     * 上次选中的位置
     */
    private int mLastCheckedPosition = -1;
    /**
     * Layout cursor: mX is the width already used in the current row, including margins, and mY is
     * the row index; both are reset to 0 after each layout pass.
     */
    private int mX;
    private int mY; //mX，mY存放上次布局结束的x,y坐标
    /**
     * Index of the last row found by onMeasure, so there are rowNumber + 1 rows; onLayout sizes
     * its offset array from it.
     */
    private int rowNumber = 0; //保存行数
    private int gravity = LEFT; //保存对齐方式

    /**
     * Side length in px given to every child by getChild, which makes each child square.
     */
    private int screenWidth;

    private OnCheckedChangedListener listener;

    /**
     * Label for each child, index-aligned with viewList; append, insert and remove change both
     * lists together.
     */
    private List<String> childValues; //保存childView对应的值
    private List<CheckBox> viewList; //保存childView


    public LiveMultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public LiveMultiLineRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMultiLineRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Integer arithmetic, three twentieths of the value from ScreenUtils.getScreenWidth; for
        // example 1080 / 20 = 54, and 54 * 3 = 162 px per child.
        screenWidth = ScreenUtils.getScreenWidth(getContext())/20 * 3;

        viewList = new ArrayList<>();
        childValues = new ArrayList<>();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiLineRadioGroup);

        childMarginHorizontal = a.getDimensionPixelSize(R.styleable.MultiLineRadioGroup_child_margin_horizontal, 15);
        childMarginVertical = a.getDimensionPixelSize(R.styleable.MultiLineRadioGroup_child_margin_vertical, 5);
        childResId = a.getResourceId(R.styleable.MultiLineRadioGroup_child_layout, 0);
        childCount = a.getInt(R.styleable.MultiLineRadioGroup_child_count, 0);
        // Falls back to single choice when the attribute is absent, which overrides the field's
        // false initializer.
        singleChoice = a.getBoolean(R.styleable.MultiLineRadioGroup_single_choice, true);
        childValuesId = a.getResourceId(R.styleable.MultiLineRadioGroup_child_values, 0);
        gravity = a.getInt(R.styleable.MultiLineRadioGroup_gravity, CENTER);

        // Every child is inflated from this layout by getChild, so the group cannot build any
        // child without it.
        if (childResId == 0) {
            throw new RuntimeException("The attr 'child_layout' must be specified!");
        }

        if (childValuesId != 0) {
            String[] values = getResources().getStringArray(childValuesId);

            int length = values.length;
            for (int i=0; i < length; i++){
                childValues.add(values[i]);
            }
        }

        // Children past the end of the value array keep the text from the inflated layout, and
        // that text is appended to childValues so the two lists stay the same length.
        if (childCount > 0) {
            final boolean nonEmpty = childValues != null;
            for (int i = 0; i < childCount; i++) {
                CheckBox view = getChild();
                viewList.add(view);
                addView(view);
                if (nonEmpty && i < childValues.size()) {
                  view.setText(childValues.get(i));
                } else {
                    childValues.add(view.getText().toString());
                }

                // The tag holds the child's index, which onClick reads back as the position.
                view.setTag(i);
                view.setOnClickListener(this);
            }
        } else {
            Log.d("tag","childCount is 0");
        }

        a.recycle();
    }


    /**
     * 确定上层视图给子视图的约束（宽高）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量自己的长宽
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read back from the actual children so the count also covers views added through addView
        // directly.
        childCount = getChildCount();

        int height = 0;
        int row = 0;// 行数
        int lineWidth = 0;


        if (childCount > 0) {
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                //接下来测量子View宽和高
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // 当前行累计的已有组件宽+下一个组件宽 > 总长度 执行换行
                if (child.getMeasuredWidth() + 2 * childMarginHorizontal + lineWidth + getPaddingLeft() + getPaddingRight() > getMeasuredWidth()) {
                    row++;
                    lineWidth = 0;
                }

                // Only the last child's height is kept, so the formula below assumes equal
                // heights, as getChild gives every child the same square size.
                height = child.getMeasuredHeight();
                lineWidth += child.getMeasuredWidth() + 2 * childMarginHorizontal;
            }
            rowNumber = row;
        }
        // Turns the last row index into a row count. With no children it gives one empty row of
        // height childMarginVertical.
        row++;
        // getPaddingTop是控件内部的空白
        int height_layout = row * (height + childMarginVertical) + childMarginVertical + getPaddingBottom()+ getPaddingTop();

        //保存测量宽和高
        setMeasuredDimension(getMeasuredWidth(), height_layout);
    }

    private int childValuesId = 0;

    /**
     * (指定在屏幕上的位置)观察到的有关更新视图大小的结果，即设置view的左上右下
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skips placement unless the bounds changed or a caller set forceLayout.
        if (!changed && !forceLayout) {
            Log.d("tag","onLayout:unChanged");
            return;
        }
        childCount = getChildCount();
        int[] child_Y_offset = new int[rowNumber + 1];
        if (childCount > 0) {
            // First pass, used only for centre and right alignment: it walks the rows the same way
            // as the placement pass and records each row's x shift from the space that row leaves
            // unused.
            if (gravity != LEFT) {
                for (int j = 0; j < childCount; j++) {
                    //获取每个可见的child
                    View childView = getChildAt(j);
                    if (childView.getMeasuredWidth() + 2 * childMarginHorizontal + mX + getPaddingLeft() + getPaddingRight() > getWidth()) {
                        // 满一行，新的一行
                        if (gravity == CENTER) {
                            //因为是居中对齐，所以每行X方向上平移的距离等于剩下的长度除以2
                            child_Y_offset[mY] = (getWidth() - mX) / 2;
                        } else {
                            //如果是右对齐，那么每行X方向上平移的距离就等于剩下的长度
                            child_Y_offset[mY] = (getWidth() - mX);
                        }
                        mY++;
                        mX = 0;
                    }

                    mX += childView.getMeasuredWidth() + 2 * childMarginHorizontal;

                    // The last row never triggers the wrap branch, so its offset has to be set
                    // here.
                    if (j == childCount - 1) {
                        //最后一行居中对齐或右对齐
                        if (gravity == CENTER) {
                            child_Y_offset[mY] = (getWidth() - mX) / 2;
                        } else {
                            child_Y_offset[mY] = (getWidth() - mX);
                        }
                    }
                }
                //重置X,Y
                mX = 0;
                mY = 0;
            }

            // Second pass, which places the children. For LEFT every offset in the array stays 0.
            for (int i = 0; i < childCount; i++) {
                //获取每个可见的child
                View childView = getChildAt(i);

                if (childView.getMeasuredWidth() + 2 * childMarginHorizontal + mX + getPaddingLeft() + getPaddingRight() > getWidth()) {
                    // 满一行，新的一行
                    mY++;
                    mX = 0;
                }
                // 设置每个子视图矩形框 ，宽和高，开始端点 x,y 座标
                int x = mX + childMarginHorizontal + getPaddingLeft() + child_Y_offset[mY];
                // The row's y position is found by multiplying with the current child's height.
                // Each row is preceded by one vertical margin, so row 1 begins at childHeight + 2
                // * margin + paddingTop.
                int y = mY * childView.getMeasuredHeight() + (mY + 1) * childMarginVertical + getPaddingTop();

                childView.layout(x, y, x + childView.getMeasuredWidth(), y + childView.getMeasuredHeight());
                //将坐标后移 x 坐标 = 上一个视图的 x + 预留的间隔
                mX += childView.getMeasuredWidth() + 2 * childMarginHorizontal;
            }
        }
        //重置X,Y
        mX = 0;
        mY = 0;
        forceLayout = false;
    }

    /**
     * By the time this listener runs, the CheckBox has already toggled itself, so isChecked()
     * reports the new state.
     */
    @Override
    public void onClick(View v) {
        try {
            if (singleChoice) {
                int currentPosition = (int) v.getTag();
                boolean currentChecked = ((CheckBox) v).isChecked();
                // In single choice the previously checked box is cleared by hand; otherwise two
                // boxes would stay checked.
                if (mLastCheckedPosition != -1 && mLastCheckedPosition != currentPosition) {
                    viewList.get(mLastCheckedPosition).setChecked(false);
                }

                if (currentChecked) {
                    mLastCheckedPosition = currentPosition;
                } else {
                    // Clicking the checked box again unchecks it, which leaves nothing selected.
                    mLastCheckedPosition = -1;
                }

                if (listener != null) {
                    listener.onItemChecked(this, currentPosition, currentChecked);
                }
            } else {
                int currentPosition = (int) v.getTag();
                CheckBox cb = ((CheckBox) v);
                if (listener != null) {
                    listener.onItemChecked(this, currentPosition, cb.isChecked());
                }
            }
        } catch (Exception e) {
            Log.e("tag", "onClick failed", e);
        }
    }

    /**
     * 设置item选中监听
     *
     * @param listener listener
     */
    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangedListener {
        /**
         * 选中改变
         *
         * @param group          LiveMultiLineRadioGroup
         * @param position       选中的位置
         * @param currentChecked 是否选中了
         */
        void onItemChecked(LiveMultiLineRadioGroup group, int position, boolean currentChecked);
    }


    /**
     * 设置选中条目
     * 不可用状态也可以设置
     *
     * @param position 要设置条目的位置
     */
    public boolean setItemChecked(int position) {
        // Checks the box without calling the listener, because only onClick notifies it.
        if (position < 0 || position >= viewList.size()) {
            return false;
        }
        if (singleChoice) {
            // Returns early when the position is already the selection, so nothing is toggled
            // twice.
            if (position == mLastCheckedPosition) {
                return true;
            }
            if (mLastCheckedPosition >= 0 && mLastCheckedPosition < viewList.size()) {
                viewList.get(mLastCheckedPosition).setChecked(false);
            }
            mLastCheckedPosition = position;
        }
        viewList.get(position).setChecked(true);
        return true;
    }

    /**
     * 设置对齐方式
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        forceLayout = true;
        requestLayout();
    }

    /**
     * 是否单选
     */
    public boolean isSingleChoice() {
        return singleChoice;
    }

    /**
     * 设置是否单选
     * 如果单选，之前选中的会取消，选中会清空
     *
     * @param choiceMode true 单选
     */
    public void setChoiceMode(boolean choiceMode) {
        singleChoice = choiceMode;
        if (singleChoice) {
            mLastCheckedPosition = -1;
            int[] checked = getCheckedItems();
            if (checked != null && checked.length > 1) {
                clearChecked();
            } else if (checked != null) {
                mLastCheckedPosition = checked[0];
            }
        }
    }

    /**
     * 获取选中的位置数组
     * 如果是单选，最多返回长度为1的
     *
     * @return 选中的数组
     */
    public int[] getCheckedItems() {
        if (singleChoice) {
            if (mLastCheckedPosition >= 0 && mLastCheckedPosition < viewList.size()) {
                return new int[]{mLastCheckedPosition};
            }
        }
        SparseIntArray sia = new SparseIntArray();
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i).isChecked()) { // 将选中的index为key，对应的数据为value保存起来
                sia.put(i, i);
            }
        }
        if (sia.size() == 0) {
            return null; // 避免浪费
        } else {
            int[] checkedItems = new int[sia.size()];
            for (int i = 0; i < sia.size(); i++) {
                checkedItems[i] = sia.keyAt(i);// 得到的是key值：被选中的位置
            }
            return checkedItems;
        }
    }

    /**
     * 获取选中的value数组
     * 如果是单选，最多返回长度为1的
     *
     * @return 选中的数组
     */
    public List<String> getCheckedValues() {
        List<String> checkedList = new ArrayList<>();
        if (singleChoice) {
            if (mLastCheckedPosition >= 0 && mLastCheckedPosition < viewList.size()) {
                checkedList.add(viewList.get(mLastCheckedPosition).getText().toString());
                return checkedList;
            }
        }
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i).isChecked()) { // 将选中的index为key，对应的数据为value保存起来
                checkedList.add(viewList.get(i).getText().toString());
            }
        }
        return checkedList;
    }

    /**
     * 添加一个子view
     *
     * @param value value
     * @return index
     */
    public int append(String value) {
        CheckBox view = getChild();
        if(EmptyUtil.isEmpty(value)) {
            view.setVisibility(INVISIBLE);
        }
        view.setText(value);
        view.setTag(childCount);
        view.setOnClickListener(this);
        viewList.add(view);
        addView(view);
        childValues.add(value);
        childCount++;
        forceLayout = true;
        postInvalidate();
        return childCount - 1;
    }




    public void addAll(List<String> list) {
        if (list != null && list.size() > 0) {
            for (String item : list) {
                append(item);
            }
        }
    }
    /**
     * Appends one child per bean, labelled with getValue().
     */
    public void addAllMarkReasonsScoreValue(List<DictionaryBean> list) {
        if (list != null && list.size() > 0) {
            for (DictionaryBean item : list) {
                append(item.getValue());
            }
        }
    }

    /**
     * 移除一个子view
     *
     * @param position position
     * @return true 移除成功
     */
    public boolean remove(int position) {
        if (position < 0 || position >= viewList.size()) {
            return false;
        }
        CheckBox cb = viewList.remove(position);
        removeView(cb);
        childValues.remove(position);
        childCount--;
        forceLayout = true;
        // For example, with position 3 checked, removing 1 moves the selection to 2, while
        // removing 3 clears it.
        if (position <= mLastCheckedPosition) {
            if (mLastCheckedPosition == position) {
                mLastCheckedPosition = -1;
            } else {
                mLastCheckedPosition--;
            }
        }
        for (int i = position; i < viewList.size(); i++) {
            viewList.get(i).setTag(i);
        }
        postInvalidate();
        return true;
    }

    /**
     * 添加一个子view
     *
     * @param position position
     * @param value    value
     * @return true 添加成功
     */
    public boolean insert(int position, String value) {
        if (position < 0 || position > viewList.size()) {
            return false;
        }
        CheckBox view = getChild();
        view.setText(value);
        view.setTag(position);
        view.setOnClickListener(this);
        viewList.add(position, view);
        addView(view, position);
        childValues.add(position, value);
        childCount++;
        forceLayout = true;
        if (position <= mLastCheckedPosition) {
            mLastCheckedPosition++;
        }
        for (int i = position; i < viewList.size(); i++) {
            viewList.get(i).setTag(i);
        }
        postInvalidate();
        return true;
    }

    /**
     * Inflates with this group as parent but without attaching it, so the layout params can be
     * changed before addView. Any root view that is not a CheckBox is rejected.
     */
    private CheckBox getChild() {
        View view = LayoutInflater.from(getContext()).inflate(childResId, this, false);
        if (!(view instanceof CheckBox)) {
            throw new RuntimeException("The attr child_layout's root must be a CheckBox!");
        }

        CheckBox checkBox = (CheckBox) view;

        ViewGroup.LayoutParams lp = checkBox.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth;

        checkBox.setLayoutParams(lp);

        return checkBox;
    }

    /**
     * 清空选中
     */
    public void clearChecked() {

        // In single choice with a valid selection only that box needs unchecking; otherwise every
        // box is checked and cleared.
        if (singleChoice) {
            if (mLastCheckedPosition >= 0 && mLastCheckedPosition < viewList.size()) {
                viewList.get(mLastCheckedPosition).setChecked(false);
                mLastCheckedPosition = -1;
                return;
            }
        }
        for (CheckBox cb : viewList) {
            if (cb.isChecked()) {
                cb.setChecked(false);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Returns early when the list is null or empty, since there are no children to update.
        if (viewList == null || viewList.size() <= 0) {
            return;
        }
        for (View v : viewList) {
            v.setEnabled(enabled);
        }
    }
}
