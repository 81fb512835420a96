/*
 * Three punch results, each with a zero-based index and a type code one higher.
 */
package com.norribex.health.enmutype;

public enum PunchEnum {

    PunchPass(0, 1),//签到成功
    PunchFail(1, 2),//跳转错误
    PunchNo(2, 3);//已签到

    private int index;
    private int type;

    PunchEnum(int index, int type) {
        this.index = index;
        this.type = type;
    }

    /**
     * Scans the constants in declaration order and returns the one whose index matches. Any index
     * outside 0 to 2 gives null.
     */
    public static PunchEnum getPunchEnumFromIndex(int index) {
        PunchEnum[] punchEnums = PunchEnum.values();
        for (int i = 0; i < punchEnums.length; i++) {
            if (punchEnums[i].getIndex() == index) {
                return punchEnums[i];
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }
}
