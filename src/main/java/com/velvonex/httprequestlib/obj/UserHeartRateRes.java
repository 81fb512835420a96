/*
 * Response wrapper whose data part is a UserHeartRate; the sample above fills every heart-rate
 * field but leaves out userId.
 */
package com.velvonex.httprequestlib.obj;

public class UserHeartRateRes extends BaseServiceObj {


    /**
     * data : {"upperLimitEnable":true,"upperLimit":102,"maxHeartRate":197,"limitLower":89,"limitUpper":197,"anaerobicLower":167,"anaerobicUpper":176,"aerobicLower":137,"aerobicUpper":147,"fatBurningLower":108,"fatBurningUpper":128,"warmUpLower":98,"warmUpUpper":108}
     */

    private UserHeartRate data;

    public UserHeartRate getData() {
        return data;
    }

    public void setData(UserHeartRate data) {
        this.data = data;
    }

}
