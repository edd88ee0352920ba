/*
 * Carries one member-list result: a latestVersion number plus full, inserted, updated and deleted
 * member lists, with no code here that merges them.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;
import java.util.List;

public class ClazzMemberBean implements Serializable {
    private long latestVersion;
    private List<ClazzMemberEntity> insert;
    /**
     * Deletions are listed as boxed Long ids, while the other lists hold whole member entities;
     * any of the lists may be null.
     */
    private List<Long> delete;
    private List<ClazzMemberEntity> all;
    private List<ClazzMemberEntity> update;

    public long getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public List<ClazzMemberEntity> getInsert() {
        return insert;
    }

    public void setInsert(List<ClazzMemberEntity> insert) {
        this.insert = insert;
    }

    public List<Long> getDelete() {
        return delete;
    }

    public void setDelete(List<Long> delete) {
        this.delete = delete;
    }

    public List<ClazzMemberEntity> getAll() {
        return all;
    }

    public void setAll(List<ClazzMemberEntity> all) {
        this.all = all;
    }

    public List<ClazzMemberEntity> getUpdate() {
        return update;
    }

    public void setUpdate(List<ClazzMemberEntity> update) {
        this.update = update;
    }
}
