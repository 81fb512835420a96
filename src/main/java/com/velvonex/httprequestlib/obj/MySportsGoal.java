/*
 * Plain holder for two integer goals, one for sport and one for body weight. It is not
 * Serializable, unlike many sibling classes.
 */
package com.velvonex.httprequestlib.obj;

public class MySportsGoal {
    /**
     * Both goals are plain ints with no range check; unset values read as 0.
     */
    private int sportsGoal;//运动目标
    private int bodyWeightGoal;//体重目标

    public int getSportsGoal() {
        return sportsGoal;
    }

    public void setSportsGoal(int sportsGoal) {
        this.sportsGoal = sportsGoal;
    }

    public int getBodyWeightGoal() {
        return bodyWeightGoal;
    }

    public void setBodyWeightGoal(int bodyWeightGoal) {
        this.bodyWeightGoal = bodyWeightGoal;
    }
}
