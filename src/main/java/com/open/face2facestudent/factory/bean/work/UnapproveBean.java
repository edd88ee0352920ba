package com.open.face2facestudent.factory.bean.work;

import java.io.Serializable;

/**
 * A homework waiting for the user's score (homework/waitScore list); no screen reads its fields.
 */
public class UnapproveBean implements Serializable {
}
