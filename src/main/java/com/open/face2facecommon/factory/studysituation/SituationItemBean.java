/*
 * One student's row in a class ranking: id, rank, name, avatar, total grade and finish rate.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

public class SituationItemBean  implements Serializable {
    public long userId;
    /**
     * Defaults to -1 rather than 0 when no rank is assigned.
     */
    public int rank = -1;
    public String name;
    public String avatar;
    public double totalGrade;

    public double finishRate;
}
