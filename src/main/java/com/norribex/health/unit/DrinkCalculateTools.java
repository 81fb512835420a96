package com.norribex.health.unit;

/**
 * 饮酒计算：由酒量和度数估算血液酒精浓度（mg/100ml，Widmark公式），由浓度估算醒酒时间（小时）。
 * 按成年男性 70 kg、体内水分系数 0.68，乙醇密度 0.789 g/ml，每小时代谢 15 mg/100ml 计算。
 */
public class DrinkCalculateTools {
    private static final float ETHANOL_DENSITY = 0.789f;
    private static final float BODY_WEIGHT_KG = 70f;
    private static final float WIDMARK_R = 0.68f;
    //每小时代谢的酒精浓度 mg/100ml
    private static final float ELIMINATION_PER_HOUR = 15f;

    /**
     * @param ml            饮酒量 ml
     * @param concentration 酒精度 %vol
     * @param baseValue     已有的酒精浓度 mg/100ml
     * @return 饮酒后的酒精浓度 mg/100ml
     */
    public static float getDrinkValue(int ml, float concentration, float baseValue) {
        //纯酒精克数
        float grams = ml * concentration / 100f * ETHANOL_DENSITY;
        //g/kg 即 ‰，换算成 mg/100ml 乘以 100
        float value = grams / (BODY_WEIGHT_KG * WIDMARK_R) * 100f;
        return baseValue + value;
    }

    /**
     * @param value 酒精浓度 mg/100ml
     * @return 降到0需要的小时数，不大于0时为0
     */
    public static float getDrinkTime(float value) {
        if (value <= 0) {
            return 0;
        }
        return value / ELIMINATION_PER_HOUR;
    }
}
