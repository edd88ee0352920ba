/*
 * Single-wheel picker built through its Builder. The constructor copies the builder's list, centre
 * text and start index into a wheel added to the base sheet. On confirm it reads the wheel's
 * selected position and passes the text at that position to the listener the chosen Builder
 * constructor stored, then dismisses.
 */
package com.renlarel.common.view.wheelview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One-wheel picker over a list of texts; 确定 hands the chosen text (and its index) back. */
public class SinglePickerPopWin extends PickerPopWin {
    public interface OnDatePickedListener {
        void onDatePickCompleted(String result);
    }

    public interface OnPickedListener {
        void onDatePickCompleted(int index, String result);
    }

    private final List<String> dataList;
    private final LoopView wheel;
    private final Builder builder;

    private SinglePickerPopWin(Builder builder) {
        super(builder.context);
        this.builder = builder;
        dataList = builder.dataList;
        centreBtn.setText(builder.textCentre);
        // INVISIBLE rather than GONE keeps the centre button's weighted space, so cancel and
        // confirm stay at the edges although the text is never shown.
        centreBtn.setVisibility(View.INVISIBLE);
        wheel = addWheel();
        wheel.setDataList(dataList);
        wheel.setInitPosition(builder.initIndex);
    }

    @Override
    protected void onConfirm() {
        // With an empty list no listener is called and the popup just closes, since dataList.get
        // would have no valid index.
        if (!dataList.isEmpty()) {
            int index = wheel.getSelectedItem();
            // Each Builder constructor stores only one of the two listeners, so at most one of
            // these calls runs.
            if (builder.listener != null) builder.listener.onDatePickCompleted(dataList.get(index));
            if (builder.pickedListener != null) builder.pickedListener.onDatePickCompleted(index, dataList.get(index));
        }
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private OnDatePickedListener listener;
        private OnPickedListener pickedListener;
        private List<String> dataList = new ArrayList<>();
        /**
         * Defaults to 0, the first item, when initIndex is never called.
         */
        private int initIndex;
        private String textCentre = "";

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder(Context context, OnPickedListener listener) {
            this.context = context;
            this.pickedListener = listener;
        }

        public Builder dataList(List<String> list) {
            // A null list becomes an empty one, so onConfirm's isEmpty check never sees null.
            dataList = list == null ? new ArrayList<String>() : list;
            return this;
        }

        public Builder initIndex(int index) {
            initIndex = index;
            return this;
        }

        public Builder textCentre(String text) {
            textCentre = text;
            return this;
        }

        public SinglePickerPopWin build() {
            return new SinglePickerPopWin(this);
        }
    }
}
