package com.open.face2facecommon.studysituation;

/**
 * 对应条目的已经学习的时长、结束时间等信息
 */

public class LearnStatics {
        /**
         * Plain public fields with no checks: 0 or null when unset.
         */
        public long totalLearnTime;//总学习时长
        public long endTime;//学习结束时间
        public int totalViewCount;//查看次数
        public String status;//课程的已学习状态
        public long systemTime;//系统时间
}
