/*
 * Actions SignListView forwards from its rows: signListItemClick on a tap, and addSign or delSign
 * with refresh false from the row menu.
 */
package com.open.face2facecommon.sign;

import com.open.face2facecommon.factory.sign.SignUser;

public interface SignInfoOperListener {
    void signFinish(String userId);

    void auditLeave(SignUser signUser);

    void addSign(String userId, String signStr, boolean refresh);

    void delSign(String userId, String signStr, boolean refresh);

    void signListItemClick(SignUser signUser);
}
