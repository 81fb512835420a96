/*
 * Stand-in for savvi's range date picker CalendarPickerView (com.savvi.rangedatepicker, not
 * served here): a list of month grids in plain drawing, from the first date's month up to (not
 * including) the last date; three sets of highlighted dates, a "today" label, single selection
 * reported to the listener, and the month title click reported to the title listener.
 */
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarPickerView extends RecyclerView {
    /**
     * Only SINGLE exists here; the library also offers MULTIPLE and RANGE selection.
     */
    public enum SelectionMode {SINGLE}

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnMonthTitleListener {
        void onTitleClick(View view, int type);
    }

    private static final int[] HIGHLIGHT_COLORS = {Color.parseColor("#FF6B81"), Color.parseColor("#FFB8C4"), Color.parseColor("#B58CF2")};
    private final List<Calendar> months = new ArrayList<>();
    private final List<Set<Long>> highlighted = new ArrayList<>();
    private SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy-MM");
    private String todayText;
    private Date selectedDate;
    private OnDateSelectedListener dateListener;
    private OnMonthTitleListener titleListener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 3; i++) highlighted.add(new HashSet<>());
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MonthAdapter());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthTitleListener(OnMonthTitleListener listener) {
        titleListener = listener;
    }

    public FluentInitializer init(Date minDate, Date maxDate, SimpleDateFormat monthFormat) {
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate: " + minDate + " " + maxDate);
        }
        titleFormat = monthFormat;
        months.clear();
        for (Set<Long> set : highlighted) set.clear();
        selectedDate = null;
        Calendar month = Calendar.getInstance();
        month.setTime(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(month);
        while (month.getTime().before(maxDate)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        getAdapter().notifyDataSetChanged();
        return new FluentInitializer();
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static long dayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        clearTime(calendar);
        return calendar.getTimeInMillis();
    }

    public class FluentInitializer {
        /**
         * The mode is ignored, so selection always stays single.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            return this;
        }

        public FluentInitializer withtoday(String today) {
            todayText = today;
            return refresh();
        }

        public FluentInitializer withHighlightedDates(Collection<Date> dates) {
            return highlight(0, dates);
        }

        public FluentInitializer withHighlightedDates2(Collection<Date> dates) {
            return highlight(1, dates);
        }

        public FluentInitializer withHighlightedDates3(Collection<Date> dates) {
            return highlight(2, dates);
        }

        /**
         * The date is stored without checking that it lies between minDate and maxDate, and the
         * list is not scrolled to its month, whereas the library rejects an out-of-range date and
         * scrolls to the selection.
         */
        public FluentInitializer withSelectedDate(Date date) {
            selectedDate = date;
            return refresh();
        }

        private FluentInitializer highlight(int index, Collection<Date> dates) {
            if (dates != null) for (Date date : dates) highlighted.get(index).add(dayKey(date));
            return refresh();
        }

        private FluentInitializer refresh() {
            getAdapter().notifyDataSetChanged();
            return this;
        }
    }

    private class MonthAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MonthView view = new MonthView(parent.getContext());
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((MonthView) holder.itemView).setMonth(months.get(position));
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }

    /** Title row, week-day row, then up to six rows of days (weeks start on Sunday). */
    private class MonthView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float rowHeight;
        private Calendar month;

        MonthView(Context context) {
            super(context);
            rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        }

        void setMonth(Calendar month) {
            this.month = month;
            requestLayout();
            invalidate();
        }

        private int firstColumn() {
            return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        private int rows() {
            return (firstColumn() + month.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int rows = month == null ? 0 : rows();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rowHeight * (rows + 2)));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (month == null) return;
            float cell = getWidth() / 7f;
            paint.setColor(Color.BLACK);
            paint.setFakeBoldText(true);
            canvas.drawText(titleFormat.format(month.getTime()), getWidth() / 2f, rowHeight * 0.65f, paint);
            paint.setFakeBoldText(false);
            paint.setColor(Color.GRAY);
            String[] weekDays = new java.text.DateFormatSymbols().getShortWeekdays();
            for (int i = 0; i < 7; i++) canvas.drawText(weekDays[Calendar.SUNDAY + i], cell * (i + 0.5f), rowHeight * 1.65f, paint);
            long today = dayKey(new Date());
            long selected = selectedDate == null ? -1 : dayKey(selectedDate);
            Calendar day = (Calendar) month.clone();
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                int index = firstColumn() + d - 1;
                float cx = cell * (index % 7 + 0.5f);
                float top = rowHeight * (2 + index / 7);
                float cy = top + rowHeight / 2f;
                long key = day.getTimeInMillis();
                for (int h = 0; h < highlighted.size(); h++) {
                    if (highlighted.get(h).contains(key)) {
                        paint.setColor(HIGHLIGHT_COLORS[h]);
                        canvas.drawCircle(cx, cy, rowHeight * 0.4f, paint);
                        break;
                    }
                }
                if (key == selected) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(rowHeight / 16f);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawCircle(cx, cy, rowHeight * 0.42f, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                paint.setColor(Color.BLACK);
                boolean isToday = key == today && todayText != null;
                canvas.drawText(isToday ? todayText : String.valueOf(d), cx, cy + paint.getTextSize() / 3f, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (month == null) return false;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
            if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
            int row = (int) (event.getY() / rowHeight);
            if (row == 0) {
                if (titleListener != null) titleListener.onTitleClick(this, 0);
                return true;
            }
            if (row < 2) return true;
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int d = (row - 2) * 7 + column - firstColumn() + 1;
            // Any day of a shown month can be picked, including days before minDate or from
            // maxDate on in the edge months, whereas the library refuses taps on days outside the
            // range.
            if (d < 1 || d > month.getActualMaximum(Calendar.DAY_OF_MONTH)) return true;
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, d);
            Date date = day.getTime();
            Date previous = selectedDate;
            selectedDate = date;
            getAdapter().notifyDataSetChanged();
            if (dateListener != null) {
                if (previous != null && dayKey(previous) != dayKey(date)) dateListener.onDateUnselected(previous);
                dateListener.onDateSelected(date);
            }
            return true;
        }
    }
}
