/*
 * Holds one record: a creation-date string, an identification, an image URL, an order value and an
 * organization id, each behind a getter and setter.
 */
package com.open.face2facecommon.factory;

public    class BootDiagramBean {

        private String createDate;
        private long identification;
        private String imageUrl;
        private long orderList;
        private long organizationId;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public long getIdentification() {
            return identification;
        }

        /**
         * Takes an int though the field and getter are long, so the value widens; a value beyond
         * int range, such as 3000000000, cannot be set here, and the order and organization
         * setters work the same way.
         */
        public void setIdentification(int identification) {
            this.identification = identification;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public long getOrderList() {
            return orderList;
        }

        public void setOrderList(int orderList) {
            this.orderList = orderList;
        }

        public long getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(int organizationId) {
            this.organizationId = organizationId;
        }

    }
