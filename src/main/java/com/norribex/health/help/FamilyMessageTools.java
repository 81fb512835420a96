/*
 * Counts the current user's pending family messages. It adds the health-data and reminder counts
 * from the user's deal record to the number of deal family messages. Either source may be absent,
 * and an absent source contributes zero.
 */
package com.norribex.health.help;

import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.FamilyDealDb;
import com.velvonex.userdb.FamilyMessageDb;

import java.util.List;

public class FamilyMessageTools {
    public static int getFamilyMessageCount() {
        int messageCount = 0;
        String userId = HealthNetConfig.getInstance().getUserID();
        FamilyDealDb familyDealDb = DaoHelp.getInstance().getFamilyDealDb(userId);
        List<FamilyMessageDb> familyMessageDbList = DaoHelp.getInstance().getDealFamilyMessage(userId);
        if (null != familyDealDb) {
            messageCount += familyDealDb.getHealthDataCount();
            messageCount += familyDealDb.getRemindMessageCount();
        }
        if (null != familyMessageDbList && familyMessageDbList.size() > 0) {
            messageCount += familyMessageDbList.size();
        }
        return messageCount;
    }

}
