/*
 * Pairs one SignResponse, inprogress, with a noInprogress list of others.
 */
package com.open.face2facecommon.factory.sign;

import java.util.List;

public class SignRootItem {
    public SignResponse inprogress;
    public List<SignResponse> noInprogress;
}
