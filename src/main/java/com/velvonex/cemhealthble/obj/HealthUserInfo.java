/*
 * Holds the wearer's gender, age, height and weight; the numbers start at 0 until set.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.EnumGender;

/**
 * The wearer's body data the watch uses for calories and distance.
 */
public class HealthUserInfo {
    /**
     * Defaults to EnumGender.Unknown rather than null, so getGender returns null only after
     * setGender(null).
     */
    private EnumGender gender = EnumGender.Unknown;
    private int age;
    private int height;
    private double weight;

    public EnumGender getGender() {
        return gender;
    }

    public void setGender(EnumGender gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "HealthUserInfo{gender=" + gender + ", age=" + age + ", height=" + height + ", weight=" + weight + "}";
    }
}
