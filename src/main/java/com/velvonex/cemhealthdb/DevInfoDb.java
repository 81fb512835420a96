/*
 * Maps a greenDAO table whose only column is the id primary key; a null id lets SQLite assign one
 * on insert.
 */
package com.velvonex.cemhealthdb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 设备信息
 */
@Entity
public class DevInfoDb {
    @Id
    private Long id;

    public DevInfoDb() {
    }

    public DevInfoDb(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
