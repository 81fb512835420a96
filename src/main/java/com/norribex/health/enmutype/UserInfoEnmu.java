package com.norribex.health.enmutype;

public enum UserInfoEnmu {

    /**
     * Plain markers with no data; compare them by identity.
     */
    UserImage,//头像
    UserName,//昵称
    UserSex,//性别
    UserBirthday,//生日
    UserHeight,//身高
    UserWeight,//体重
    UserTarget,//目标
    UserValueSelect//选择单位
}
