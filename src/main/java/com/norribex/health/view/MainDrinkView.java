/*
 * Concrete alcohol card that puts MainDrinkTempBase in Drink mode, so it shows the grade line, the
 * drink icons and alcohol unit conversion under the drink_title heading.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MainDrinkView extends MainDrinkTempBase {


    public MainDrinkView(Context context) {
        super(context);
    }

    public MainDrinkView(Context context, int width, int height) {
        super(context, width, height);
    }

    public MainDrinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainDrinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int setTitleID() {
        return R.string.drink_title;
    }

    /**
     * Read once in initUI; Drink also selects the alcohol no-data hints and the Standard or Daily
     * conversion.
     */
    @Override
    protected DrinkTempType setViewType() {
        return DrinkTempType.Drink;
    }
}
