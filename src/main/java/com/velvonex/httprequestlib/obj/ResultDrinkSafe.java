/*
 * Response wrapper that carries one DrinkSafeData result and a list of long ids side by side. The
 * data field and idList are independent, and each may be null if never set.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;
import java.util.List;

public class ResultDrinkSafe extends BaseServiceObj {

    private DrinkSafeData data;
    private List<Long> idList;

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public DrinkSafeData getData() {
        return data;
    }

    public void setData(DrinkSafeData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the ResultDrinkSafe
     * that created it. Code outside must build one through an outer instance, for example
     * outer.new DrinkSafeData(). Java serialization of an instance also writes that enclosing
     * object.
     */
    public class DrinkSafeData implements Serializable{
        private String drinkSafeStopId;
        /**
         * Only 0 and 1 are noted; other ints are stored without checks.
         */
        private int safe;               //本次喝水安全输入参数 0:安全 1：不安全
        private int type;               //喝水类型（1表示饮用，2表示驾驶，3表示睡觉）
        private long timestamp;         //喝水时间戳（毫秒）
        /**
         * A float, unlike the integer codes above, so concentrations keep their fractional part.
         */
        private float alcohol;          //喝水酒精浓度

        public int getSafe() {
            return safe;
        }

        public void setSafe(int safe) {
            this.safe = safe;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public float getAlcohol() {
            return alcohol;
        }

        public void setAlcohol(float alcohol) {
            this.alcohol = alcohol;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getDrinkSafeStopId() {
            return drinkSafeStopId;
        }

        public void setDrinkSafeStopId(String drinkSafeStopId) {
            this.drinkSafeStopId = drinkSafeStopId;
        }
    }
}
