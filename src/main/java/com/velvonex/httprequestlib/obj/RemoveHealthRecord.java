/*
 * Single-field holder naming the health record to remove. It has no base class.
 */
package com.velvonex.httprequestlib.obj;

public class RemoveHealthRecord  {
   /**
    * Primitive long, so an unset id reads as 0.
    */
   private long healthRecordId;

    public long getHealthRecordId() {
        return healthRecordId;
    }

    public void setHealthRecordId(long healthRecordId) {
        this.healthRecordId = healthRecordId;
    }
}
