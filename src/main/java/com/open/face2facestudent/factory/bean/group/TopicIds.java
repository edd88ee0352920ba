package com.open.face2facestudent.factory.bean.group;

import java.util.List;

/**
 * Ids of the topics the user liked (topiclike/getAll) or collected (topiccollect/getAll).
 */
public class TopicIds {
    private List<Long> topics;

    public List<Long> getTopics() {
        return topics;
    }
}
