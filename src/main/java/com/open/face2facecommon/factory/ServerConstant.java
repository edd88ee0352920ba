/*
 * Groups ConstantBean values: single entries for about-us and user guide, and lists for customer
 * service, study section and grade, each with a plain getter and setter.
 */
package com.open.face2facecommon.factory;

import java.util.List;

public class ServerConstant {

    private ConstantBean aboutUs;
    private ConstantBean userGuide;
    /**
     * The lists are stored by reference and start null, so callers must check for null before
     * iterating.
     */
    private List<ConstantBean> customerService;
    private List<ConstantBean> studySection;
    private List<ConstantBean> grade;

    public List<ConstantBean> getCustomerService() {
        return customerService;
    }

    public void setCustomerService(List<ConstantBean> customerService) {
        this.customerService = customerService;
    }

    public ConstantBean getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(ConstantBean aboutUs) {
        this.aboutUs = aboutUs;
    }

    public List<ConstantBean> getStudySection() {
        return studySection;
    }

    public void setStudySection(List<ConstantBean> studySection) {
        this.studySection = studySection;
    }

    public ConstantBean getUserGuide() {
        return userGuide;
    }

    public void setUserGuide(ConstantBean userGuide) {
        this.userGuide = userGuide;
    }

    public List<ConstantBean> getGrade() {
        return grade;
    }

    public void setGrade(List<ConstantBean> grade) {
        this.grade = grade;
    }

    @Override
    public String toString() {
        // Prints customerService, aboutUs, userGuide and studySection but not grade; each list
        // renders through List.toString, which calls toString on every ConstantBean in it.
        return "ServerConstant{" +
                "customerService=" + customerService +
                ", aboutUs=" + aboutUs +
                ", userGuide=" + userGuide +
                ", studySection=" + studySection +
                '}';
    }
}
