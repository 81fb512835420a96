/*
 * Response wrapper that holds a HangoverResult under data and can print itself together with the
 * inherited status fields.
 */
package com.velvonex.httprequestlib.obj;

public class UploadHangoverResult extends BaseServiceObj {

    /**
     * data : {"gravidBtnContext":"2015-06-09 17:00:00","gravidBtnState":1,"alcoholValue":30.0,"alcoholUnitType":"g/L"}
     */

    private HangoverResult data;

    public HangoverResult getData() {
        return data;
    }

    public void setData(HangoverResult data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Reads code and msg through the inherited getters and appends data by string
        // concatenation, which prints null when data is absent.
        return "UploadHangoverResult{" +
                "code='" + getCode() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }


}
