package com.zensatix.ble.entity;

/**
 * Personal data as the device takes and reports it (03 01): gender code, age, height in cm, weight
 * in kg. Null means not reported.
 */
public class UserInfo extends BaseInfo {
    public Integer gender;
    public Integer age;
    public Integer height;
    public double weight;

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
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
        return "UserInfo{gender=" + gender + ", age=" + age + ", height=" + height + ", weight=" + weight + "}";
    }
}
