/*
 * Placeholder row holding hint text, reported as HOME_TYPE_EMPTY.
 */
package com.open.face2facestudent.business.main

data class HomeEmptyBean(var hintText: String)
