/*
 * Heading for the to-do section, adding a showMore flag to the course title.
 */
package com.open.face2facestudent.business.main

class HomeHolderTaskTitle:HomeCourseTitle(){
        var showMore=false
}
